/*
 * On each action event, calls zoomTo with 86,400 (24 × 3600) on the ZoomMenuAction's owner.
 */
package unnamed;

class Delay1DayListener implements ActionListener {

	final ZoomMenuAction owner;

	Delay1DayListener(ZoomMenuAction owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.owner.zoomTo(3600 * 24);
	}
}
