/*
 * Exports the editor's selected hardware items to KML through the editor's interaction handler.
 * When the selection is empty, it exports every device from the service hub instead.
 */
package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class ExportKmlAction implements ActionListener {
    final LiveViewPanel editor;

    ExportKmlAction(LiveViewPanel editor) {
        this.editor = editor;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        Set<Object> si = editor.getSelection();
        List<HardwareItem> sel = new ArrayList<HardwareItem>();
        // A selection made only of non-hardware objects is not empty. In that case exportKml
        // receives an empty list, not all devices.
        if (si.size() > 0) {
            for (Object o : si) {
                if (o instanceof HardwareItem) {
                    sel.add((HardwareItem) o);
                }
            }
        } else {
            // nothing selected: use all devices
            sel.addAll(editor.serviceHub.getDevices());
        }
        editor.interactionHandler.exportKml(sel);
    }
}
