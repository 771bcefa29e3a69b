/*
 * An image widget that sets cursor type 0 or 1 for event types 28 and 29, and shows the user menu
 * at the touch point for type 22.
 */
package unnamed;

class KeyedMenuDialog
extends ImageWidget {
    final MainController controller;

    KeyedMenuDialog(MainController mainController, String string, boolean bl) {
        super(string, bl);
        this.controller = mainController;
    }

    @Override
    protected boolean handleEvent(Event event) {
        switch (event.type) {
            case 28: {
                this.setCursorType(0);
                break;
            }
            case 29: {
                this.setCursorType(1);
                break;
            }
            case 22: {
                TouchEvent touchEvent = (TouchEvent)event;
                this.controller.showUserMenu(this, touchEvent.getPoint());
            }
        }
        // Every event still goes to the superclass.
        return super.handleEvent(event);
    }
}
