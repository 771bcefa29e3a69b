package unnamed;

class SaveHorizontalOffsetAction
implements Action {
    final MainController controller;

    SaveHorizontalOffsetAction(MainController mainController) {
        this.controller = mainController;
    }

    @Override
    public void actionPerformed(SelectionEvent selectionEvent) {
        // The key carries the controller's UI key suffix, so each suffix keeps its own horizontal
        // offset.
        this.controller.putSetting("ui_hdofs" + this.controller.getUiKeySuffix(), Integer.valueOf(this.controller.offsets.getHorizontalOffset()));
        // Persist immediately so the stored offset survives a restart.
        this.controller.saveSettings();
    }
}
