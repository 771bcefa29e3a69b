package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class AllInterfaceColumns extends BaseDescriptor {
    @Override
    public List<NameValuePair> getColumns() {
        // The loop length comes from the interface array, so the label array must be at least as
        // long.
        List<NameValuePair> result = new ArrayList<>();
        for (int i = 0; i < AppConstants.WIRELESS_AND_WIRED_INTERFACES.length; i++) {
            result.add(new NameValuePair(AppConstants.INTERFACE_LABELS[i], AppConstants.WIRELESS_AND_WIRED_INTERFACES[i]));
        }
        return result;
    }
}
