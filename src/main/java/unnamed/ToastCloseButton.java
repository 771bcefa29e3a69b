/*
 * Close image in a toast's top row: event type 22 dismisses the owner, types 27 and 28 set cursor
 * types, and every event still reaches the superclass.
 */
package unnamed;

class ToastCloseButton extends ImageWidget {

	final Toast owner;
	ToastCloseButton(Toast owner) {
		super("artwork/small_x.png", false);
		this.owner = owner;
	}

	@Override
	protected boolean handleEvent(Event event) {
		switch (event.type) {
		case 22:
			owner.dismiss();
			break;
		case 27:
			setCursorType(1);
			break;
		case 28:
			setCursorType(0);
		}
		return super.handleEvent(event);
	}
}
