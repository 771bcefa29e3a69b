/*
 * Modal prompt with one label, one text field and a Cancel/action button pair. The action button
 * routes through InputDialogAction to submit, which checks the field, notifies listeners with an
 * ActionEvent and closes the dialog; value, when set, serves as the error message for an empty
 * field.
 */
package unnamed;

public class InputDialog extends Dialog {
    private String labelText;
    private String actionText;
    protected LabelWidget inputField;
    private String initialText;
    private String value;

    public InputDialog(String title, String label, String action, String text, ActionListener al) {
        super(title);
        labelText = label;
        actionText = action;
        initialText = text;
        addActionListener(al);
    }

    @Override
    protected void initSkin() {
        super.initSkin();
        useNoMarginSkin();
        addCell(new SimpleLabel(labelText)).expand().setTopMargin(18).setLeftMargin(20).setBottomMargin(20);
        inputField = new LabelWidget(initialText);
        inputField.setOffsetX(300);
        addCell(inputField).setRightMargin(18);
        ButtonBar aButtonBar = new ButtonBar();
        // Starts a new row and spans both columns so the buttons sit centred under the label and
        // field.
        addCell(aButtonBar).markNewRow().center().setSpan(2);
        aButtonBar.addDefaultButton("Cancel");
        ButtonWidget btn = new ButtonWidget(actionText);
        btn.setState(1);
        btn.addActionListener(new InputDialogAction(this));
        aButtonBar.addButton(btn);
        inputField.addDismissListener(btn);
        // Field content is pre-selected so typing replaces the initial text.
        inputField.select();
    }


    public void submit() {
        // A blank field is rejected only when an error message has been set through setValue; the
        // dialog then stays open.
        if (inputField.isBlank() && value != null) {
            Dialog.showError(value, this);
            return;
        }
        if (!isValid()) return;
        // Listeners are notified before dismiss, so they can still read getText while the dialog
        // exists.
        fireAction(new ActionEvent(this));
        this.dismiss();
    }

    public boolean isValid() {
        return true;
    }

    public String getText() {
        return inputField.getText();
    }

    @Override
    public Dialog show(Widget owner) {
        super.show(owner);
        return this;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
