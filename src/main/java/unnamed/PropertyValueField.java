/*
 * Text field for a property that may span several configurations. A shared value shows as text,
 * replaced by its predefined label when one matches. Differing values show "<< differs >>"; the
 * placeholder is cleared on show and restored on hide unless a validation error is pending.
 */
package unnamed;

import com.alvavia.ac.configurator.AgrProperty;
import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class PropertyValueField extends LabelWidget {

   private AgrProperty property;

   public PropertyValueField(AgrProperty property) {
      this.property = property;
      if(property.hasSameValue()) {
         if(property.hasPredefinedValidValues()) {
            List validValues = property.getValidValues();
            String value = property.getValue();

            // show the label of the matching predefined value
            for(LVPair pair : (List<LVPair>)validValues) {
               if(pair.value.equals(property.getValue())) {
                  value = pair.label;
               }
            }

            this.setTextAndReset(value);
         } else {
            this.setTextAndReset(property.getValue());
         }
      } else {
         this.setEnabled(property.isAvailable());
         this.setTextAndReset("<< differs >>");
      }
   }

   @Override
   public void onShow() {
      super.onShow();
      if(this.property.hasDifferentValues() && !this.property.hasValidationError()) {
         this.setTextAndReset("");
      }
   }

   @Override
   public void onHide() {
      super.onHide();
      if(this.property.hasDifferentValues() && !this.property.hasValidationError()) {
         this.setTextAndReset("<< differs >>");
      }
   }
}
