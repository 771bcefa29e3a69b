package unnamed;

/**
 * Satellite button action: switches to map view with mapType 1.
 */
class MapSwitchAction implements Action {
    final LiveViewPanel view;

    MapSwitchAction(LiveViewPanel view) {
        this.view = view;
    }

    @Override
    public void actionPerformed(SelectionEvent event) {
        view.switchMapMode(true, false);
    }
}
