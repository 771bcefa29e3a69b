/*
 * Animates an overlay dialog's bounds from a start rectangle by fixed deltas, one tick at a time.
 * Each tick builds a fresh rectangle and marks the dialog for layout. The final tick dismisses the
 * dialog and invalidates the task list.
 */
package unnamed;

class RectAnimationListener implements AnimationTickListener {
	final Rect startRect;
	final int deltaX;
	final int deltaY;
	final int deltaW;
	final int deltaH;
	final OverlayDialog panel;
	final TaskListView taskListView;

	RectAnimationListener(TaskListView taskListView, Rect bounds, int dX, int dY, int dW, int dH, OverlayDialog dialog) {
		super();
		this.taskListView = taskListView;
		startRect = bounds;
		deltaX = dX;
		deltaY = dY;
		deltaW = dW;
		deltaH = dH;
		panel = dialog;
	}

	@Override
	public void onHandleAnimationTick(int type, int elapsedMillis,
			int remainingMillis, float progress,
			boolean lastTick) {

		Rect b = new Rect();

		// ease-out cubic: fraction = 1 - (1 - t)^3
		float l = 1 - progress;
		float fraction = 1 - l * l * l;

		// Example: progress 0.5 gives l = 0.5 and fraction 0.875, so a deltaX of -200 moves x by
		// -175. The int cast truncates toward zero.
		b.x = startRect.x + (int) (deltaX * fraction);
		b.y = startRect.y + (int) (deltaY * fraction);

		b.width = startRect.width + (int) (deltaW * fraction);
		b.height = startRect.height + (int) (deltaH * fraction);

		panel.setBounds(b);
		panel.markNeedsLayout();

		if (lastTick) {
			panel.dismiss();
			taskListView.invalidateView();
		}
	}
}
