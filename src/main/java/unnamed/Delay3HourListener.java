/*
 * On each action event, calls zoomTo with 10,800 (3 × 3600) on the ZoomMenuAction's owner.
 */
package unnamed;

class Delay3HourListener implements ActionListener {

	final ZoomMenuAction owner;

	Delay3HourListener(ZoomMenuAction owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.owner.zoomTo(3600 * 3);
	}
}
