/*
 * Split pane that lists the active removal policies on one side and the selected policy's editor
 * on the other. buildUi keeps the list it is given as the live list that the table model, Add and
 * Delete all change in place, so the dialog's saveSettings sees every edit. The Add drop-down
 * offers catalog items not yet in the list: adding moves an entry out of it and deleting puts
 * entries back. After each change the table is refreshed, the new selection's editor is shown, and
 * both this panel's buttons and the dialog's buttons are re-evaluated.
 */
package unnamed;

import com.alvavia.ac.ui.panels.UIUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class PolicyListPanel
extends SplitPane {
    private static final int BUTTON_WIDTH = 65;
    private static final int BUTTON_HEIGHT = 30;
    private DataRemovalPolicyDialog dialog;
    private PolicyAddComboBox addButton;
    private ButtonWidget deleteButton;
    private TreeList table;
    private ListTreeModel<PolicyListItem> tableModel;
    /**
     * Same list object as the one passed to buildUi.
     */
    private List<PolicyListItem> policies;
    /**
     * Changed only through setReadOnly; buildButtons checks it during buildUi.
     */
    private boolean readOnly;
    private ContainerWidget detailPanel;

    public PolicyListPanel(DataRemovalPolicyDialog dialog) {
        this.dialog = dialog;
    }

    public void addNameColumn() {
        this.table.addColumn(new ColumnDef("name", "Policy Name", 250));
    }

    /**
     * Creates the table, buttons and detail area, so it must be called before the panel is used.
     * The list side is added before the detail side, which fixes their order in the split.
     */
    public void buildUi(List<PolicyListItem> selectedItems) {
        this.policies = selectedItems;
        this.table = new TreeList();
        this.table.setRowHeight(32);
        this.table.setHeaderHeight(28);
        this.tableModel = new ListTreeModel<PolicyListItem>(selectedItems);
        this.table.setModel(this.tableModel);
        this.table.setSortable(false);
        ContainerWidget listPanel = new ContainerWidget();
        listPanel.setGridLayout(new Margins(3), new Margins(0));
        this.addNameColumn();
        listPanel.addCell(UIUtils.decorateList(this.table)).apply().setFillHeight().setFillWidth();
        ContainerWidget buttonsPanel = new ContainerWidget();
        buttonsPanel.setLayout(new BoxLayout(2, 5));
        listPanel.addCell(buttonsPanel).setAlignRight().apply().setShrink().setPadding(5);
        this.buildButtons(buttonsPanel);
        this.layoutPanel();
        this.addChild(listPanel);
        this.detailPanel = new ContainerWidget();
        this.detailPanel.setLayout(new FillLayout());
        this.addChild(this.detailPanel);
        this.table.addListener(new PolicyTableListener(this));
        if (selectedItems.size() != 0) {
            this.table.selectItem(selectedItems.get(0));
        }
        this.updateButtonStates();
    }

    public List<PolicyListItem> getPolicies() {
        return this.policies;
    }

    public boolean isReadOnly() {
        return this.readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Shows the editor of the first item in the selection set, or a blank box if that item has no
     * editor. The set is a HashSet, so with several items selected the one chosen is unspecified.
     * With nothing selected the detail area keeps its content; the buttons are refreshed in every
     * case.
     */
    final void updateDetailView() {
        HashSet selected = this.table.getSelectedItems();
        if (!selected.isEmpty()) {
            RemovalPolicyEditor view = ((PolicyListItem)selected.iterator().next()).getDetailView();
            if (view != null) {
                this.showDetail(view);
            } else {
                this.showDetail(new ColoredBox());
            }
        }
        this.updateButtonStates();
    }

    private void buildButtons(ContainerWidget buttonsPanel) {
        if (this.readOnly) {
            return;
        }
        // Only catalog items not already listed are offered; the labels and values are parallel
        // arrays, so index i of one matches index i of the other.
        PolicyListItem[] options = this.getAvailablePolicies(this.dialog.getPolicyItems());
        String[] items = new String[options.length];
        for (int i = 0; i < items.length; ++i) {
            items[i] = options[i].getName();
        }
        this.addButton = new PolicyAddComboBox(items, options);
        this.addButton.setWidth(65);
        this.addButton.setOffsetY(30);
        // The caption replaces the visible selection, so the combo reads as an Add button.
        this.addButton.addItem("Add");
        this.addButton.setDisabled(this.dialog.readOnly.booleanValue());
        buttonsPanel.addChild(this.addButton);
        this.addButton.setActionListener(this::onAddPolicy);
        this.deleteButton = new ButtonWidget("Delete", event -> this.removeSelected());
        this.deleteButton.setWidth(65);
        this.deleteButton.setHeight(30);
        this.deleteButton.setDisabled(this.dialog.readOnly.booleanValue());
        buttonsPanel.addChild(this.deleteButton);
    }

    /**
     * contains relies on PolicyListItem.equals, so items match by name; the order follows HashMap
     * iteration.
     */
    private PolicyListItem[] getAvailablePolicies(Map<String, PolicyListItem> policyItems) {
        List<PolicyListItem> filtered = new ArrayList<PolicyListItem>();
        for (PolicyListItem item : policyItems.values()) {
            if (this.policies.contains(item)) continue;
            filtered.add(item);
        }
        return filtered.toArray(new PolicyListItem[filtered.size()]);
    }

    /**
     * The event source must be a PolicyAddSelection, and a null entry ends the handler with no
     * change. The chosen item is appended, taken out of the drop-down and then selected so its
     * editor shows at once.
     */
    private void onAddPolicy(ActionEvent event) {
        ListEntry item = ((PolicyAddSelection)event.source).getItem();
        if (item == null) {
            return;
        }
        Object policyItem = item.value;
        this.policies.add((PolicyListItem)policyItem);
        this.addButton.getItems().remove(item);
        this.updateButtonStates();
        this.refreshTable();
        this.table.clearSelectionOnly();
        this.table.addToSelection(policyItem);
        this.updateDetailView();
        this.dialog.resetButtons();
    }

    /**
     * Removes every selected item and returns each one to the Add drop-down as a new entry. index
     * is the position of the last item removed, capped at the new end, and that neighbour is
     * selected. Example: removing C from [A,B,C] gives index 2, which equals the new size 2, drops
     * to 1 and selects B. Removing B instead selects C at index 1. Removing the only item leaves
     * index -1 and selects nothing.
     */
    private void removeSelected() {
        HashSet selected = this.table.getSelectedItems();
        if (selected.isEmpty()) {
            return;
        }
        int index = 0;
        for (PolicyListItem policyItem : (HashSet<PolicyListItem>)selected) {
            index = this.policies.indexOf(policyItem);
            this.policies.remove(policyItem);
            this.addButton.getItems().add(new ListEntry(policyItem.getName(), policyItem));
        }
        this.refreshTable();
        if (index == this.policies.size()) {
            --index;
        }
        if (index >= 0) {
            this.table.selectItem(this.policies.get(index));
        }
        if (selected.isEmpty()) {
            this.showDetail((Widget)null);
        }
        this.updateButtonStates();
        this.dialog.resetButtons();
    }

    /**
     * Resets cached cells before giving the model the list again, then requests layout, so the
     * table redraws the current contents.
     */
    private void refreshTable() {
        this.table.resetCells();
        this.tableModel.setNodes(this.policies);
        this.markNeedsLayout();
    }

    /**
     * Delete needs a selection and Add needs at least one entry left; both are disabled when
     * read-only.
     */
    private void updateButtonStates() {
        this.deleteButton.setDisabled(this.table.getSelectedItems().isEmpty() || this.isReadOnly());
        this.addButton.setDisabled(this.addButton.getItems().isEmpty() || this.isReadOnly());
        this.markNeedsLayout();
    }

    /**
     * Disposes the previous detail widget before adding the new one; a null widget leaves the area
     * empty.
     */
    private void showDetail(Widget widget) {
        this.detailPanel.disposeChildren();
        if (widget != null) {
            this.detailPanel.addChild(widget);
        }
        this.detailPanel.markNeedsLayout();
    }

    private void layoutPanel() {
        this.setOrientation(2);
        this.setAlignment(1);
        // The split position comes from getPanelWidth, which returns 260.
        this.setSplitPosition(this.getPanelWidth());
        this.applyLightTheme();
    }

    private int getPanelWidth() {
        return 260;
    }
}
