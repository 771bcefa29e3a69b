package unnamed;

/**
 * Device list panel whose search setup only registers the search listeners.
 */
class InnerTask extends SimpleDeviceListPanel {
    final App owner;

    @Override
    public void initSearch() {
        registerSearchListeners();
    }

    InnerTask(App app) {
        this.owner = app;
    }
}
