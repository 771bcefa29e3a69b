/*
 * Popup frame for the wizard that sets its margins to zero when the drawing surface is less than
 * 690 high, before the normal layout runs.
 */
package unnamed;

class LegacyVersionPanel extends PopupFrame {

    final DiscoveryWizard owner;

    LegacyVersionPanel(DiscoveryWizard wizard, String title) {
        super(title);
        owner = wizard;
    }

    @Override
    public void layout(GLPainter graphics) {
        if (graphics.getHeight() < 690) {
            layoutData = new Attachment(new Margins(0));
        }
        super.layout(graphics);
    }
}
