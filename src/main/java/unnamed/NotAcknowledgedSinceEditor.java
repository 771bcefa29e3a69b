package unnamed;

import com.alvavia.ac.model.expressions.NotAcknowledgedSinceExpression;
import com.alvavia.ac.statstracker.MetaField;
import com.alvavia.lib.expressions.Expression;

public class NotAcknowledgedSinceEditor extends ExpressionNode {
    private static final String OPERATOR_NAME = "notAcknowledgedSince";

    private ListWidget propertyCombo;
    private NotAcknowledgedSinceExpression expression;

    @Override
    public boolean isOperand() {
        return true;
    }

    @Override
    protected void writeSuffix(GLPainter painter) {
    }

    @Override
    public void setExpression(Expression expression) {
        this.expression = (NotAcknowledgedSinceExpression)expression;
    }

    @Override
    public boolean isComposite() {
        if (expression.getPropertyName() == null || expression.getPropertyName().isEmpty()) {
            Dialog.showError("Please select property name for notAcknowledgedSince expression", this);
            return false;
        }
        return true;
    }

    @Override
    public void reset() {
        if (propertyCombo != null)
            expression.setPropertyName((String)propertyCombo.getSelectedItem().value);
    }

    @Override
    public Expression getExpression() {
        return expression;
    }

    private ListWidget buildPropertyChoices(String propertyName) {
        ListWidget statCombo = new ListWidget();

        for (NameValuePair nvp : FieldLookup.getOptions()) {
            final MetaField meta = FieldLookup.getMetaByName((String)nvp.getValue());
            if (meta.units == UnitFormatter.DURATION_FORMAT)
                statCombo.addItem(nvp.getName(), nvp.getValue());
        }

        statCombo.selectByValue(propertyName);

        return statCombo;
    }

    @Override
    public void rebuild() {
        disposeChildren();
        setLayout(new BoxLayout(2, 2));

        if (selected) {
            propertyCombo = buildPropertyChoices(expression.getPropertyName());
            propertyCombo.addActionListener(ae -> expression.setPropertyName((String)propertyCombo.getSelectedValue()));
            addChild(new SimpleLabel("notAcknowledgedSince(").setFontSize(padding));
            addChild(propertyCombo);
            addChild(new SimpleLabel(")").setFontSize(padding));
        } else {
            String propertyName = expression.getPropertyName();
            if (propertyName == null)
                propertyName = "NOT SELECTED";
            addChild(new ButtonWidget("notAcknowledgedSince( " + propertyName + " )", e -> activate()).setLocked(locked));
        }

    }

    @Override
    public void addClosingParen() {

    }
}
