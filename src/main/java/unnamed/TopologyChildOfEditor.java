package unnamed;

import com.alvavia.ac.model.expressions.TopologyRelationExpression;
import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.lib.expressions.Expression;

public class TopologyChildOfEditor extends ExpressionNode {
    private static final String OPERATOR_NAME = "isTopologyChildOf";

    @Override
    public boolean isOperand() {
        return true;
    }

    @Override
    protected void writeSuffix(GLPainter painter) {
    }

    protected TopologyRelationExpression expression;

    @Override
    public void setExpression(Expression expression) {
        this.expression = (TopologyRelationExpression)expression;
    }

    @Override
    public boolean isComposite() {
        if (expression.getBranchNode() == null) {
            Dialog.showError("Please select device for isTopologyChildOf expression", this);
            return false;
        }
        return true;
    }

    @Override
    public void reset() {

    }

    @Override
    public Expression getExpression() {
        return expression;
    }

    @Override
    public void rebuild() {
        disposeChildren();
        setLayout(new BoxLayout(2, 2));
        if (expression.getBranchNode() == null)
            expression.prepare(null, App.getServerState());

        PlaceableNode childDevice = expression.getBranchNode();
        String deviceName = (childDevice != null) ? childDevice.getNodeName() : "NOT SELECTED";
        if (selected) {
            addChild(new SimpleLabel("isTopologyChildOf("));
            addChild(new ButtonWidget(deviceName, new TopologyBranchPickAction(this)).setBorderWidth(padding).setLocked(false));
            addChild(new SimpleLabel(")"));
        } else
            addChild(new ButtonWidget("isTopologyChildOf( " + deviceName + " )", new TopologyChildOfEditAction(this)).setBorderWidth(padding).setLocked(locked));
    }

    @Override
    public void addClosingParen() {

    }


    public void openTopologyBrowser() {
        DevicePickerDialog diag = new DevicePickerDialog(App.getServerState().getTopologyRoot(), "Topology branch", "Select Topology Branch:", "Select", null);
        if (expression.getBranchId() != 0) {
            diag.setSelectedDevice((PlaceableNode)App.getServerState().getNodeById(expression.getBranchId()));
        }
        diag.setActionListener(new TopologyBranchSelectAction(this, diag));
        diag.show(getParent().getParent());
    }

    public void onBranchSelected(DevicePickerDialog diag) {
        select();
        PlaceableNode selectedBranch = diag.getSelectedDevice();
        if (selectedBranch != null) {
            expression.setBranchNode(selectedBranch);
            rebuild();
            markNeedsLayout();
        } else
            Dialog.showError("Please, select branch in the topology", getParent().getParent());
    }
}
