/*
 * Base class for one token of an expression shown as a flat row of widgets: operands, binary
 * operators (treated as spacers) and single parentheses. Every node of one row holds the same
 * siblings list, so the list order is the token order. Editing operations change that shared list
 * and then call relinkSiblings, which rebuilds the parent's children to match it. select keeps at
 * most one selected node per list by clearing the flag on the others. Keyboard events move the
 * cursor between tokens or delete tokens through deleteToken.
 */
package unnamed;

import com.alvavia.lib.expressions.AndExpression;
import com.alvavia.lib.expressions.Expression;
import com.alvavia.lib.expressions.OrExpression;
import com.alvavia.lib.expressions.PropValueExpression;

import java.util.List;

public abstract class ExpressionNode extends ContainerWidget {
    protected int padding = 4;
    protected NodeFactory editor;
    /**
     * Shared by reference with every other node of the row; linkNode hands the same list to newly
     * inserted nodes.
     */
    protected List<ExpressionNode> siblings;
    protected boolean selected;
    protected boolean locked;
    protected boolean collapsed = false;

    public ExpressionNode insertBefore(ExpressionNode node) {
        return insertNode(node, true);
    }

    public ExpressionNode insertAfter(ExpressionNode node) {
        return insertNode(node, false);
    }

    /**
     * Rebuilds the parent's children from the list, so it must run after each list change for the
     * widgets to show the new order.
     */
    public void relinkSiblings() {
        parent.disposeChildren();
        for (ExpressionNode node : siblings) {
            parent.addChild(node);
        }
    }

    @Override
    public void markNeedsLayout() {
        super.markNeedsLayout();
        // Also marks the root, so a change in a nested node reaches the top-level layout.
        getRoot().markNeedsLayout();
    }

    /**
     * Walks past spacer nodes in the chosen direction and selects the first non-spacer; if the row
     * ends first, nothing changes. Moving backward selects the target at its end (atStart false),
     * so the cursor enters from the side it came from.
     */
    public void moveCursor(boolean backward) {
        ExpressionNode currentNode = this;
        ExpressionNode nextNode;

        for (;; ) {
            nextNode = backward ? currentNode.getPreviousSibling() : currentNode.getNextSibling();
            if (nextNode == null)
                break;
            if (nextNode.isSpacer()) {
                currentNode = nextNode;
                continue;
            }

            nextNode.select(!backward);
            break;
        }
    }

    @Override
    public void draw(GLPainter graphics) {
        super.draw(graphics);
        if (selected) {
            writeSuffix(graphics);
        }
    }

    protected void writeSuffix(GLPainter graphics) {
        graphics.setLineWidth(2);
        graphics.setColor(ControlWidget.focusColor);
        graphics.strokeRect(bounds);
        graphics.setLineWidth(1);
    }

    public abstract void addClosingParen();

    public int countFilled() {
        int count = 0;
        for (ExpressionNode node : siblings) {
            if (node.isOperand())
                count++;
        }
        return count;
    }

