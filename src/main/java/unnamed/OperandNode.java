/*
 * Edits one property-value operand. When unselected, it shows a single button with the tag,
 * operator code and value text, and clicking it activates the node. When selected, it shows three
 * fields in focus order: a label type-ahead, an operator type-ahead and a value label. It acts as
 * the key filter for all three, so arrows and tab move between fields and leave the node at either
 * end through ExpressionNode.moveCursor. rebuild can keep one active field alive across a rebuild
 * instead of recreating it.
 */
package unnamed;

import com.alvavia.ac.statstracker.TaggedField;
import com.alvavia.lib.expressions.Expression;
import com.alvavia.lib.expressions.PropValueExpression;

import java.util.ArrayList;
import java.util.List;

public class OperandNode extends ExpressionNode implements WidgetFilter {
    protected static final int MAX_WIDTH = 500;
    protected PropValueExpression expression;

    protected TypeAheadPopup labelField;
    protected TypeAheadPopup operatorField;
    protected MinWidthLabel valueField;

    /**
     * The ordered focus list; it is filled by layoutFields during a selected rebuild, so it is
     * empty until the node has been selected once.
     */
    protected List<ControlWidget> fields = new ArrayList<>();
    /**
     * The one field that rebuild neither disposes nor recreates; rebuild clears it again when it
     * finishes.
     */
    protected ControlWidget activeField;

    /**
     * Returning true consumes arrow, tab and delete keys; other keys return false so the field
     * handles them. Shift with tab moves backward.
     */
    @Override
    public boolean accept(ControlWidget field, KeyboardEvent keyEvent) {
        if (keyEvent.keyCode == 37) { // left arrow
            moveFocus(field, true);
            return true;
        } else if (keyEvent.keyCode == 39) { // right arrow
            moveFocus(field, false);
            return true;
        } else if (keyEvent.keyCode == 9) { // tab
            moveFocus(field, keyEvent.shiftDown);
            return true;
        } else if (keyEvent.keyCode == 127) { // delete
            deleteToken(false);
            return true;
        }

        return false;
    }

    /**
     * Empty, so operands never get the focus outline drawn by the base class.
     */
    @Override
    protected void writeSuffix(GLPainter graphics) {
    }

    @Override
    public void moveCursor(boolean fromPrev) {
        moveFocus(getFocusedField(), fromPrev);
    }

    /**
     * Falls back to the first field when none reports being selected.
     */
    protected ControlWidget getFocusedField() {
        for (ControlWidget widget : fields) {
            if (widget.isSelectedWidget())
                return widget;
        }
        return fields.get(0);
    }

    /**
     * Clears the text selection of the field being left. At the first or last field it moves to
     * the neighbouring token instead of wrapping, and it always returns true.
     */
    protected boolean moveFocus(ControlWidget field, boolean fromPrev) {
        if (field instanceof LabelWidget)
            ((LabelWidget) field).clearSelection();
        int index = fields.indexOf(field);
        if (fromPrev) {
            if (index == 0) {
                super.moveCursor(true);
            } else {
                focusField(fields.get(index - 1));
            }
        } else {
            if (index == fields.size() - 1) {
                super.moveCursor(false);
            } else {
                focusField(fields.get(index + 1));
            }
        }

        return true;
    }

    @Override
    protected void onSelect(boolean atStart) {
        if (selected)
            focusField(fields.get(atStart ? 0 : fields.size() - 1));
    }

    protected void focusField(ControlWidget field) {
        if (field instanceof LabelWidget)
            ((LabelWidget) field).selectAll();
        field.select();
    }

    @Override
    public void rebuild() {
        // release old children except the field that is currently being edited
        for (Widget child : children) {
            if (child != activeField)
                child.dispose();
        }
        children.clear();

        setLayout(new BoxLayout(2, 3));
        if (selected) {
            // References to inactive fields are dropped so createFields builds fresh widgets for
            // them.
            if (!isActive(labelField))
                labelField = null;
            if (!isActive(operatorField))
                operatorField = null;
            if (!isActive(valueField))
                valueField = null;
            createFields();
            layoutFields();

            // With no field kept across the rebuild, focus starts on the label field.
            if (activeField == null) {
                labelField.select();
            }

        } else {
            String tagName = TaggedField.parseTag(expression.propName);

            // The button's click runs activate, which selects this node and triggers a rebuild
            // into edit fields.
            ButtonWidget button = new ButtonWidget(tagName + " " + expression.opCode + " " + expression.getValueString(), event -> activate());
            button.setBorderWidth(padding);
            button.setLocked(locked);
            addChild(button);
        }

        activeField = null;
    }

    protected boolean isActive(ControlWidget widget) {
        return widget != null && activeField == widget;
    }

    /**
     * Creates only fields that are not active, fills them, then registers this node as the filter
     * of each one so accept receives their keystrokes.
     */
    protected void createFields() {
        if (!isActive(labelField)) {
            labelField = new TypeAheadPopup();
            labelField.setBorderWidth(padding);
            labelField.setPopupWidth(MAX_WIDTH);
        }

        createLabelField();

        if (!isActive(operatorField)) {
            operatorField = new TypeAheadPopup();
            operatorField.setBorderWidth(padding);
            operatorField.setPopupWidth(MAX_WIDTH);
        }

        createOperatorField();

        if (!isActive(valueField)) {
            valueField = new MinWidthLabel();
            valueField.setBorderWidth(padding);
            valueField.setOffsetX(50);
            valueField.setSelectAllOnFocus(true);
        }

        createValueField();

        if (labelField != null)
            labelField.setFilter(this);
        if (operatorField != null)
            operatorField.setFilter(this);
        if (valueField != null)
            valueField.setFilter(this);
    }

    protected void layoutFields() {
        // The order the fields are added here is also the focus order used by moveFocus.
        addChild(labelField);
        addChild(operatorField);
        addChild(valueField);

        fields.clear();
        fields.add(labelField);
        fields.add(operatorField);
        fields.add(valueField);
    }

    @Override
    public void select() {
        // While collapsed, selection goes straight to the label field.
        if (collapsed) {
            labelField.select();
        } else {
            super.select();
        }
    }

    protected boolean isLast(ControlWidget widget) {
        return fields.get(fields.size() - 1) == widget;
    }

    protected boolean isFirst(ControlWidget widget) {
        return fields.get(0) == widget;
    }

    protected void createLabelField() {
        // An active field is left untouched so the user's current choice survives the rebuild;
        // otherwise it gets three fixed items and its first item is selected.
        if (!isActive(labelField)) {
            labelField.setItemsFromArray(new Object[]{"One", "Two", "Three"});
            labelField.selectByValue(labelField.getItems().get(0).value);
        }
    }

    protected void createOperatorField() {
        if (!isActive(operatorField)) {
            operatorField.setItemsFromArray(PropValueExpression.STRING_OPERATIONS);
            operatorField.selectByValue(operatorField.getItems().get(0).value);
        }
    }

    protected void createValueField() {
        // Unlike the other two fields, the value text is reset on every rebuild, even when the
        // field is active.
        valueField.setTextAndReset("test");
    }

    @Override
    public void addClosingParen() {

    }

    @Override
    public void setExpression(Expression expression) {
        this.expression = (PropValueExpression) expression;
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

    @Override
    public Size measure(Size size, GLPainter graphics) {
        return super.measure(size, graphics);
    }
}
