/*
 * Lighter variant of the device list: no grid, tinted odd rows, no search wiring, and toolbar
 * actions refreshed after each item activation.
 */
package unnamed;

public class SimpleDeviceListPanel extends DeviceListPanel {
    @Override
    protected void configure() {
        this.listView.setGridShown(false);
        this.listView.setOddRowColor(GLColor.fromRgb(16119285));
    }

    @Override
    protected void setStatusText(final String title) {
        if (this.getParent() instanceof ToolboxHeader) {
            ((ToolboxHeader) this.getParent()).setTitle(title);
        }
    }

    @Override
    public void initSearch() {
    }

    @Override
    protected void onItemActivated() {
        super.onItemActivated();
        App.getController().refreshToolbarActions();
    }
}
