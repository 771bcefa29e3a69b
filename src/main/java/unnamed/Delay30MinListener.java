/*
 * On each action event, calls zoomTo with 1800 on the ZoomMenuAction's owner.
 */
package unnamed;

class Delay30MinListener implements ActionListener {

	final ZoomMenuAction owner;

	Delay30MinListener(ZoomMenuAction owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.owner.zoomTo(1800);
	}
}
