/*
 * Key handler that acts only on key down with code 10 or 13: it selects the button, passes the
 * same event to it, asks the owner to redraw and consumes the event. Key up and every other code
 * are left for later handlers.
 */
package unnamed;

class TouchDismissListener implements KeyHandler {

	final ButtonWidget dialog;
	final Widget owner;

	TouchDismissListener(Widget owner, ButtonWidget dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public boolean onKeyUp(KeyboardEvent event) {
		return false;
	}

	@Override
	public boolean onKeyDown(KeyboardEvent event) {
		// Returning true here stops dispatchEvent from offering the key to later key listeners, to
		// handleEvent or to the parent.
		if (event.keyCode == 10 || event.keyCode == 13) {
			dialog.select();
			dialog.handleEvent(event);
			owner.invalidateView();
			return true;
		}
		return false;
	}
}
