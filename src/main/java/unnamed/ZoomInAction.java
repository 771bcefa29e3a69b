/*
 * Raises the slider value by the control's step and caps it at 1, then notifies the control's
 * change listeners.
 */
package unnamed;

class ZoomInAction implements ActionListener {
	final ZoomControl zoom;

	ZoomInAction(ZoomControl zoom) {
		this.zoom = zoom;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		float current = zoom.slider.getValue();
		zoom.slider.setValue(current + zoom.step > 1 ? 1 : current + zoom.step);
		zoom.notifyListeners();
	}
}
