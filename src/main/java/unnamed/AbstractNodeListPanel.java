/*
 * Base panel that shows a list of model nodes in a sortable tree, with a toolbar of actions
 * underneath, and opens editor dialogs for them. Subclasses supply the nodes, columns, root node,
 * actions and an optional placeholder through abstract hooks, which init calls in a fixed order.
 * The tree's model listener and event handler call back into refreshTree and refreshContent when
 * the model changes or the user clicks, and updateButtonStates keeps the toolbar buttons in step
 * with the selection. Actions are registered once as ToolbarAction records, and those records
 * drive both the toolbar buttons and the right-click menu.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Role;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.lib.glwidgets.Point;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public abstract class AbstractNodeListPanel extends ModelAwarePanel {
    protected NodeTreePanel nodeTree;
    protected ContainerWidget toolbar;
    /**
     * Holds the container built by createTree; buildLayout places this container rather than the
     * tree itself.
     */
    ContainerWidget contentPanel;
    protected SidebarPanel editorPanel;
    /**
     * Added to the layout only when buildLayout runs with loaded set to true, as
     * reloadWithChildren does.
     */
    protected StatusBox actionBar = new StatusBox();
    protected AbstractServerState service;
    /**
     * Stays null until the first addAction call, so code that builds buttons checks it before
     * iterating.
     */
    protected List<ToolbarAction> actions;

    public static final GLColor HEADER_COLOR = GLColor.fromRgb(0xB2B2B2);
    public static final GLColor ROW_COLOR = GLColor.fromRgb(0xEAEAEA);
    public static final int MODE_VIEW = 0;
    public static final int MODE_EDIT = 1;
    public static final int MODE_ADD = 2;
    public static final int MODE_REMOVE = 3;

    protected abstract Widget createPlaceholder();

    protected abstract void addColumns();

    protected abstract List<Node> loadNodes();

    protected abstract void addActions();

    protected abstract Node getRootNode();

    protected abstract void onInit();

    /**
     * Order matters here: actions must exist before createToolbar builds buttons from them, and
     * the tree must exist before refreshContent reads its selection.
     */
    protected void init() {
        // The service is fetched first because subclass addActions and loadNodes implementations
        // read it, for example to check the current user's role.
        service = App.getService();
        setGridLayout(0, 0);

        addActions();
        toolbar = createToolbar();
        // createTree calls loadNodes here and calls addColumns only after nodeTree has been
        // assigned.
        contentPanel = createTree(loadNodes());

        buildLayout(false);
        refreshContent();
    }

    /**
     * Appends cells in a fixed top-to-bottom order: optional placeholder, tree, optional action
     * bar, toolbar. It only appends, so callers that rebuild must clear the children first.
     */
    private void buildLayout(boolean loaded) {
        Widget placeholder = createPlaceholder();
        // With a placeholder, the placeholder takes the full-width top row and the other cells are
        // nested in their own grid below it; without one they go straight into this panel.
        if (placeholder != null) {
            addCell(placeholder).fillWidth().expandWidth();

            ContainerWidget content = new ContainerWidget();
            content.setGridLayout(0, 0);
            content.addCell(contentPanel).fillHeight().expand();
            if (loaded) {
                content.addCell(actionBar).padded().paddingX(5).paddingY(5).alignCenter().build();
            }
            content.addCell(toolbar).padded().build().alignCenter();

            addCell(content).fillHeight().expand();
        } else {
            addCell(contentPanel).fillHeight().expand();
            if (loaded) {
                addCell(actionBar).padded().paddingX(5).paddingY(5).alignCenter().build();
            }
            addCell(toolbar).padded().build().alignCenter();
        }
    }

    protected ContainerWidget createTree(List<Node> nodes) {
        ContainerWidget result = new ContainerWidget();
        result.setLayout(new FillLayout());

        // nodeTree must be assigned before addColumns runs, because subclass addColumns
        // implementations add their columns to it.
        nodeTree = new NodeTreeModelListener(this);
        ListTreeModel model = new ListTreeModel<>(nodes);
        nodeTree.setModel(model);
        nodeTree.setTextGap(10);
        nodeTree.addListener(new NodeTreeEventHandler(this));

        addColumns();
        // The sort is applied after the columns exist, since it names a column property such as
        // nodeName.
        SortInfo sortInfo = createDefaultSort();
        if (sortInfo != null) {
            nodeTree.sortColumn(sortInfo.name, sortInfo.ascending);
        }

        result.addChild(nodeTree);
        return result;
    }

    /**
     * Reloads the nodes into the existing model and reapplies the current sort. With
     * preserveFocus, the old selection and focused item are captured first. Focus and the
     * surviving selected items are restored only if the focused item is still among the new nodes;
     * otherwise neither is restored. Without preserveFocus, focus is cleared.
     */
    protected void refreshTree(Boolean preserveFocus) {
        HashSet<Object> oldVal = null;
        Object focusedItem = null;

        if (preserveFocus) {
            oldVal = new HashSet<>(nodeTree.getSelectedItems());
            focusedItem = nodeTree.getFocusedItem();
        }

        ListTreeModel model = (ListTreeModel) nodeTree.getModel();
        List<Node> nodes = loadNodes();
        model.setNodes(nodes);

        // A column the user has sorted keeps its property and direction across the reload; only an
        // unsorted tree falls back to createDefaultSort.
        if (nodeTree.findSortedColumn() == null) {
            SortInfo sortInfo = this.createDefaultSort();
            if (sortInfo != null) {
                nodeTree.sortColumn(sortInfo.name, sortInfo.ascending);
            }
        } else {
            ColumnDef sComlumn = nodeTree.findSortedColumn();
            nodeTree.sortColumn(sComlumn.property, sComlumn.ascending);
        }

        nodeTree.resetCells();
        if (preserveFocus) {
            HashSet<Object> newVal = new HashSet<>(nodes);

            if (newVal.contains(focusedItem)) {
                nodeTree.setFocusedItem(focusedItem);

                // Example: the old selection is {a, b, c}, the new nodes are {a, c, d}, and a was
                // focused. a regains focus, a and c go back into the selection, and b is dropped.
                for (Object node : oldVal) {
                    if (newVal.contains(node)) {
                        nodeTree.getSelectedItems().add(node);
                    }
                }

            }
        } else {
            nodeTree.setFocusedItem((Object) null);
        }
    }

    protected ContainerWidget createToolbar() {
        ContainerWidget toolbar = new NodeTreeLayout(this);
        toolbar.setLayout(new FlowLayout(2, 5, 0, false));

        if (actions != null) {
            for (ToolbarAction action : actions) {
                if (action.visibleInToolbar) {
                    ButtonWidget button = new ButtonWidget(action.label);
                    button.setHeight(getRowHeight());
                    button.addActionListener(action.action);
                    // A new button starts disabled unless its action is exempt, which matches an
                    // empty selection until updateButtonStates runs.
                    button.setDisabled(!action.exemptFromEmptySelection);

                    toolbar.addChild(button);
                }
            }
        }

        return toolbar;
    }

    /**
     * Builds a fresh menu on every call from the actions marked for the context menu, followed by
     * a separator and a select-all toggle.
     */
    protected void showContextMenu(Node node, Point point, int modifiers) {
        Menu contextMenu = new Menu();
        for (ToolbarAction action : actions) {
            if (action.visibleInContextMenu) {
                contextMenu.addItem(action.label, action.action);
            }
        }

        contextMenu.addSeparator();
        contextMenu.addItem("Select/Unselect All", action -> nodeTree.toggleSelectAll());

        if (contextMenu.getItemCount() != 0) {
            contextMenu.openFrom(this, point, modifiers);
        }
    }

    /**
     * Matches each toolbar button to actions by label text, so if two actions share a label, the
     * last one wins. A button is disabled only when nothing is selected and its action is not
     * exempt. Example: with zero items selected, Edit (not exempt) is disabled and Add (exempt)
     * stays enabled; with one item selected, both are enabled.
     */
    protected void updateButtonStates() {
        HashSet<Object> selection = nodeTree.getSelectedItems();
        int selectionSize = selection.size();

        for (Object child : this.toolbar.getChildWidgets()) {
            if (child instanceof ButtonWidget) {
                ButtonWidget button = (ButtonWidget) child;

                for (ToolbarAction action : actions) {
                    if (action.label.equals(button.getText())) {
                        button.setDisabled(selectionSize == 0 && !action.exemptFromEmptySelection);
                    }
                }
            }
        }
    }

    /**
     * Runs after init and on each item click and model change. onInit runs after the button states
     * are set, so subclass overrides can change them again.
     */
    protected void refreshContent() {
        updateButtonStates();
        onInit();
        markNeedsLayout();
    }

    protected void refreshToolbar() {
        if (actions != null) {
            // The old buttons are disposed first so the rebuild does not add a second set beside
            // them.
            toolbar.disposeChildren();

            for (ToolbarAction action : actions) {
                if (action.visibleInToolbar) {
                    ButtonWidget button = new ButtonWidget(action.label);
                    button.setHeight(getRowHeight());
                    button.addActionListener(action.action);
                    button.setDisabled(!action.exemptFromEmptySelection);

                    toolbar.addChild(button);
                }
            }

            updateButtonStates();
            markNeedsLayout();
        }
    }

    protected void addAction(String label, ActionListener action, Boolean visibleInToolbar, Boolean visibleInContextMenu, Boolean exemptFromEmptySelection) {
        if (actions == null) {
            actions = new ArrayList();
        }

        actions.add(new ToolbarAction(this, label, action, visibleInToolbar, visibleInContextMenu, exemptFromEmptySelection));
    }

    protected void addBackButton() {
        // Exempt from the empty-selection rule, so Back stays enabled with nothing selected.
        addAction("Back", action -> model.navigateTo(ControlPanelPage.class, 2, model), true, false, true);
    }

    protected void addViewAction(Boolean visibleInToolbar, Boolean visibleInContextMenu) {
        addAction("View", action -> {
            HashSet<Object> set = nodeTree.getSelectedItems();
            if (set.size() > 0) {
                // Only one node of the selection is checked and opened; with several selected,
                // which one comes first follows HashSet iteration order.
                Node maybeNode = (Node) set.iterator().next();
                // Roles and Users open read-only without a permission check; other nodes need to
                // pass the check with code 4.
                if (!(maybeNode instanceof Role) && !(maybeNode instanceof User) && !maybeNode.hasPermission(4, service)) {
                    Dialog.showError("Insufficient privileges to perform this operation", this);
                } else {
                    openEditor(maybeNode, getRootNode(), true);
                }
            }
        }, visibleInToolbar, visibleInContextMenu, false);
    }

    protected void addEditAction(Boolean visibleInToolbar, Boolean visibleInContextMenu) {
        addAction("Edit", action -> {
            HashSet<Object> set = nodeTree.getSelectedItems();
            if (set.size() > 0) {
                Node maybeNode = (Node) set.iterator().next();
                // The editor opens writable only when the node passes the permission check with
                // code 2.
                if (maybeNode.hasPermission(2, service)) {
                    openEditor(maybeNode, getRootNode(), false);
                } else {
                    Dialog.showError("Insufficient privileges to perform this operation", this);
                }
            }
        }, visibleInToolbar, visibleInContextMenu, false);
    }

    protected void addCreateAction(Class type, Boolean visibleInToolbar, Boolean visibleInContextMenu) {
        addAction("Add", action -> {
            try {
                // The class is instantiated reflectively, so it needs an accessible no-argument
                // constructor and must be a Node. Any failure, including the cast, is rethrown as
                // a RuntimeException.
                Object inst = type.newInstance();
                Node node = (Node) inst;

                node.initDefaults();
                if (node.hasPermission(1, service)) {
                    openEditor(node, getRootNode(), false);
                } else {
                    Dialog.showError("Insufficient privileges to perform this operation", this);
                }

            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, visibleInToolbar, visibleInContextMenu, true);
    }

    protected void addRemoveAction(Boolean visibleInToolbar, Boolean visibleInContextMenu) {
        addAction("Remove", action -> {
            HashSet<Object> set = nodeTree.getSelectedItems();
            if (set.size() == 0) {
                return;
            }

            Node typeNodeOrAbstractTask = (Node) set.iterator().next();
            // Example: three selected roles whose generic name is Role give "Remove 3 Role(s) ?",
            // and tasks use "Task" instead. A single selection replaces this with "Remove
            // <name>?".
            String title = "Remove " + set.size() + " ";
            title += (typeNodeOrAbstractTask instanceof AbstractTask ? "Task" : typeNodeOrAbstractTask.getGenericNodeName()) + "(s) ?";

            if (set.size() == 1) {
                title = "Remove " + typeNodeOrAbstractTask.getNodeName() + "?";
            }

            OverlayDialog.showConfirmation(title, "Yes", "No", this, result -> {
                for (Object nodeObj : set) {
                    Node node = (Node) nodeObj;
                    // Nodes that cannot be removed, or whose canRemoveNow returns a non-null
                    // value, are skipped without notice; the rest are deleted.
                    if (node.canBeRemoved(service) && node.canRemoveNow(service) == null) {
                        service.deleteNode(node);
                    }
                }
            });
        }, visibleInToolbar, visibleInContextMenu, false);
    }

    protected int getRowHeight() {
        // Used as the height of each toolbar button.
        return 80;
    }

    protected int getSelectionMode() {
        // The tree event handler reads this value: 3 stops the double-click editor, and MODE_EDIT
        // makes it read-only.
        return 0;
    }

    /**
     * Builds the editor panel for the node through PanelFactory and shows it in a dialog sized by
     * getEditorSize. A null panel means nothing opens.
     */
    protected void openEditor(Node node, Node parentNode, boolean readOnly) {
        NodeEditDialog panel = PanelFactory.createPanel(node, service);
        if (panel == null) {
            return;
        }

        panel.setNodes(node.getAsList());
        panel.setChanged(!readOnly);
        if (parentNode != null) {
            // With a parent, the choice is set to the parent's current child count before the
            // dialog is built.
            panel.setChoice(parentNode.getChildren().size());
            panel.setParentNode(parentNode);
        }
        panel.buildDialog();

        panel.setWindowed(true);

        Dialog dlg;
        // An unsaved node gets an overlay titled Add New plus its generic name. A saved read-only
        // node gets a plain Dialog titled by its name. A saved editable node gets an overlay
        // titled Edit plus its name.
        if (!node.isSaved()) {
            dlg = new OverlayDialog("Add New " + node.getGenericNodeName());
        } else {
            if (readOnly) {
                dlg = new Dialog(node.getNodeName());
            } else {
                dlg = new OverlayDialog("Edit " + node.getNodeName());
            }
        }

        dlg.setGridLayout(0, 0);
        dlg.useNoMarginSkin();
        dlg.setResizable(true);
        dlg.setCloseable(true);
        dlg.addCell(panel).fillHeight().expand();

        // The editor size serves as both the minimum and the opening size, which by default is
        // 1100 by 600.
        dlg.setMinSize(getEditorSize());
        dlg.openIn(this, getEditorSize().width, getEditorSize().height);
    }

    protected SortInfo createDefaultSort() {
        // Sorts by nodeName ascending. This is applied when the tree is built and whenever no
        // column is sorted after a reload.
        return new SortInfo("nodeName", true);
    }

    protected Size getEditorSize() {
        return new Size(1100, 600);
    }

    protected void reloadWithChildren() {
        // Children are cleared first because buildLayout only appends; otherwise the tree and
        // toolbar would appear twice.
        children.clear();
        buildLayout(true);
        refreshContent();
    }

    protected void reloadRoot() {
        children.clear();
        // The same rebuild as reloadWithChildren, but without the action bar.
        buildLayout(false);
        refreshContent();
    }

    /**
     * Replaces this panel in its parent with a fill-layout wrapper around the given panel through
     * a SwapTransition. The boolean passed is true only when direction equals MODE_ADD, and any
     * failure is rethrown as a RuntimeException.
     */
    public void showInDialog(ContainerWidget panel, int direction) {
        try {
            AbstractNodeListPanel original = this;
            ContainerWidget wrapper = new ContainerWidget();
            wrapper.setLayout(new FillLayout());
            wrapper.addChild(panel);
            wrapper.setParent(original.getParent());

            new SwapTransition().start(original, wrapper, original.getParent(), direction == MODE_ADD, true);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
