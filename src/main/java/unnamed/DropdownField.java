/*
 * Text field of a DropdownPanel: Tab moves focus within the panel's parent, backward with Shift,
 * and Down selects the list and opens its popup before the key goes on to default handling.
 */
package unnamed;

class DropdownField
extends LabelWidget {
    final DropdownPanel owner;

    DropdownField(DropdownPanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleKeyEvent(KeyboardEvent event) {
        if (event.type == Event.KEY_DOWN && event.keyCode == java.awt.event.KeyEvent.VK_TAB) {
            moveFocus(this.owner.getParent(), !event.shiftDown);
            return true;
        }
        return false;
    }

    @Override
    public boolean handleKey(KeyboardEvent event) {
        if (event.type == Event.KEY_DOWN && event.keyCode == java.awt.event.KeyEvent.VK_DOWN) {
            this.owner.list.select();
            this.owner.list.openPopup();
        }
        return super.handleKey(event);
    }
}
