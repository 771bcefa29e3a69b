/*
 * Overlay dialog that shows a spinner with a processing label, a status line, and a Cancel button
 * while work runs. Both constructors reset the flags and then build the layout.
 * CancelProgressAction writes the package-visible cancelled, processingLabel and cancelButton
 * fields directly, and isCancelled reports the flag. markFinished swaps the spinner for a success
 * or warning icon and turns the button into Close. setStatus, setProcessingText and markFinished
 * synchronize on the dialog.
 */
package unnamed;

public class ProgressDialog extends OverlayDialog {
    private SimpleLabel statusLabel;

    SimpleLabel processingLabel;

    ButtonWidget cancelButton;

    /**
     * Boxed; each constructor sets it to false before initLayout, so unboxing in buildSpinnerPanel
     * finds a value.
     */
    Boolean cancelled;

    private ImageWidget statusIcon;

    private ContainerWidget spinnerRow;

    /**
     * When true, cancelling dismisses the dialog at once instead of waiting for markFinished.
     */
    boolean closeOnFinish;

    public ProgressDialog() {
        this.cancelled = false;
        this.closeOnFinish = false;
        this.initLayout();
    }

    public ProgressDialog(final String title) {
        super(title);
        this.cancelled = false;
        this.closeOnFinish = false;
        this.initLayout();
    }

    private ContainerWidget buildSpinnerPanel() {
        final ContainerWidget panel = new ContainerWidget();
        panel.setGridLayout(0, 5);
        this.spinnerRow = new ContainerWidget();
        this.spinnerRow.setGridLayout(0, 5);
        // No spinner is added if the dialog is already cancelled when the panel is built.
        if (!this.cancelled) {
            this.statusIcon = new ImageWidget("artwork/spinner_12-18-18_sprite.png");
            this.spinnerRow.addCell(this.statusIcon);
        }
        // Existing labels are reused, so rebuilding the panel keeps their current text.
        if (this.processingLabel == null) {
            (this.processingLabel = new SimpleLabel("Processing...")).setFontSize(5);
        }
        this.spinnerRow.addCell(this.processingLabel);
        panel.addCell(this.spinnerRow);
        if (this.statusLabel == null) {
            this.statusLabel = new SimpleLabel("Progress status");
        }
        panel.addCell(this.statusLabel).fillX().expandY().fillY();

        return panel;
    }

    @Override
    protected void initSkin() {
        super.initSkin();
        this.useNoMarginSkin();
    }

    private void initLayout() {
        // Existing children are removed first, so running the layout again does not add the panels
        // twice.
        this.disposeChildren();
        this.addCell(this.buildSpinnerPanel()).expand().fill();
        this.addCell(this.buildCancelBar()).expandX().expandY().fillX();
    }

    private ButtonBar buildCancelBar() {
        final ButtonBar buttonBar = new ButtonBar();
        // Kept in a field so CancelProgressAction, configureCancelButton and markFinished can
        // change the button.
        buttonBar.addButton((this.cancelButton = new ButtonWidget("Cancel", new CancelProgressAction(this))));

        return buttonBar;
    }

    public void configureCancelButton(final String label, final boolean enabled, final ActionListener listener) {
        this.cancelButton.setText(label);
        this.cancelButton.setDisabled(!enabled);
        // The default CancelProgressAction is removed here, so cancelled stays false unless the
        // new listener sets it.
        this.cancelButton.clearActionListeners();
        this.cancelButton.addActionListener(listener);
    }

    public synchronized void setStatus(final String text) {
        this.statusLabel.setText(text);
        this.markNeedsLayout();
    }

    public synchronized void setProcessingText(final String text) {
        this.processingLabel.setText(text);
        this.markNeedsLayout();
    }

    public Boolean isCancelled() {
        return this.cancelled;
    }

    public synchronized void markFinished() {
        this.processingLabel.setText("Done");
        this.cancelButton.setText("Close");
        this.cancelButton.setDisabled(false);
        this.cancelButton.setActionListener(new CloseProgressAction(this));
        // The icon and label are removed and added again so the new icon comes before the label in
        // the row.
        this.spinnerRow.removeChild(this.statusIcon);
        this.spinnerRow.removeChild(this.processingLabel);
        // After a cancel, a warning icon is shown and the status line is replaced; otherwise a
        // success icon is shown and the status keeps its last text.
        if (this.cancelled) {
            this.statusIcon = new ImageWidget("artwork/warning_icon.png");
            this.statusLabel.setText("Canceled by user");
        } else {
            this.statusIcon = new ImageWidget("artwork/task_succ_icon.png");
        }
        this.spinnerRow.addCell(this.statusIcon);
        this.spinnerRow.addCell(this.processingLabel);
        this.markNeedsLayout();
        this.invalidateView();
    }

    public void setCloseOnFinish(final boolean b) {
        this.closeOnFinish = b;
    }
}
