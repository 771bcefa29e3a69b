/*
 * Base for panels that show, create and edit a tree node. Subclasses supply the node list, the
 * content fields, extra buttons, validation and how edits are written back. buildDialog assembles
 * the widgets in a fixed order and picks buttons from the edit state. Editing a saved node works
 * on a clone, and the original is kept in savedNode for revertEdit. The changed flag drives both
 * the buttons offered and whether fields made by the create helpers are locked, so it must be set
 * before buildDialog runs.
 */
package unnamed;

import com.alvavia.ac.model.nodes.DevicesGroup;
import com.alvavia.lib.tree.Node;

import java.util.List;

public abstract class NodeEditDialog extends ContainerWidget {

    public static final String PRIVILEGE_ERROR = "Insufficient privileges to perform this operation";

    public static final String SET_PRIVILEGE_ERROR = "Insufficient privileges to execute this task on selected set of devices";

    public static final GLColor DEFAULT_STYLE = GLColor.OFF_WHITE;

    protected static final int DEFAULT_WIDTH = 200;
    /**
     * Server state read once at construction. Permission checks, clone setup and attaching or
     * collapsing nodes all go through it.
     */
    protected AbstractServerState context = App.getServerState();
    /**
     * Wraps contentPanel when usesProgress is true; it is not assigned otherwise.
     */
    protected ScrollPane loadingPane;
    /**
     * Null until buildDialog creates it, and left null when the dialog is not creatable and has no
     * footer button.
     */
    protected ButtonBar buttonPanel;
    protected ContainerWidget contentPanel;

    /**
     * True while the node is being edited or created; fields built while it is false are locked.
     */
    protected boolean changed;
    /**
     * True when the dialog sits inside a Dialog; cancel and save then dismiss that parent instead
     * of switching panels.
     */
    protected boolean windowed;
    protected boolean hidden;
    int index;

    protected String validationError;
    private Node parentNode;
    /**
     * Passed along with the new node to context.expandNodeAt when the node is attached.
     */
    protected int choice;
    /**
     * The original saved node, kept while its clone is edited; revertEdit restores it.
     */
    private Node savedNode;

    protected String label;
    protected ButtonWidget footerButton;
    protected Widget helpLink;

    public boolean usesProgress() {
        return true;
    }

    public boolean allowsButtons() {
        return true;
    }

    /**
     * True only for exactly one node with the given id; a null list gives false.
     */
    public boolean isSelectedId(int id) {
        List<Node> list = getNodes();
        if (list == null) {
            return false;
        }
        return list.size() == 1 && list.get(0).id == id;
    }

    public boolean hasSingleSelection() {
        return (getNodes() != null && getNodes().size() == 1);
    }

    /**
     * A null or empty node list throws here.
     */
    public Node getSelectedNode() {
        return getNodes().get(0);
    }

    /**
     * An id of 0 marks a node that has not been saved yet.
     */
    public boolean isNewNodeSelected() {
        return hasSingleSelection() && getNodes().get(0).id == 0;
    }


    public void onOpen() {

    }

    public boolean isCreatable() {
        return true;
    }

    public boolean isStandalone() {
        return false;
    }

    public boolean isClosable() {
        return true;
    }


    @Override
    public void draw(GLPainter painter) {
        // While widgets are globally enabled, paints the off-white backdrop over the bounds before
        // the children draw on top.
        if (Widget.globalEnabled) {
            painter.setColor(DEFAULT_STYLE);
            painter.fillRectFromClip(bounds);
        }
        super.draw(painter);
    }

    public ContainerWidget createLayout() {
        ContainerWidget panel = new ContainerWidget();
        panel.setGridLayout(new Margins(0), new Margins(0, 2, 0, 2));
        return panel;
    }

    public void onLoaded() {

    }

    /**
     * A single unsaved node gives New plus its generic name, and a single saved node gives its own
     * name. Any other count gives Unknown.
     */
    public String getTitle() {
        if (hasSingleSelection()) {
            return isNewNodeSelected() ? "New " + getSelectedNode().getGenericNodeName() : getSelectedNode().getNodeName();
        }
        return "Unknown";
    }


