package unnamed;

class ServerRestartHandler extends PropertyCellRenderer {
    final SampleDeviceEditor owner;
    ServerRestartHandler(SampleDeviceEditor owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object newValue) {
        owner.applyChanges();
    }

    @Override
    protected boolean isEditable(TreeRow row, String propertyId) {
        return !owner.compact;
    }
}
