/*
 * A label that sets cursor type 0 on mouse exit and 1 on hover, and shows the user menu at the
 * touch point on mouse up.
 */
package unnamed;

class ShortcutHandler
extends SimpleLabel {
    final MainController controller;

    ShortcutHandler(MainController mainController, String string) {
        super(string);
        this.controller = mainController;
    }

    @Override
    protected boolean handleEvent(Event event) {
        switch (event.type) {
            case Event.MOUSE_EXIT: {
                this.setCursorType(0);
                break;
            }
            case Event.MOUSE_HOVER: {
                this.setCursorType(1);
                break;
            }
            case Event.MOUSE_UP: {
                TouchEvent touchEvent = (TouchEvent)event;
                this.controller.showUserMenu(this, touchEvent.getPoint());
            }
        }
        // Every event, handled or not, still reaches the superclass.
        return super.handleEvent(event);
    }
}
