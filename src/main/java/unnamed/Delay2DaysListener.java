/*
 * On each action event, calls zoomTo with 172,800 (2 × 24 × 3600) on the ZoomMenuAction's owner.
 */
package unnamed;

class Delay2DaysListener implements ActionListener {

	final ZoomMenuAction owner;

	Delay2DaysListener(ZoomMenuAction owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.owner.zoomTo(3600 * 24 * 2);
	}
}
