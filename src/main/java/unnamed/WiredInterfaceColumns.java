/*
 * Builds a table's column list by pairing each wired interface value with the label at the same
 * index.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class WiredInterfaceColumns extends BaseDescriptor {
    @Override
    public List<NameValuePair> getColumns() {
        List<NameValuePair> result = new ArrayList<>();
        // The label array must be at least as long as the interface array.
        for (int i = 0; i < AppConstants.WIRED_INTERFACES.length; i++) {
            result.add(new NameValuePair(AppConstants.WIRED_LABELS[i], AppConstants.WIRED_INTERFACES[i]));
        }
        return result;
    }
}
