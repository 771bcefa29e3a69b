package unnamed;

class Delay3HourListener implements Action {

	final ZoomMenuAction owner;

	Delay3HourListener(ZoomMenuAction owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(SelectionEvent event) {
		// Sets the zoom span to 10800 seconds, that is three hours.
		owner.owner.setTimeSpan(3600 * 3);
	}
}
