package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.alvavia.ac.model.expressions.StatusChangeExpression;
import com.alvavia.lib.expressions.AndExpression;
import com.alvavia.lib.expressions.BinaryExpression;
import com.alvavia.lib.expressions.Expression;
import com.alvavia.lib.expressions.OrExpression;
import com.alvavia.lib.expressions.ParensExpression;
import com.alvavia.lib.expressions.PropValueExpression;
import org.junit.jupiter.api.Test;

class ExpressionEditorTest {

    private static PropValueExpression operand(String name) {
        return new PropValueExpression(name, "=", "1");
    }

    private static BinaryExpression join(BinaryExpression op, Expression lhs, Expression rhs) {
        op.setLhs(lhs);
        op.setRhs(rhs);
        return op;
    }

    @Test
    void showsTheExpressionAsTokensAndReadsItBack() {
        PropValueExpression a = operand("a"), b = operand("b"), c = operand("c");
        Expression shown = join(new AndExpression(), a, new ParensExpression(join(new OrExpression(), b, c)));
        ExpressionEditor editor = new ExpressionEditor();
        editor.setExpression(shown);

        // a AND ( b OR c )
        assertEquals(7, editor.nodes.size());
        Expression read = editor.getExpression();
        assertTrue(read instanceof AndExpression);
        assertSame(a, ((AndExpression) read).getLhs());
        Expression group = ((ParensExpression) ((AndExpression) read).getRhs()).getEnclosedExpression();
        assertTrue(group instanceof OrExpression);
        assertSame(b, ((OrExpression) group).getLhs());
        assertSame(c, ((OrExpression) group).getRhs());
    }

    @Test
    void operatorsWithoutParenthesesApplyFromLeftToRight() {
        PropValueExpression a = operand("a"), b = operand("b"), c = operand("c");
        ExpressionEditor editor = new ExpressionEditor();
        editor.setExpression(join(new OrExpression(), join(new AndExpression(), a, b), c));

        Expression read = editor.getExpression();
        assertTrue(read instanceof OrExpression);
        assertTrue(((OrExpression) read).getLhs() instanceof AndExpression);
        assertSame(c, ((OrExpression) read).getRhs());
    }

    @Test
    void andAddsAPlaceholderConditionAfterTheLastToken() {
        PropValueExpression a = operand("a");
        ExpressionEditor editor = new ExpressionEditor();
        editor.setExpression(a);

        editor.setSelectedNodeEnabled(false);

        Expression read = editor.getExpression();
        assertTrue(read instanceof AndExpression);
        assertSame(a, ((AndExpression) read).getLhs());
        assertEquals("name", ((PropValueExpression) ((AndExpression) read).getRhs()).getPropName());
    }

    @Test
    void theLastConditionIsNeverDeleted() {
        PropValueExpression a = operand("a");
        ExpressionEditor editor = new ExpressionEditor();
        editor.setExpression(a);
        editor.nodes.get(0).select(true);

        editor.deleteSelectedToken(false);

        assertSame(a, editor.getExpression());
    }

    @Test
    void aReadOnlyEditorAddsNoOperator() {
        ExpressionEditor editor = new ExpressionEditor();
        editor.setReadOnly(true);
        editor.setExpression(operand("a"));

        editor.setSelectedNodeEnabled(true);

        assertEquals(1, editor.nodes.size());
    }

    @Test
    void findsAStatusChangeCondition() {
        ConditionEditor editor = new ConditionEditor();
        editor.setExpression(join(new AndExpression(), operand("a"), new StatusChangeExpression(-1, -1)));
        assertTrue(editor.hasStatusChangeCondition());

        editor.setExpression(operand("a"));
        assertFalse(editor.hasStatusChangeCondition());
    }
}
