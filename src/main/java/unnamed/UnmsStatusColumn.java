package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.statstracker.MetaField;

import java.util.Comparator;

/**
 * Whether the device reports to its remote management system, under the id FieldRegistry.UNMS_STATUS.
 * The state is kept in the item's
 * conntime: 0 unknown, 1 enabled, 2 disabled (see HardwareItem.UNMS_STATUS_NAMES).
 */
public final class UnmsStatusColumn extends BaseDescriptor {

    @Override
    public String getId() {
        return FieldRegistry.UNMS_STATUS;
    }

    @Override
    public String getTitle() {
        // the label of the field that FieldRegistry registers under this id
        MetaField field = FieldLookup.getMetaByName(FieldRegistry.UNMS_STATUS);
        return field != null ? field.description : FieldRegistry.UNMS_STATUS;
    }

    @Override
    public Object getValue(Object o) {
        return Integer.valueOf(((HardwareItem) o).getConntime());
    }

    @Override
    public String getValueText(Object o) {
        int status = ((HardwareItem) o).getConntime();
        return status >= 0 && status < HardwareItem.UNMS_STATUS_NAMES.length ? HardwareItem.UNMS_STATUS_NAMES[status] : "";
    }

    @Override
    public Comparator createComparator(String header) {
        return (Comparator<HardwareItem>) (o1, o2) -> Integer.compare(o1.getConntime(), o2.getConntime());
    }
}
