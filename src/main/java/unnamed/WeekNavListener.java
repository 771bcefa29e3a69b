package unnamed;

class WeekNavListener implements ActionListener {

	final ZoomMenuAction owner;

	WeekNavListener(ZoomMenuAction owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Seven days of seconds.
		owner.owner.zoomTo(3600 * 24 * 7);
	}
}