    public abstract void setNodes(List<Node> nodes);

    public abstract List<Node> getNodes();

    public abstract void buildContent();

    public abstract void layoutButtons(ButtonBar buttonBar);

    public abstract boolean canSave();

    public abstract void applyEdits();

    /**
     * A saved node is cloned and the clone's external references are set up against context, so
     * the original is untouched until saving. An unsaved node is edited in place. Either way, the
     * dialog switches to that single node in edit mode.
     */
    public void editNode(Node n) {
        if (n.isSaved()) {
            savedNode = n;
            n = n.Clone(false);
            n.initializeExternalReferences(context);
        }
        changed = true;
        setNodes(n.getAsList());
    }

    private void applyLayout(GridBagProps props) {
        // Standalone dialogs fill space in both directions; embedded ones stretch only vertically
        // and stay centred.
        if (isStandalone()) {
            props.stretchXY().fillXY();
        } else {
            props.stretchY().fillY().anchorCenter();
        }
    }

    /**
     * Only resets this widget's own grid layout to zero margins; buildDialog calls it before
     * re-adding rows.
     */
    protected void clearSelection() {
        setGridLayout(new Margins(0));
    }

    /**
     * Adds rows to the dialog above the content; task templates put their name field here.
     */
    public void buildTemplateFields() {

    }

    /**
     * Order matters. Old children are removed first, template rows sit above the content, and
     * contentPanel must exist before buildContent because the create helpers add to it. The button
     * bar exists before addExtraContent runs and is added as the last row.
     */
    public void buildDialog() {
        disposeChildren();
        clearSelection();
        buttonPanel = null;
        buildTemplateFields();
        contentPanel = createLayout();
        // With progress on, the content sits inside a semi-transparent scroll pane, and the pane
        // takes the layout cell.
        if (usesProgress()) {
            loadingPane = new ScrollPane();
            loadingPane.setDarkStyle(false);
            loadingPane.setAlpha(0.7F);
            loadingPane.addChild(contentPanel);
            applyLayout(addCell(loadingPane).markNewRow());
        } else {
            applyLayout(addCell(contentPanel).markNewRow());
        }

        buildContent();
        if (isCreatable() || footerButton != null) {
            buttonPanel = new ButtonBar();
            buttonPanel.setSpacing(0);
        }
        addExtraContent();
        if (isCreatable() || footerButton != null) {
            if (isCreatable()) {
                addButtons();
                populateButtons(buttonPanel);
            }
            if (footerButton != null) {
                buttonPanel.addChild(footerButton);
            }
            // An empty bar is replaced by an empty container, so the footer row is still added.
            if (buttonPanel.getChildWidgets().size() > 0) {
                addCell(buttonPanel).stretchX().markNewRow().fillX();
            } else {
                addCell(new ContainerWidget()).stretchX().markNewRow().fillX();
            }
        }
        if (changed) {
            onLoaded();
        }
        markNeedsLayout();
    }

    /**
     * Runs after addButtons, so subclass buttons follow the standard ones in the bar.
     */
    protected void populateButtons(ButtonBar buttonBar) {
        layoutButtons(buttonBar);
    }


    protected String getTypeName() {
        return getSelectedNode().getGenericNodeName();
    }

