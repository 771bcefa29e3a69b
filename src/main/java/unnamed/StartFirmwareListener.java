package unnamed;

class StartFirmwareListener implements Action {
    final FirmwareUpdateView owner;

    StartFirmwareListener(FirmwareUpdateView view) {
        owner = view;
    }

    @Override
    public void actionPerformed(SelectionEvent event) {
        // Starting the update submits through the panel's normal save path, including canSave.
        owner.submitAction();
    }

}
