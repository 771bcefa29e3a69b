package unnamed;

class ApplyListener implements Action {

    final DevicePropertiesDialog owner;

    ApplyListener(DevicePropertiesDialog dialog) {
        owner = dialog;
    }

    @Override
    public void actionPerformed(SelectionEvent selectionEvent) {
        owner.applySelection();
    }

}