    /**
     * Backspace is turned into a forward delete on the previous non-spacer token. For example,
     * backspace on B in [A, AND, B] reaches A.deleteToken(false), which removes A with its
     * following AND and leaves [B]. A row of one token, the last operand, a lone paren pair and a
     * spacer are never removed.
     */
    public void deleteToken(boolean fromPrev) {
        ExpressionNode nodeToRemove;
        ExpressionNode nodeToActivate;
        int index = siblings.indexOf(this);

        if (fromPrev && index != 0) {
            ExpressionNode prevNode = siblings.get(index - 1);
            if (prevNode.isSpacer()) {
                // A spacer at the start of the row has no token before it to delete, so backspace
                // does nothing.
                if (!prevNode.hasPrevious())
                    return;

                prevNode = prevNode.getPreviousSibling();
            }

            prevNode.deleteToken(false);
            return;
        }

        if (siblings.size() == 1)
            return;

        nodeToRemove = siblings.get(index);
        if (nodeToRemove.isParen()) {
            // A row holding only one paren pair is kept as it is.
            if (siblings.size() == 2)
                return;

            // Only the two parens are removed; the enclosed tokens stay. The cursor goes to the
            // token after the matching paren, or to the token before when there is none, and a
            // spacer found there is dropped as well.
            ParenNode closingParen = nodeToRemove.findMatchingParen();
            nodeToActivate = nodeToRemove.getNextSibling();
            if (nodeToActivate == closingParen)
                nodeToActivate = closingParen.getNextSibling();
            if (nodeToActivate == null) {
                nodeToActivate = nodeToRemove.getPreviousSibling();
                if (nodeToActivate.isSpacer()) {
                    ExpressionNode spacer = nodeToActivate;
                    nodeToActivate = nodeToActivate.getPreviousSibling();
                    siblings.remove(spacer);
                }
            }

            siblings.remove(nodeToRemove);
            siblings.remove(closingParen);
        } else {
            if (nodeToRemove.isOperand()) {
                if (countFilled() == 1)
                    return;

                // An operand takes a neighbouring spacer with it, preferring the one after it; the
                // cursor moves past that spacer. Without any spacer, the previous token is kept
                // and selected.
                if (nodeToRemove.hasNext() && nodeToRemove.getNextSibling().isSpacer()) {
                    nodeToActivate = nodeToRemove.getNextSibling().getNextSibling();
                    siblings.remove(nodeToRemove.getNextSibling());
                    siblings.remove(nodeToRemove);
                } else if (nodeToRemove.hasPrevious() && nodeToRemove.getPreviousSibling().isSpacer()) {
                    nodeToActivate = nodeToRemove.getPreviousSibling().getPreviousSibling();
                    siblings.remove(nodeToRemove.getPreviousSibling());
                    siblings.remove(nodeToRemove);
                } else if (nodeToRemove.hasPrevious()) {
                    nodeToActivate = nodeToRemove.getPreviousSibling();
                    siblings.remove(nodeToRemove);
                } else {
                    return;
                }

                // drop parenthesis pairs left empty by the removal
                for (;; ) {
                    // Example: deleting B from [A, AND, (, B, )] leaves the cursor on the opening
                    // paren of an empty pair, so both parens go and the cursor moves to AND. The
                    // spacer step below then drops AND and selects A, leaving [A].
                    if (!nodeToActivate.isOpeningParen())
                        break;
                    if (!nodeToActivate.getNextSibling().isClosingParen())
                        break;

                    ExpressionNode paren2 = nodeToActivate;
                    ExpressionNode paren1 = nodeToActivate.getNextSibling();
                    if (paren2.hasPrevious())
                        nodeToActivate = paren2.getPreviousSibling();
                    else
                        nodeToActivate = paren1.getNextSibling();
                    siblings.remove(paren2);
                    siblings.remove(paren1);
                }

                if (nodeToActivate.isSpacer()) {
                    ExpressionNode spacer = nodeToActivate;
                    nodeToActivate = nodeToActivate.hasPrevious() ?
                            nodeToActivate.getPreviousSibling() : nodeToActivate.getNextSibling();
                    siblings.remove(spacer);
                }
            } else if (nodeToRemove.isSpacer()) {
                return;
            } else {
                throw new RuntimeException("unsupported expression " + nodeToRemove);
            }
        }

        // Widgets are relinked before selecting so the selected node is already one of the
        // parent's children.
        relinkSiblings();

        nodeToActivate.select(true);
    }

    /**
     * Only operands are wrapped. insertAfter looks up this node's index again, so the closing
     * paren lands right after it even though the opening paren shifted it by one.
     */
    public void wrapInParens() {
        if (!isOperand())
            return;
        ParenNode left = new ParenNode(false);
        ParenNode right = new ParenNode(true);

        insertBefore(left);
        insertAfter(right);

        select(true);
    }

    /**
     * Inserts next to this node's current index, then shares the list and editor with the new
     * node, relinks the parent and builds the new node's widgets.
     */
    private ExpressionNode insertNode(ExpressionNode node, boolean atStart) {
        int index = siblings.indexOf(this);
        siblings.add(atStart ? index : index + 1, node);
        linkNode(node);
        return node;
    }

    public abstract void setExpression(Expression expression);

    public abstract boolean isComposite();

    public abstract void reset();

    public void setSiblings(List<ExpressionNode> siblings) {
        this.siblings = siblings;
    }

    public List<ExpressionNode> getSiblings() {
        return siblings;
    }

    public void setEditor(NodeFactory editor) {
        this.editor = editor;
    }

    public NodeFactory getEditor() {
        return editor;
    }

    public ExpressionNode getPreviousSibling() {
        int index = siblings.indexOf(this);
        return index == 0 ? null : siblings.get(index - 1);
    }

    public ExpressionNode getNextSibling() {
        int index = siblings.indexOf(this);
        // Returns null for the last token, like getPreviousSibling does for the first.
        return index == siblings.size() - 1 ? null : siblings.get(index + 1);
    }

    public boolean hasNext() {
        return siblings.indexOf(this) != siblings.size() - 1;
    }

    public boolean hasPrevious() {
        return siblings.indexOf(this) != 0;
    }

    public abstract Expression getExpression();

    public abstract void rebuild();

    public void linkNode(ExpressionNode node) {
        node.setSiblings(siblings);
        node.setEditor(editor);

        relinkSiblings();
        node.rebuild();
        parent.markNeedsLayout();
    }

