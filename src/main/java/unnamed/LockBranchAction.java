/*
 * Applies the checkbox's state to both the angle lock and the position lock of the panel's view
 * info. It then refreshes the scene nodes and saves the view info.
 */
package unnamed;

class LockBranchAction implements ActionListener {
    final CheckBox checkbox;
    final LiveViewPanel owner;

    LockBranchAction(LiveViewPanel liveViewPanel, CheckBox checkBox) {
        this.owner = liveViewPanel;
        this.checkbox = checkBox;
    }

    @Override
    public void actionPerformed(ActionEvent action) {
        this.owner.viewInfo.setLockAngle(this.checkbox.getChecked());
        this.owner.viewInfo.setLockPos(this.checkbox.getChecked());
        this.owner.refreshSceneNodes();
        this.owner.saveViewInfo();
    }
}
