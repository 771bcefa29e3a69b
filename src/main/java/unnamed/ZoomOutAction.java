/*
 * Lowers the slider value by the control's step and stops at 0, then notifies the control's change
 * listeners.
 */
package unnamed;

class ZoomOutAction implements ActionListener {
	final ZoomControl zoom;

	ZoomOutAction(ZoomControl zoom) {
		this.zoom = zoom;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		float current = zoom.slider.getValue();
		zoom.slider.setValue(current - zoom.step < 0 ? 0 : current - zoom.step);
		zoom.notifyListeners();
	}
}
