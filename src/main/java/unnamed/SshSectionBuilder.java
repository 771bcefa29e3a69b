package unnamed;

/**
 * Adds discovery and SSH credential fields to the page, only for a single device while devices are
 * being added.
 */
class SshSectionBuilder extends DeviceEditPanel {

    final AddDeviceStep page;

    SshSectionBuilder(AddDeviceStep page) {

        this.page = page;
    }

    @Override
    protected void createPlaceholder() {

        super.createPlaceholder();

        if (this.isSingleDevice() && this.page.isAddingDevices()) {
            this.page.container.addLabel("").alignCenter().nextColumn();
            // This is only reached when isAddingDevices is true, so setActive always receives
            // false here.
            this.page.discoverBox = (CheckBox) new CheckBox("Discover Downstream Devices", this.page.options.isDiscoverDownstream()).setActive(!this.page.isAddingDevices());
            this.page.container.addCell(this.page.discoverBox).nextRow();
        }
    }

    @Override
    protected void onRebuild() {

        if (this.isSingleDevice() && this.page.isAddingDevices()) {
            this.page.container.addLabel("SSH Username").alignCenter().nextColumn();
            // As above, setActive(false): the username field starts inactive.
            this.page.container.addCell(this.page.sshUsername = (LabelWidget) new LabelWidget("").setActive(!this.page.isAddingDevices())).nextRow();
            this.page.sshUsername.setWidth(300);
            this.page.container.addLabel("SSH Password").alignCenter().nextColumn();
            this.page.container.addCell(this.page.sshPassword = (LabelWidget) new LabelWidget("").setActive(!this.page.isAddingDevices())).nextRow();
            this.page.sshPassword.setWidth(300);
            this.page.container.addLabel("").alignCenter().nextColumn();
            // The remember box starts from the current user's saved preference.
            this.page.container.addCell(this.page.rememberBox = (CheckBox) new CheckBox("Remember SSH credentials", this.page.context.getCurrentUser().isRemembered()).setActive(!this.page.isAddingDevices())).nextRow();
            // The password is masked after the field has been added.
            this.page.sshPassword.setMasked(true);
        }
    }
}
