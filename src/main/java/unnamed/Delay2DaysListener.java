package unnamed;

class Delay2DaysListener implements Action {

	final ZoomMenuAction owner;

	Delay2DaysListener(ZoomMenuAction owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(SelectionEvent event) {
		// Sets the zoom span to 172800 seconds, that is two days.
		owner.owner.setTimeSpan(3600 * 24 * 2);
	}
}
