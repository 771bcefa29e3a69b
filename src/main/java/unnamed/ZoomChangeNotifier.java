/*
 * Passes slider actions on to the zoom control, so each slider change reaches its change
 * listeners.
 */
package unnamed;

class ZoomChangeNotifier implements ActionListener {
	final ZoomControl zoom;

	ZoomChangeNotifier(ZoomControl zoom) {
		this.zoom = zoom;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		zoom.notifyListeners();
	}
}
