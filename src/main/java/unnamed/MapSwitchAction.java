package unnamed;

/**
 * Satellite button action: switches to map view with mapType 1.
 */
class MapSwitchAction implements ActionListener {
    final LiveViewPanel view;

    MapSwitchAction(LiveViewPanel view) {
        this.view = view;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        view.switchMapMode(true, false);
    }
}
