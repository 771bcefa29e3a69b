/*
 * Stores the left split position under a key ending in the tab suffix, so each tab keeps its own
 * value, then schedules a settings save.
 */
package unnamed;

class SaveHorizontalOffsetAction
implements ActionListener {
    final MainController controller;

    SaveHorizontalOffsetAction(MainController mainController) {
        this.controller = mainController;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        this.controller.setUserProperty("ui_hdofs" + this.controller.tabSuffix(), Integer.valueOf(this.controller.leftSplit.getSplitPosition()));
        this.controller.scheduleSettingsSave();
    }
}
