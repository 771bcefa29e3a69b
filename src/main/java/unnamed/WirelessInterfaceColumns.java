/*
 * Builds a table's column list by pairing each wireless interface value with the label at the same
 * index.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class WirelessInterfaceColumns extends BaseDescriptor {
    @Override
    public List<NameValuePair> getColumns() {
        List<NameValuePair> result = new ArrayList<>();
        // The label array must be at least as long as the interface array.
        for (int i = 0; i < AppConstants.WIRELESS_INTERFACES.length; i++) {
            result.add(new NameValuePair(AppConstants.WIRELESS_LABELS[i], AppConstants.WIRELESS_INTERFACES[i]));
        }
        return result;
    }
}
