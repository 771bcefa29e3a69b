package unnamed;

/**
 * Map button action: switches to map view with the street map (mapType 0).
 */
class MapModeAction implements ActionListener {
    final LiveViewPanel view;

    MapModeAction(LiveViewPanel view) {
        this.view = view;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        view.switchMapMode(true, true);
    }
}
