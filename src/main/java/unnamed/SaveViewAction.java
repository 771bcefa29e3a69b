package unnamed;

class SaveViewAction implements ActionListener2 {
    final App owner;

    SaveViewAction(App app) {
        this.owner = app;
    }

    @Override
    public void actionPerformed(ActionEvent2 ActionEvent2) {
        // The key is the setting prefix joined to the current view key, so each view keeps its own
        // offset.
        this.owner.putSetting("ui_vdofs" + this.owner.getViewKey(), Integer.valueOf(this.owner.offsetSlider.getValue()));
        this.owner.onSettingsChanged();
    }
}
