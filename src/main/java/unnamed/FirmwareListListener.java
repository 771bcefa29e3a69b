/*
 * Keeps the firmware view's selectors in step with the model tree. An added Firmware node is
 * reloaded and preselected; removing a node whose id is in the loaded list reloads with no
 * preselection.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Firmware;
import com.alvavia.lib.tree.Node;

class FirmwareListListener extends NoOpModelListener {
    final FirmwareUpdateView owner;

    FirmwareListListener(FirmwareUpdateView view) {
        super();
        owner = view;
    }

    @Override
    public void onNodeRemoved(int id) {
        if (owner.firmwares != null) {
            for (Firmware firmware : owner.firmwares) {
                if (firmware.getId() == id) {
                    owner.onFirmwareUploaded(null);
                    break;
                }
            }
        }
    }

    @Override
    public void onNodeAdded(Node node, int i) {
        if (node instanceof Firmware) {
            owner.onFirmwareUploaded((Firmware) node);
        }
    }
}
