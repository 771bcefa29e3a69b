package unnamed;

import com.alvavia.ac.model.expressions.NodePropValueExpression;
import com.alvavia.ac.model.expressions.NotAcknowledgedSinceExpression;
import com.alvavia.ac.model.expressions.StatusChangeExpression;
import com.alvavia.ac.model.expressions.TimeIntervalExpression;
import com.alvavia.ac.model.expressions.TopologyRelationExpression;
import com.alvavia.lib.expressions.AndExpression;
import com.alvavia.lib.expressions.Expression;
import com.alvavia.lib.expressions.PropValueExpression;

/**
 * Expression editor for the device conditions of rules and groups: device properties, status
 * changes, time of day, unacknowledged actions and topology branches.
 */
public class ConditionEditor extends ExpressionEditor {

    @Override
    public PropValueExpression createPlaceholder() {
        return new NodePropValueExpression("signal@ath0~current", "<", "-70dBm");
    }

    @Override
    public ExpressionNode createNode(Expression expression) {
        ExpressionNode node;
        if (expression instanceof NodePropValueExpression) {
            node = new NodePropValueEditor();
        } else if (expression instanceof StatusChangeExpression) {
            node = new StatusChangedEditor();
        } else if (expression instanceof TimeIntervalExpression) {
            node = new TimeOfDayEditor();
        } else if (expression instanceof NotAcknowledgedSinceExpression) {
            node = new NotAcknowledgedSinceEditor();
        } else if (expression instanceof TopologyRelationExpression) {
            node = new TopologyChildOfEditor();
        } else {
            return super.createNode(expression);
        }
        node.setExpression(expression);
        node.setLocked(readOnly);
        return node;
    }

    public boolean hasStatusChangeCondition() {
        for (ExpressionNode node : nodes) {
            if (node.getExpression() instanceof StatusChangeExpression) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void addButtons() {
        super.addButtons();
        ContainerWidget buttons = new ContainerWidget();
        buttons.setLayout(new BoxLayout(BoxLayout.ALIGN_START, 5));
        buttons.addChild(new ButtonWidget("Status Change", event -> appendCondition(new StatusChangeExpression(-1, -1))));
        buttons.addChild(new ButtonWidget("Time of Day", event -> appendCondition(new TimeIntervalExpression(0, 3600))));
        buttons.addChild(new ButtonWidget("Not Acknowledged", event -> appendCondition(new NotAcknowledgedSinceExpression(""))));
        buttons.addChild(new ButtonWidget("Topology Branch", event -> appendCondition(new TopologyRelationExpression(null))));
        addCell(buttons).markNewRow().fillX().expandX();
    }

    /**
     * Adds "AND condition" after the last token and selects the new condition.
     */
    private void appendCondition(Expression expression) {
        if (readOnly) {
            return;
        }
        BinaryNode operator = new BinaryNode();
        operator.setExpression(new AndExpression());
        nodes.get(nodes.size() - 1).insertAfter(operator);
        ExpressionNode node = createNode(expression);
        operator.insertAfter(node);
        node.select(true);
    }
}
