package unnamed;

import com.alvavia.ac.model.expressions.StatusChangeExpression;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.lib.expressions.Expression;

public class StatusChangedEditor extends ExpressionNode {
    private static final String OPERATOR_NAME = "statusChanged";

    private ListWidget fromCombo;
    private ListWidget toCombo;
    private StatusChangeExpression expression;

    @Override
    public boolean isOperand() {
        return true;
    }

    @Override
    protected void writeSuffix(GLPainter painter) {
    }

    @Override
    public void setExpression(Expression expression) {
        this.expression = (StatusChangeExpression)expression;
    }

    @Override
    public boolean isComposite() {
        if (fromCombo == null)
            return true;
        int from = fromCombo.getSelectedInteger();
        int to = toCombo.getSelectedInteger();
        if ((from == to) && (from != -1))
        {
            Dialog.showError("From-status in statusChanged expression should not be the same as to-status", this);
            return false;
        }
        else
            return true;
    }

    @Override
    public void reset() {
        if (fromCombo != null) {
            expression.setFrom(fromCombo.getSelectedInteger());
            expression.setTo(toCombo.getSelectedInteger());
        }
    }

    @Override
    public Expression getExpression() {
        return expression;
    }

    private ListWidget buildStatusChoices(int status) {
        ListWidget statCombo = new ListWidget();

        for (int i = 0; i != Device.STATUS_NAMES.length; i++) {
            if ( (i != 5) && (i != 4) )
                statCombo.addItem(Device.STATUS_NAMES[i], i);
        }

        statCombo.addItem("any", -1);
        statCombo.selectByValue(status);
        statCombo.setWidth(120);

        return statCombo;
    }

    private String statusName(int status) {
        return status == -1 ? "any" : Device.STATUS_NAMES[status];
    }

    @Override
    public void rebuild() {
        disposeChildren();
        setLayout(new BoxLayout(2, 2));

        if (selected) {
            fromCombo = buildStatusChoices(expression.getFrom());
            toCombo = buildStatusChoices(expression.getTo());
            fromCombo.addActionListener(ae -> expression.setFrom(fromCombo.getSelectedInteger()));
            toCombo.addActionListener(ae -> expression.setTo(toCombo.getSelectedInteger()));
            addChild(new SimpleLabel("statusChanged(").setFontSize(padding));
            addChild(fromCombo);
            addChild(new SimpleLabel(" => ").setFontSize(padding));
            addChild(toCombo);
            addChild(new SimpleLabel(")").setFontSize(padding));
        } else
            addChild(new ButtonWidget("statusChanged( " + statusName(expression.getFrom()) + " => " + statusName(expression.getTo()) + " )", e -> activate()).setLocked(locked));
    }

    @Override
    public void addClosingParen() {

    }
}
