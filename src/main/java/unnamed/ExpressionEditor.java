package unnamed;

import com.alvavia.lib.expressions.AndExpression;
import com.alvavia.lib.expressions.BinaryExpression;
import com.alvavia.lib.expressions.Expression;
import com.alvavia.lib.expressions.OrExpression;
import com.alvavia.lib.expressions.ParensExpression;
import com.alvavia.lib.expressions.PropValueExpression;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits an expression as one row of tokens (operands, AND/OR, parentheses); the buttons act on the
 * selected token. AND and OR have the same precedence and apply from left to right, as in the rule
 * text.
 */
public class ExpressionEditor extends ContainerWidget implements NodeFactory {
    protected final List<ExpressionNode> nodes = new ArrayList<>();
    protected ContainerWidget tokenPanel;
    protected boolean showTitle = true;
    protected boolean showBorder = true;
    protected boolean showButtons = true;
    protected boolean readOnly;

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    public void setShowButtons(boolean showButtons) {
        this.showButtons = showButtons;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        for (ExpressionNode node : nodes) {
            node.setLocked(readOnly);
        }
    }

    /**
     * Read-only when set, like the controls' setLocked.
     */
    public void setLocked(boolean locked) {
        setReadOnly(locked);
    }

    /**
     * Lays out the title, the token row and the buttons anew and expands the expression into
     * tokens.
     */
    public void setExpression(Expression expression) {
        disposeChildren();
        setGridLayout(0, 5);
        if (showTitle) {
            addCell(new SimpleLabel("Conditions").setFontSize(3)).fillX().expandX();
        }
        tokenPanel = new ContainerWidget();
        BoxLayout layout = new BoxLayout(BoxLayout.ALIGN_START, 2);
        layout.wrap = true;
        tokenPanel.setLayout(layout);
        addCell(tokenPanel).markNewRow().fillX().expandX();
        if (showButtons && !readOnly) {
            addButtons();
        }

        nodes.clear();
        ExpressionNode root = createNode(expression);
        root.setSiblings(nodes);
        root.setEditor(this);
        nodes.add(root);
        tokenPanel.addChild(root);
        // Composite tokens insert their parts beside themselves.
        root.addClosingParen();
        refresh();
    }

    protected void addButtons() {
        ContainerWidget buttons = new ContainerWidget();
        buttons.setLayout(new BoxLayout(BoxLayout.ALIGN_START, 5));
        buttons.addChild(new ButtonWidget("AND", new AndAction(this)));
        buttons.addChild(new ButtonWidget("OR", new OrAction(this)));
        buttons.addChild(new ButtonWidget("( )", event -> {
            ExpressionNode node = getSelectedNode();
            if (node != null) {
                node.wrapInParens();
            }
        }));
        buttons.addChild(new ButtonWidget("Delete", new DeleteNextAction(this)));
        buttons.addChild(new ButtonWidget("Clear", new HasPrevAction(this)));
        addCell(buttons).markNewRow().fillX().expandX();
    }

    @Override
    public void refresh() {
        for (ExpressionNode node : nodes) {
            node.setLocked(readOnly);
            node.rebuild();
        }
        markNeedsLayout();
    }

    public void updateSize() {
        markNeedsLayout();
    }

    @Override
    public void draw(GLPainter g) {
        super.draw(g);
        if (showBorder) {
            g.setColor(GLColor.GRAY);
            g.strokeRect(bounds);
        }
    }

    @Override
    public PropValueExpression createPlaceholder() {
        return new PropValueExpression("name", "=", "");
    }

    /**
     * The token for one expression; subclasses add the tokens of their own expression kinds.
     */
    @Override
    public ExpressionNode createNode(Expression expression) {
        ExpressionNode node;
        if (expression instanceof ParensExpression) {
            node = new ParenNode();
        } else if (expression instanceof BinaryExpression) {
            node = new BinaryNode();
        } else {
            node = new OperandNode();
        }
        node.setExpression(expression);
        node.setLocked(readOnly);
        return node;
    }

    public ExpressionNode getSelectedNode() {
        for (ExpressionNode node : nodes) {
            if (node.isSelected()) {
                return node;
            }
        }
        return null;
    }

    /**
     * Adds OR (true) or AND (false) after the selected token, or after the last one when none is
     * selected.
     */
    public void setSelectedNodeEnabled(boolean or) {
        ExpressionNode node = getSelectedNode();
        if (node == null && !nodes.isEmpty()) {
            node = nodes.get(nodes.size() - 1);
        }
        if (node != null && !readOnly) {
            node.addOperator(or);
        }
    }

    /**
     * Deletes the selected token, or the one before it when fromPrev.
     */
    public void deleteSelectedToken(boolean fromPrev) {
        ExpressionNode node = getSelectedNode();
        if (node != null && !readOnly) {
            node.deleteToken(fromPrev);
        }
    }

    /**
     * Puts a new placeholder operand in place of the selected operand.
     */
    public void clearSelectedNode() {
        ExpressionNode node = getSelectedNode();
        if (node == null || !node.isOperand() || readOnly) {
            return;
        }
        ExpressionNode placeholder = createNode(createPlaceholder());
        nodes.set(nodes.indexOf(node), placeholder);
        node.linkNode(placeholder);
        placeholder.select(true);
    }

    /**
     * Stores the selected token's edits in its expression and shows it anew.
     */
    public void refreshSelectedNode() {
        ExpressionNode node = getSelectedNode();
        if (node != null) {
            node.reset();
            node.rebuild();
            markNeedsLayout();
        }
    }

    /**
     * Stores every token's edits in its expression.
     */
    public void commit() {
        for (ExpressionNode node : nodes) {
            node.reset();
        }
    }

    /**
     * False when a token holds an invalid value; the token reports it.
     */
    public boolean isValid() {
        commit();
        for (ExpressionNode node : nodes) {
            if (!node.isComposite()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The expression the tokens show now.
     */
    public Expression getExpression() {
        commit();
        int[] position = { 0 };
        return parseChain(position);
    }

    /**
     * Folds operands and operators from left to right up to a closing paren or the end.
     */
    private Expression parseChain(int[] position) {
        Expression result = parseOperand(position);
        while (position[0] < nodes.size() && nodes.get(position[0]).isSpacer()) {
            BinaryExpression operator = nodes.get(position[0]++).getExpression() instanceof OrExpression
                    ? new OrExpression() : new AndExpression();
            operator.setLhs(result);
            operator.setRhs(parseOperand(position));
            result = operator;
        }
        return result;
    }

    private Expression parseOperand(int[] position) {
        ExpressionNode node = nodes.get(position[0]++);
        if (node.isOpeningParen()) {
            Expression enclosed = parseChain(position);
            // steps over the closing paren
            position[0]++;
            return new ParensExpression(enclosed);
        }
        return node.getExpression();
    }
}
