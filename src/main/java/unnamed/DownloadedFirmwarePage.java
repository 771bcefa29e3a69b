/*
 * Lists the firmware nodes held in the service's firmware group, with version, file, size,
 * uploader and date columns. For users who can manage the server, it adds an Add action that opens
 * the add-firmware UI on that group, and a remove action. FirmwaresPage builds it with the
 * no-argument constructor and shows it as its "Downloaded" view.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Firmware;
import com.alvavia.lib.tree.Node;

import java.util.List;

public class DownloadedFirmwarePage extends AbstractNodeListPanel {

    /**
     * Used by FirmwaresPage; this form leaves the model unset.
     */
    public DownloadedFirmwarePage() {
        super();
        init();
    }

    public DownloadedFirmwarePage(NavigationController controller) {
        super();
        this.model = controller;
        init();
    }

    @Override
    protected Widget createPlaceholder() {

        return null;
    }

    @Override
    protected SortInfo createDefaultSort() {
        // The default sort is on the version column with the SortInfo flag set to false.
        return new SortInfo("version", false);
    }

    @Override
    protected void addColumns() {
        nodeTree.addColumn(new ColumnDef("version", "Version", 180));
        nodeTree.addColumn(new ColumnDef("fileName", "File", 250));
        nodeTree.addColumn(new ColumnDef("size", "Size", 100));
        nodeTree.addColumn(new ColumnDef("addedByUser", "Added by User", 90));
        nodeTree.addColumn(new ColumnDef("addedDate", "Added On", 90));
    }

    @Override
    protected List<Node> loadNodes() {
        // Shares its source group with getRootNode, so added firmware appears under the root that
        // the list reads from.
        return service.getFirmwareGroup().collectNodesByClassToNodeList(Firmware.class);
    }

    @Override
    protected void addActions() {

        if (service.getCurrentUser().getRole().getCanManageServer()) {

            addAction("Add", (ActionEvent event) -> {
                try {

                    // A fresh Firmware with defaults is built only to ask hasPermission(1,
                    // service) before the add UI opens. It is never stored.
                    Firmware firmware = new Firmware();
                    firmware.initDefaults();
                    if (firmware.hasPermission(1, service)) {
                        // The root node passed here is the firmware group, so the new firmware is
                        // added where loadNodes looks for it.
                        App.getUi().addFirmware(getRootNode());
                    } else {
                        Dialog.showError("Insufficient privileges to perform this operation", this);
                    }
                } catch (Exception ex) {
                    // Any failure while checking or opening the UI is printed and then rethrown
                    // unchecked out of the listener.
                    ex.printStackTrace();
                    throw new RuntimeException(ex);
                }
            }, true, true, true);

            // Removal is offered under the same permission check as Add.
            addRemoveAction(true, true);
        }
    }

    @Override
    protected Node getRootNode() {
        return service.getFirmwareGroup();
    }

    @Override
    protected void onInit() {

    }

    @Override
    protected int getSelectionMode() {
        // Returns selection mode 3 to the base list panel.
        return 3;
    }

}
