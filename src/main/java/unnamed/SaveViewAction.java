package unnamed;

class SaveViewAction implements ActionListener {
    final MainController owner;

    SaveViewAction(MainController app) {
        this.owner = app;
    }

    @Override
    public void actionPerformed(ActionEvent ActionEvent) {
        // The key is the setting prefix joined to the current view key, so each view keeps its own
        // offset.
        this.owner.setUserProperty("ui_vdofs" + this.owner.tabSuffix(), Integer.valueOf(this.owner.rightSplit.getSplitPosition()));
        this.owner.scheduleSettingsSave();
    }
}
