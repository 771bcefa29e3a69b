package unnamed;

class CellRendererStub extends Renderer {

    final DiscoveryWizard owner;

    CellRendererStub(DiscoveryWizard wizard, ViewContext viewContext) {
        super(viewContext);
        owner = wizard;
    }

    @Override
    protected void paintLabel(Graphics2 graphics, int x, int y, int width, String text) {
    }

    @Override
    public int getIconWidth() {
        return -4;
    }
}
