/*
 * Shows every FieldSet node under the service's field-sets group as a two-column list of name and
 * details. Edit, create and remove actions are added only for users whose role can manage the
 * server. The controller constructor stores the controller as the model before init runs, so the
 * model is in place while the list is built.
 */
package unnamed;

import com.alvavia.ac.statstracker.FieldSet;
import com.alvavia.lib.tree.Node;

import java.util.List;

public class ChartSetsPage extends AbstractNodeListPanel {

    /**
     * The no-argument form runs init without setting a model.
     */
    public ChartSetsPage() {
        init();
    }

    public ChartSetsPage(NavigationController controller) {
        super();
        this.model = controller;
        init();
    }

    @Override
    protected Widget createPlaceholder() {
        return null;
    }

    @Override
    protected List<Node> loadNodes() {
        // Nodes are collected by class from the group that getRootNode also returns, so the rows
        // and the root of any create action share one group.
        return App.getService().getFieldSetsGroup().collectNodesByClassToNodeList(FieldSet.class);
    }

    @Override
    protected void addColumns() {
        nodeTree.addColumn(new ColumnDef("nodeName", "Chart Set Name", 250));
        nodeTree.addColumn(new ColumnDef("details", "Details", 800));
    }

    @Override
    protected void addActions() {

        // Users without the server-management permission get the list with no actions at all, so
        // it is read-only for them.
        if (service.getCurrentUser().getRole().getCanManageServer()) {

            addEditAction(true, true);
            addCreateAction(FieldSet.class, true, true);
            addRemoveAction(true, true);

        }

    }

    @Override
    protected Node getRootNode() {
        return service.getFieldSetsGroup();
    }

    @Override
    protected void onInit() {

    }

    @Override
    protected Size getEditorSize() {
        return new Size(640, 500);
    }

}