    /**
     * Needs buttonPanel, which buildDialog creates before calling this. The first case that fits
     * wins. An unsaved node gets Cancel and Create. A saved node not being edited gets Close,
     * unless it is a DevicesGroup or not closable. A node being edited gets Cancel and Apply.
     * Several nodes get no buttons.
     */
    public void addButtons() {
        if (!allowsButtons()) {
            return;
        }
        if (isNewNodeSelected()) {
            ButtonWidget cancelButton = new ButtonWidget("Cancel", new CancelCreateListener(this));
            cancelButton.setOffsetX(80);
            buttonPanel.addChild(cancelButton);
            ButtonWidget createButton = new ButtonWidget("Create", new CreateListener(this));
            createButton.setOffsetX(80);
            createButton.setState(1);
            buttonPanel.addChild(createButton);
        } else if (hasSingleSelection() && !changed && isClosable() && !(getNodes().get(0) instanceof DevicesGroup)) {
            ButtonWidget closeButton = new ButtonWidget("Close", new CloseListener(this));
            closeButton.setOffsetX(80);
            buttonPanel.addChild(closeButton);
        } else if (hasSingleSelection() && changed) {
            ButtonWidget cancelButton = new ButtonWidget("Cancel", new CancelEditListener(this));
            cancelButton.setOffsetX(80);
            buttonPanel.addChild(cancelButton);
            ButtonWidget applyButton = new ButtonWidget("Apply", new SaveNodeAction(this));
            applyButton.setOffsetX(80);
            applyButton.setState(1);
            buttonPanel.addChild(applyButton);
        }
    }

    /**
     * Clamps the window size hint into [min, max], and falls back to min when there is no hint.
     * Example: with min 100 and max 300, a hint of 500 gives 300, and a hint of 50 or none gives
     * 100.
     */
    public int clampSize(int min, int max) {
        SizeHint hint = App.getPrimaryRuntime().getWindowSizeHint();
        return Math.min(Math.max(hint == null ? min : hint.value, min), max);
    }

    /**
     * The help panel, when set, is shown before any check, so it appears even if deletion is
     * refused. Removal is confirmed only when hasPermission(3, context) passes and canRemoveNow
     * returns null; a non-null result is shown as the error.
     */
    public void deleteNode() {
        if (helpLink != null) {
            App.getPrimaryRuntime().setCurrentPanel(helpLink);
        }
        if (!getNodes().get(0).hasPermission(3, context)) {
            Dialog.showError(PRIVILEGE_ERROR, this);
            return;
        }
        Node node = getSelectedNode();
        String reason = node.canRemoveNow(context);
        if (reason != null) {
            Dialog.showError(reason, this);
        } else {
            App.getPrimaryRuntime().confirmRemove(node.getAsList(), this);
        }
    }

    /**
     * changed is set before editNode and buildDialog, so the rebuilt fields come out unlocked and
     * Cancel and Apply are offered.
     */
    public void startEdit() {
        if (!getNodes().get(0).hasPermission(2, context)) {
            Dialog.showError(PRIVILEGE_ERROR, this);
            return;
        }
        changed = true;
        editNode(getNodes().get(0));
        buildDialog();
    }

    /**
     * A windowed dialog's parent must be a Dialog for the cast. An embedded dialog hands its
     * current nodes back to the details view.
     */
    public void cancelEdit() {
        if (windowed) {
            ((Dialog) parent).dismiss();
        } else {
            App.getPrimaryRuntime().showNodeDetails(getNodes());
        }
    }

    /**
     * Restores the original when a clone was being edited, then rebuilds in view mode, so fields
     * lock and the view-mode buttons return.
     */
    public void revertEdit() {
        changed = false;
        if (savedNode != null) {
            setNodes(savedNode.getAsList());
        }
        buildDialog();
    }

    public void onSaved(int id) {

    }

    /**
     * The base version hands the node and the choice value to context.expandNodeAt.
     */
    protected void attachNode(Node child) {
        context.expandNodeAt(child, choice);
    }

    /**
     * Nothing happens when validation fails. Otherwise edits are applied, the node gets parentNode
     * as its parent, and edit mode ends before attaching. A NodeCreatedHandler is then armed for
     * the node through the device tree listener.
     */
    public void createNode() {
        if (isValidForSave()) {
            beforeSave();
            Node child = getSelectedNode();
            child.setParent(parentNode);
            changed = false;
            attachNode(child);
            App.getPrimaryRuntime().getDeviceTreeListener().armNodeWatch(child, new NodeCreatedHandler(this));
        }
    }

    protected void beforeSave() {
        applyEdits();
    }

    protected boolean isValidForSave() {
        return canSave();
    }

