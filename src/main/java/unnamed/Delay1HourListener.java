package unnamed;

class Delay1HourListener implements Action {

	final ZoomMenuAction owner;

	Delay1HourListener(ZoomMenuAction owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(SelectionEvent event) {
		// Sets the zoom span to 3600 seconds, that is one hour.
		owner.owner.setTimeSpan(3600);
	}
}
