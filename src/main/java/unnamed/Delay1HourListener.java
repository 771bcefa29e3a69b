/*
 * On each action event, calls zoomTo with 3600 on the ZoomMenuAction's owner.
 */
package unnamed;

class Delay1HourListener implements ActionListener {

	final ZoomMenuAction owner;

	Delay1HourListener(ZoomMenuAction owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.owner.zoomTo(3600);
	}
}
