/*
 * Dialog for picking one node from the tree under a given root, with a search box above a filtered
 * list and a button bar below. initSkin builds the layout, filters the model with the matcher
 * passed to setSelectionListener, and preselects any device passed to setSelectedDevice, so those
 * setters must run before the skin is built. The select button and the optional extra button both
 * go through closeWithPick, which records the choice (or null), fires the action event to
 * listeners added by showWithListener, then dismisses. Callers then read the result with
 * getSelectedDevice.
 */
package unnamed;

import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.viewitems.ColPropView;
import com.alvavia.lib.tree.Node;

public class DevicePickerDialog extends Dialog {
    private PlaceableNode selectedDevice;
    private String selectButtonLabel;
    private String tagText;
    private Node node;
    private String extraButtonLabel;
    TreeList deviceTable;
    private NodeMatcher selectionListener;
    private boolean singleSelect;

    public DevicePickerDialog(final Node node, final String title, final String tagText, final String selectButtonLabel, final String extraButtonLabel) {
        super(title);
        this.tagText = tagText;
        this.node = node;
        this.selectButtonLabel = selectButtonLabel;
        this.extraButtonLabel = extraButtonLabel;
    }

    @Override
    protected void initSkin() {
        super.initSkin();
        this.addCell(new SimpleLabel(this.tagText)).padTop(10);
        this.useNoMarginSkin();
        // The search box keeps this dialog and reads deviceTable only when a search fires, which
        // happens after deviceTable is assigned below.
        final SearchBox controller = new DeviceSelectionAction(this, true, false);
        this.addCell(controller).newRow().fillX().padTop(5).padBottom(10);
        deviceTable = new NodeTreePanel();
        deviceTable.setShowHeader(false);
        deviceTable.setRootVisible(false);
        deviceTable.setMultiSelect(!singleSelect);
        final PopupFrame border = new PopupFrame(globalEnabled ? "artwork/light_gray_table_border_9.png" : "artwork/thin_border_box_9.png");
        border.setTexture(new Margins(1));
        border.setLayout(new FillLayout());
        // Clipping keeps the list's rows inside the one-pixel border frame.
        border.setClipping(true);
        border.addChild(deviceTable);
        this.addCell(border).newRow().fillX().fill().expand();
        // The model holds the tree under this.node filtered by selectionListener; if
        // setSelectionListener was never called, null is passed.
        deviceTable.setModel(new FilteredNodeModel(this.node, this.selectionListener));
        final ColPropView o = new ColPropView("deviceTag", 600);
        // The column title uses the view's custom name when it is non-empty and its description
        // otherwise.
        final ColumnDef def = new ColumnDef(o.getPropExpression(), (o.customName.isEmpty() ? o.getDescription() : o.customName), o.columnWidth);
        def.defaultValue = o;
        def.setVisible(true).setEnabled(true);
        def.setRenderer(new DeviceIconRenderer(MainController.currentClient()));
        def.setResizable(true);
        def.setChecked(o.isBold());
        deviceTable.addColumn(def);
        deviceTable.recomputeColumnOffsets();
        // The root row is hidden by setRootVisible(false), so the root is expanded to show its
        // children at once.
        deviceTable.expandAnimated(this.node);
        if (this.selectedDevice != null) {
            deviceTable.setSingleSelection(this.selectedDevice);
            deviceTable.requestScrollToSelection();
        }
        final ButtonBar bb = new ButtonBar();
        bb.addDefaultButton("Cancel");
        // The extra button closes with pick false, so it skips the empty-selection check and
        // always leaves the result null.
        if (this.extraButtonLabel != null) {
            bb.addButton(this.extraButtonLabel, actionEvent -> closeWithPick(false));
        }
        final ButtonWidget initial = new ButtonWidget(this.selectButtonLabel, actionEvent -> closeWithPick(true));
        bb.addButton(initial);
        // Both the table and the search box use the select button as their default, so confirming
        // from either runs closeWithPick(true).
        deviceTable.setDefaultButton(initial);
        this.addCell(bb).newRow().fillX().expandX();
        // Index 0 is the Cancel button, because it is added first.
        bb.getButton(0).select();
        controller.setDefaultButton(initial);
    }

    /**
     * With pick true an empty selection shows an error and keeps the dialog open; otherwise the
     * focused item is taken, so it must be a PlaceableNode.
     */
    private void closeWithPick(final boolean pick) {
        if (deviceTable.getSelectedItems().size() == 0 && pick) {
            Dialog.showError("Please, pick a node in the topology list", this);
            return;
        }
        if (pick) {
            // With multi-select on, only the focused row is returned, even if more rows are
            // selected.
            this.selectedDevice = (PlaceableNode) deviceTable.getFocusedItem();
        } else {
            this.selectedDevice = null;
        }
        // Listeners run before dismiss, while getSelectedDevice already holds the new result.
        this.fireAction(new ActionEvent(this));
        this.dismiss();
    }

    @Override
    public Dialog showWithListener(final Widget widget, final ActionListener l) {
        // A null listener only skips registration; the dialog still opens.
        if (l != null) {
            this.addActionListener(l);
        }
        return this.show(widget);
    }

    @Override
    public Dialog show(final Widget widget) {
        // Every show path ends here, with a fixed size of 550 by 550.
        return super.openIn(widget, 550, 550);
    }

    public PlaceableNode getSelectedDevice() {
        return this.selectedDevice;
    }

    public void setSelectedDevice(final PlaceableNode selectedDevice) {
        this.selectedDevice = selectedDevice;
    }

    /**
     * Lets only one node be selected in the list; call before the dialog is shown.
     */
    public void setSingleSelect() {
        this.singleSelect = true;
    }

    void setSelectionListener(final NodeMatcher selectionListener) {
        this.selectionListener = selectionListener;
    }

}
