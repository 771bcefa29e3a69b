package unnamed;

import com.alvavia.lib.expressions.BinaryExpression;
import com.alvavia.lib.expressions.Expression;
import com.alvavia.lib.expressions.OrExpression;

/**
 * One AND or OR token between two operands.
 */
public class BinaryNode extends ExpressionNode {
    BinaryExpression expression;

    @Override
    public void rebuild() {
        disposeChildren();
        setLayout(new BoxLayout(2, 10));
        String text = expression instanceof OrExpression ? " OR " : " AND ";
        if (selected) {
            addChild(new ColoredLabel(text));
        } else {
            ButtonWidget button = new ButtonWidget(text, e -> activate());
            button.setBorderWidth(padding);
            button.setLocked(locked);
            addChild(button);
        }
    }

    /**
     * Expands the operands around the operator, then recurses so nested expressions expand too.
     */
    @Override
    public void addClosingParen() {
        ExpressionNode left = insertBefore(editor.createNode(expression.getLhs()));
        ExpressionNode right = insertAfter(editor.createNode(expression.getRhs()));
        left.addClosingParen();
        right.addClosingParen();
    }

    @Override
    public void setExpression(Expression expression) {
        this.expression = (BinaryExpression) expression;
    }

    @Override
    public boolean isComposite() {
        return true;
    }

    @Override
    public void reset() {
    }

    @Override
    public Expression getExpression() {
        return expression;
    }
}