    /**
     * If this token is neither an operand nor a closing paren, a placeholder operand is inserted
     * first so the operator has a left operand. Example: on [A], addOperator(true) gives [A, OR];
     * nothing follows OR, so a placeholder P is added and selected, giving [A, OR, P]. When an
     * operand or opening paren already follows, the operator itself is selected.
     */
    public void addOperator(boolean or) {
        ExpressionNode operator, node = this;
        if (!isClosingParen() && !isOperand()) {
            node = createOperand();
            insertAfter(node);
        }
        operator = new BinaryNode();
        ((BinaryNode) operator).setExpression(or ? new OrExpression() : new AndExpression());
        node.insertAfter(operator);
        node = operator.getNextSibling();

        if (node != null && (node.isOperand() || node.isOpeningParen())) {
            operator.select(true);
        } else {
            node = createOperand();
            operator.insertAfter(node);
            node.select(true);
        }

        markNeedsLayout();
    }

    @Override
    protected boolean handleEvent(Event event) {
        switch (event.type) {
            // Every keyboard event is consumed and returns true, including keys that trigger no
            // action.
            case 10:
                KeyboardEvent keyEvent = (KeyboardEvent) event;
                if (keyEvent.keyCode == 37) // left arrow
                    moveCursor(true);
                else if (keyEvent.keyCode == 39) // right arrow
                    moveCursor(false);
                else if (keyEvent.keyCode == 127) // delete
                    deleteToken(false);
                else if (keyEvent.keyCode == 8) // backspace
                    deleteToken(true);
                return true;

            case 20:
                // Only an unselected, selectable and unlocked node selects itself; the event then
                // still reaches the superclass.
                if (!selected && isSelectable()) {
                    if (!locked)
                        select(true);
                }
                break;
        }

        return super.handleEvent(event);
    }

    public void activate() {
        select(true);
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Each previously selected sibling is cleared and rebuilt so it redraws unselected; this node
     * is then rebuilt in its selected form before onSelect runs and the parent refreshes layout
     * and focus.
     */
    public void select(boolean atStart) {
        for (ExpressionNode node : siblings) {
            if (node.selected) {
                node.selected = false;
                node.rebuild();
            }
        }

        selected = true;
        rebuild();
        onSelect(atStart);
        parent.markNeedsLayout();
        parent.refreshFocus();
    }

    /**
     * Default focus handling calls the no-argument select; OperandNode overrides this to focus one
     * of its fields.
     */
    protected void onSelect(boolean atStart) {
        select();
    }

    public boolean isSelectable() {
        return true;
    }

    public boolean isOperand() {
        return this instanceof OperandNode;
    }

    public boolean isClosingParen() {
        return this instanceof ParenNode && ((ParenNode) this).closing;
    }

    /**
     * Binary operator nodes count as spacers for cursor movement and deletion.
     */
    public boolean isSpacer() {
        return this instanceof BinaryNode;
    }

    public boolean isParen() {
        return this instanceof ParenNode;
    }

    public boolean isOpeningParen() {
        return this instanceof ParenNode && !((ParenNode) this).closing;
    }

    /**
     * Scans away from this paren in the matching direction, counting nested parens of the same
     * kind in gap. Example: in [(, (, A, ), )] starting at index 0, index 1 raises gap to 1, index
     * 3 lowers it to 0, and index 4 is returned. Throws a RuntimeException when no match exists.
     */
    public ParenNode findMatchingParen() {
        int gap = 0, index;

        if (isClosingParen()) {
            for (index = siblings.indexOf(this) - 1; index >= 0; index--) {
                if (siblings.get(index).isParen()) {
                    ParenNode paren = (ParenNode) siblings.get(index);
                    if (paren.isClosingParen()) {
                        gap++;
                    } else if (paren.isOpeningParen()) {
                        if (gap == 0)
                            return paren;
                        gap--;
                    }
                }
            }
        } else {
            for (index = siblings.indexOf(this) + 1; index != siblings.size(); index++) {
                if (siblings.get(index).isParen()) {
                    ParenNode paren = (ParenNode) siblings.get(index);
                    if (paren.isOpeningParen()) {
                        gap++;
                    } else if (paren.isClosingParen()) {
                        if (gap == 0)
                            return paren;
                        gap--;
                    }
                }
            }
        }

        throw new RuntimeException("parenthesis is missing");
    }

    /**
     * The factory supplies both the placeholder expression and the node; the result is cast to
     * OperandNode, so the factory must return one for a placeholder.
     */
    private OperandNode createOperand() {
        PropValueExpression expression = editor.createPlaceholder();
        ExpressionNode node = editor.createNode(expression);
        node.setExpression(expression);
        return (OperandNode) node;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
