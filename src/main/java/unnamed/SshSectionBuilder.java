/*
 * Adds new-device fields to a device edit panel for an AddDeviceStep, only when a single device is
 * edited and the page has a new node selected. rebuildContent appends a discovery checkbox after
 * the base content, and onRebuild adds SSH user, masked password and remember-credentials rows.
 * Each widget made is stored on the page, replacing the previous one, so the page reads the
 * current widgets.
 */
package unnamed;

class SshSectionBuilder extends DeviceEditPanel {

    final AddDeviceStep page;

    SshSectionBuilder(AddDeviceStep page) {

        this.page = page;
    }

    @Override
    protected void rebuildContent() {

        // Base content comes first, so the discovery row follows it.
        super.rebuildContent();

        if (this.isSingleDevice() && this.page.isNewNodeSelected()) {
            this.contentPanel.addLabel("").alignCenter().nextColumn();
            // This is only reached when isNewNodeSelected is true, so setLocked always receives
            // false here.
            this.page.runDiscoveryBox = (CheckBox) new CheckBox("Discover Downstream Devices", this.page.task.isRunDiscovery()).setLocked(!this.page.isNewNodeSelected());
            this.contentPanel.addCell(this.page.runDiscoveryBox).nextRow();
        }
    }

    @Override
    protected void onRebuild() {

        if (this.isSingleDevice() && this.page.isNewNodeSelected()) {
            this.contentPanel.addLabel("SSH Username").alignCenter().nextColumn();
            // As above, setLocked(false): the username field starts editable.
            this.contentPanel.addCell(this.page.sshUserField = (LabelWidget) new LabelWidget("").setLocked(!this.page.isNewNodeSelected())).nextRow();
            this.page.sshUserField.setWidth(300);
            this.contentPanel.addLabel("SSH Password").alignCenter().nextColumn();
            this.contentPanel.addCell(this.page.sshPasswordField = (LabelWidget) new LabelWidget("").setLocked(!this.page.isNewNodeSelected())).nextRow();
            this.page.sshPasswordField.setWidth(300);
            this.contentPanel.addLabel("").alignCenter().nextColumn();
            // The box starts ticked according to the current user's remember setting.
            this.contentPanel.addCell(this.page.rememberPasswordBox = (CheckBox) new CheckBox("Remember SSH credentials", this.page.context.getCurrentUser().isRememberAuthInfos()).setLocked(!this.page.isNewNodeSelected())).nextRow();
            // Only the password field is masked; the user field shows plain text.
            this.page.sshPasswordField.setMasked(true);
        }
    }
}
