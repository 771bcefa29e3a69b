/*
 * A single parenthesis token; the closing flag picks ")" or "(". When selected it shows a colored
 * label, and otherwise a button whose action selects this paren. rebuild disposes its old children
 * first, so it can run repeatedly.
 */
package unnamed;

import com.alvavia.lib.expressions.Expression;
import com.alvavia.lib.expressions.ParensExpression;

public class ParenNode extends ExpressionNode {
    ParensExpression expression;
    public boolean closing = false;

    public ParenNode() {
    }

    public ParenNode(boolean closing) {
        this.closing = closing;
    }

    @Override
    public void rebuild() {
        String text;

        disposeChildren();
        setLayout(new BoxLayout(2, 10));
        text = closing ? " ) " : " ( ";
        if (selected) {
            addChild(new ColoredLabel(text));
        } else {
            ButtonWidget button = new ButtonWidget(text, new ActivateParenAction(this));
            button.setNormalImage(button.disabledImage);
            button.setBorderWidth(padding + 1);
            button.setLocked(locked);
            addChild(button);
        }
    }

    /**
     * Inserts a node for the enclosed expression after this paren, then a node for the same parens
     * expression after that, marked as closing. It then recurses into the body, so nested parens
     * each get their closer. The factory must return a ParenNode for the parens expression.
     */
    @Override
    public void addClosingParen() {
        ExpressionNode body;

        body = insertAfter(editor.createNode(expression.getEnclosedExpression()));
        ParenNode right = (ParenNode) body.insertAfter(editor.createNode(expression));
        right.closing = true;
        body.addClosingParen();
    }

    @Override
    public void setExpression(Expression expression) {
        this.expression = (ParensExpression) expression;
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