    /**
     * Order: validate, apply edits, collapse the node through context, leave edit mode, then call
     * onSaved with the node id. A windowed dialog fires an action on its parent before dismissing
     * it; an embedded one rebuilds in view mode. Returns false only when validation fails.
     */
    public boolean saveNode() {
        if (!isValidForSave()) {
            return false;
        }
        beforeSave();
        Node child = getSelectedNode();
        context.collapseNode(child);
        changed = false;
        onSaved(child.id);
        if (windowed) {
            parent.fireAction(new ActionEvent(parent));
            ((Dialog) parent).dismiss();
        } else {
            buildDialog();
        }
        return true;
    }

    /**
     * Reads the caption from the widget just before label among its parent's children, which is
     * where the create helpers put it. A null message passes through as null. With append true,
     * the result is s then the caption, e.g. Please, enter followed by Name gives Please, enter
     * Name. With append false, it is the caption, a space, then s.
     */
    private String prefixLabel(ControlWidget label, String s, boolean append) {
        if (s == null) {
            return null;
        }
        int labelIndex = label.getParent().getChildWidgets().indexOf(label) - 1;
        SimpleLabel caption = (SimpleLabel) label.getParent().getChildWidgets().get(labelIndex);
        return append ? s + "" + caption.getText() + "" : "" + caption.getText() + " " + s;
    }

    protected LabelWidget createEmptyTextField(String s) {
        return createTextField(s, "", 200);
    }

    protected LabelWidget createTextField(String s, Object obj) {
        return createTextField(s, obj, 200);
    }

    /**
     * Adds the caption on a new row, right-aligned, and the field beside it, left-aligned;
     * prefixLabel relies on this order. A null value shows as empty text, and the field is locked
     * outside edit mode.
     */
    protected LabelWidget createTextField(String s, Object obj, int offsetX) {
        LabelWidget textBox = new LabelWidget(obj != null ? obj.toString() : "");
        textBox.setOffsetX(offsetX);
        contentPanel.addLabel(s).markNewRow().anchorEast();
        contentPanel.addCell(textBox).anchorWest();
        textBox.setLocked(!changed);
        return textBox;
    }

    /**
     * The value is selected before locking, so a locked combo still shows it.
     */
    protected ListWidget createComboBox(String s, String[] values, Object[] selectedValue, Object obj, int offsetX) {
        ListWidget comboBox = new ListWidget(values, selectedValue);
        comboBox.selectByValue(obj);
        comboBox.setOffsetX(offsetX);
        contentPanel.addLabel(s).markNewRow().anchorEast();
        contentPanel.addCell(comboBox);
        comboBox.setLocked(!changed);
        return comboBox;
    }

    /**
     * A missing choice yields Please, select followed by the caption.
     */
    protected boolean validateCombo(ListWidget comboBox) {
        validationError = null;
        if (comboBox.getSelectedValue() == null) {
            validationError = ("Please, select ");
        }
        validationError = prefixLabel(comboBox, validationError, true);
        return (validationError == null);
    }

    /**
     * Does nothing without a bar or buttons; the first child must be a ButtonWidget.
     */
    public void focusFirstButton() {
        if (buttonPanel == null || buttonPanel.getChildWidgets().size() == 0) {
            return;
        }
        ((ButtonWidget) buttonPanel.getChildWidgets().get(0)).select();
    }

    protected boolean validateNotEmpty(LabelWidget textBox) {
        validationError = null;
        if (textBox.isBlank()) {
            validationError = ("Please, enter ");
        }
        validationError = prefixLabel(textBox, validationError, true);
        return (validationError == null);
    }

    /**
     * After the emptiness test, only checks for an @: a@b passes, and ab gives Invalid followed by
     * the caption.
     */
    protected boolean validateEmail(LabelWidget textBox) {
        validationError = null;

        if (!validateNotEmpty(textBox)) {
            return false;
        }

        if (textBox.getText().indexOf('@') == -1) {
            validationError = ("Invalid ");
        }
        validationError = prefixLabel(textBox, validationError, true);
        return (validationError == null);
    }

