/*
 * Re-runs the panel's device search whenever the search box fires an action.
 */
package unnamed;

class SearchFilterListener implements ActionListener {

    final DeviceListPanel panel;

    SearchFilterListener(final DeviceListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        this.panel.applySearchFilter();
    }
}
