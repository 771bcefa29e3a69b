/*
 * Lets the user pick channel frequencies for a CSV-valued property through a six-column grid of
 * checkboxes, then writes the choice back. initSkin asks the channels property for its valid
 * values, pre-checks those found in the current value, and records each checkbox by its item
 * value. The Select All and Select None listeners flip those same checkboxes through the grid, and
 * applySelection reads them from the map, sorts the checked values and hands the joined string to
 * the editor.
 */
package unnamed;

import com.alvavia.ac.configurator.AgrProperty;
import com.alvavia.ac.configurator.LVPair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FrequencyListDialog extends Dialog {
   private AgrProperty property;
   private DeviceConfig configuration;
   private Map<String, CheckBox> checkboxes = new HashMap<String, CheckBox>();
   private ConfigEditor editor;
   private PropertyRowManager owner;
   public FrequencyListDialog(AgrProperty property, DeviceConfig configuration, ConfigEditor editor,
         PropertyRowManager ownerTable) {
      super("Frequency List, MHz");
      this.property = property;
      this.configuration = configuration;
      this.editor = editor;
      this.owner = ownerTable;
   }

   @Override
   protected void initSkin() {
      super.initSkin();
      this.useNoMarginSkin();
      AgrProperty channels = configuration.getProperty("frequency_list:channels");
      ContainerWidget list = new ContainerWidget();
      list.setGridLayout(new Margins(10), new Margins(1));
      String value = property.getValue();
      // If the property reports differing values, the list stays empty, so no box starts checked.
      List<String> names = property.hasDifferentValues() ? new ArrayList<String>() : BoardConfigUtils.splitCsv(value);
      List<String> state = new ArrayList<String>();
      state.add("0");
      List<LVPair> values = channels.calculateValidValues(state);
      int colums = 6;
      int count = values.size();
      // Rows round up: 14 values give ceil(14/6)=3 rows and 18 cells, and the last four cells are
      // empty labels that fill out the grid; 0 values give no rows at all.
      int rows = (int)Math.ceil(count / (float)colums);
      for (int r = 0; r < rows; r++) {
         for (int c = 0; c < colums; c++) {
            int index = r * colums + c;
            if (index >= count) {
               list.addCell(new SimpleLabel(""));
               continue;
            }
            LVPair item = values.get(index);
            CheckBox checkbox = new CheckBox(item.label, names.contains(item.value));
            checkbox.setReadOnly(editor.isReadOnly());
            // A repeated item value replaces the earlier map entry, so only the last such checkbox
            // is read on Apply.
            checkboxes.put(item.value, checkbox);
            if (c == 0 && r > 0) {
               list.addCell(checkbox).newRow().finish();
            } else {
               list.addCell(checkbox).setGap(15).finish();
            }
         }
      }

      this.addCell(new ScrollPane(list)).newRow().fill().commit();

      ButtonBar buttonBar = new ButtonBar();
      buttonBar.addDefaultButton("Cancel");
      buttonBar.addButton("Select All", new SelectAllAction(this, list));
      buttonBar.addButton("Select None", new DeselectAllAction(this, list));
      buttonBar.addButton("Apply", 1, new ApplyAction(this));

      this.addCell(buttonBar).newRow().setSpan(1).finish();
   }

   @Override
   public Dialog show(Widget owner) {
      return super.openIn(owner, 650, 350);
   }

   public void applySelection() {
      if (editor.isReadOnly()) {
         Dialog.showError("Panel is not editable", this);
         return;
      }
      List<String> selected = new ArrayList<String>();
      for (String key : checkboxes.keySet()) {
         if (checkboxes.get(key).isChecked()) {
            selected.add(key);
         }
      }

      // The sort is by string, so "10" comes before "9".
      Collections.sort(selected);
      String value = BoardConfigUtils.joinCsv(selected);
      editor.applyValue(property, value, owner);
      dismiss();
   }
}