    /**
     * The same check as validateEmail, except that a blank field passes.
     */
    protected boolean validateOptionalEmail(LabelWidget textBox) {
        validationError = null;

        if (textBox.isBlank()) {
            return true;
        }

        if (textBox.getText().indexOf('@') == -1) {
            validationError = ("Invalid ");
        }
        validationError = prefixLabel(textBox, validationError, true);

        return (validationError == null);
    }

    /**
     * An optional field holding only whitespace passes before any other check. A non-null result
     * from validateIpAddress counts as invalid, and the message puts the caption first, e.g.
     * Address should be a valid IP.
     */
    public boolean validateIp(LabelWidget textBox, boolean required) {
        validationError = null;
        String s = textBox.getText();
        if (!required && s.trim().length() == 0) {
            return true;
        }
        if (!validateNotEmpty(textBox)) {
            return false;
        }
        if (BoardConfigUtils.validateIpAddress(s) != null) {
            validationError = "should be a valid IP";
        }
        validationError = prefixLabel(textBox, validationError, false);
        return (validationError == null);
    }

    /**
     * Checks run in order: non-empty, integer, not negative, then the inclusive bounds num1 and
     * num2, either of which may be null. Example: with bounds 1 and 100, 0 is rejected as less
     * than 1 and 101 as greater than 100. Negatives are rejected even when num1 is negative.
     */
    protected boolean validateInteger(LabelWidget textBox, Integer num1, Integer num2) {
        validationError = null;
        if (!validateNotEmpty(textBox)) {
            return false;
        }
        if (!textBox.isInteger()) validationError = "should be a valid number";
        if (validationError == null) {
            int i = textBox.getInt();
            if (i < 0) {
                validationError = " cannot be negative";
            } else if (num1 != null && i < num1) {
                validationError = " should not be less than " + num1;
            } else if (num2 != null && i > num2) {
                validationError = " should not be greater than " + num2;
            }
        }
        validationError = prefixLabel(textBox, validationError, false);
        return (validationError == null);
    }

    /**
     * The same checks as validateInteger, using float parsing. The integer bounds are compared as
     * floats, so 100.5 fails an upper bound of 100.
     */
    protected boolean validateFloat(LabelWidget textBox, Integer num1, Integer num2) {
        validationError = null;
        if (!validateNotEmpty(textBox)) {
            return false;
        }
        if (!textBox.isFloat()) validationError = "should be a valid number";
        if (validationError == null) {
            float f = textBox.getFloat();
            if (f < 0.0F) {
                validationError = " cannot be negative";
            } else if (num1 != null && f < num1) {
                validationError = " should not be less than " + num1;
            } else if (num2 != null && f > num2) {
                validationError = " should not be greater than " + num2;
            }
        }
        validationError = prefixLabel(textBox, validationError, false);
        return (validationError == null);
    }

    public void addExtraContent() {

    }

    public Node getParentNode() {
        return parentNode;
    }

    public void setParentNode(Node parentNode) {
        this.parentNode = parentNode;
    }

    public int getChoice() {
        return choice;
    }

    public void setChoice(int choice) {
        this.choice = choice;
    }

    public boolean isChanged() {
        return changed;
    }

    /**
     * Only sets the edit state (isChanged reads it); it enables nothing.
     */
    public void setChanged(boolean value) {
        changed = value;
    }

    public boolean isWindowed() {
        return windowed;
    }

    public void setWindowed(boolean z) {
        windowed = z;
    }

    public void onClose() {

    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int i) {
        index = i;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean z) {
        hidden = z;
    }

    public String getHint() {
        return null;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String s) {
        label = s;
    }

    public ButtonWidget getFooterButton() {
        return footerButton;
    }

    public void setFooterButton(ButtonWidget buttonWidget) {
        footerButton = buttonWidget;
    }

    public Widget getHelpLink() {
        return helpLink;
    }

    public void setHelpLink(Widget widget) {
        helpLink = widget;
    }
}
