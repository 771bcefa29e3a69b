/*
 * Cell renderer that refreshes the owning panel's view whenever a value changes, and allows
 * editing only when the panel is not compact.
 */
package unnamed;

class ServerRestartHandler extends PropertyCellRenderer {
    final ViewConfigPanel owner;
    ServerRestartHandler(ViewConfigPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object newValue) {
        owner.refreshView();
    }

    @Override
    protected boolean isEditable(TreeRow row, String propertyId) {
        return !owner.compact;
    }
}
