/*
 * Key filter for the search box. For key codes 9 and 10, while the box is enabled, it selects the
 * panel, picks the first listed row and consumes the key.
 */
package unnamed;

class SearchKeyHandler implements WidgetFilter {

    final DeviceListPanel panel;

    SearchKeyHandler(final DeviceListPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean accept(final ControlWidget styledWidget, final KeyboardEvent keyEvent) {
        boolean b = false;
        if ((keyEvent.keyCode == 9 || keyEvent.keyCode == 10) && this.panel.searchField.isEnabled()) {
            this.panel.select();
            if (this.panel.visibleNodes.size() != 0) {
                this.panel.listView.selectItem(this.panel.visibleNodes.get(0));
            }
            this.panel.invalidateView();
            // Returning true marks the key as handled; every other key returns false.
            b = true;
        }
        return b;
    }
}
