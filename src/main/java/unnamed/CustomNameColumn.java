/*
 * Table column with id "custName" whose text is the customName field of a PropView row.
 */
package unnamed;

import com.alvavia.ac.model.viewitems.PropView;

public final class CustomNameColumn extends BaseDescriptor {
    @Override
    public String getId() {
        return "custName";
    }

    @Override
    public String getValueText(Object obj) {
        // Any non-PropView argument throws ClassCastException.
        PropView view = (PropView) obj;
        return view.customName;
    }
}
