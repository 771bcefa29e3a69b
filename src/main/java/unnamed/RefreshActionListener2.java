package unnamed;

/**
 * Any action in the search box reruns the device search.
 */
class RefreshActionListener2 implements ActionListener {

    final DeviceListPanel panel;

    RefreshActionListener2(final DeviceListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent2) {
        this.panel.applySearchFilter();
    }
}
