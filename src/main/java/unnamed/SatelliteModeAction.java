/*
 * Handler for the toolbar's Satellite segment: switches the panel to map mode with the non-OSM map
 * source.
 */
package unnamed;

class SatelliteModeAction implements ActionListener {
    final LiveViewPanel view;

    SatelliteModeAction(LiveViewPanel view) {
        this.view = view;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        view.switchMapMode(true, false);
    }
}
