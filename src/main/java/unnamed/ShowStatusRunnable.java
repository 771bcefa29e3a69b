/*
 * Updates the wizard's status header with a message, a highlighted or plain color and an optional
 * spinner, then re-lays out and redraws the window.
 */
package unnamed;

class ShowStatusRunnable implements Runnable {

    final String message;
    final boolean highlight;
    final boolean withSpinner;
    final DiscoveryWizard owner;

    ShowStatusRunnable(DiscoveryWizard wizard, String text, boolean highlighted, boolean spinner) {
        owner = wizard;
        message = text;
        highlight = highlighted;
        withSpinner = spinner;
    }

    @Override
    public void run() {
        owner.headerPanel.setEnabled(true);
        owner.titleLabel.setText(message);
        owner.headerPanel.setColor(highlight ? DiscoveryWizard.HEADER_COLOR : DiscoveryWizard.TEXT_COLOR);
        // The header's children are rebuilt on each call, so the title label is added back either
        // with or without the spinner.
        owner.headerPanel.disposeChildren();
        if (withSpinner) {
            owner.headerPanel.addCell(new WidgetGroup(5, new ImageWidget("artwork/spinner_12-18-18_sprite.png"), owner.titleLabel));
        } else {
            owner.headerPanel.addCell(new WidgetGroup(0, owner.titleLabel));
        }
        // Discovery controls are enabled only when no spinner is shown.
        owner.setDiscoveryControlsEnabled(!withSpinner);
        owner.window.markNeedsLayout();
        owner.window.invalidateView();
    }
}
