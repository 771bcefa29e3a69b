/*
 * Device icon renderer for the wizard that paints no label text and reports an icon width of -4.
 */
package unnamed;

class CellRendererStub extends DeviceIconRenderer {

    final DiscoveryWizard owner;

    CellRendererStub(DiscoveryWizard wizard, AbstractServerState viewContext) {
        super(viewContext);
        owner = wizard;
    }

    /**
     * Left empty, so only the icon is drawn and never the label.
     */
    @Override
    protected void paintLabel(GLPainter graphics, int x, int y, int width, String text) {
    }

    @Override
    public int getIconWidth() {
        return -4;
    }
}
