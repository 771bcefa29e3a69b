/*
 * Edits one user account across six tabs: account fields, device tags, device list columns, AP
 * details, station details and multi-selection details. The tab panels work on new view lists
 * built by copyItemViews, and applyEdits writes the fields and those lists back onto the user. A
 * new password is held from the password dialog until attachNode or onSaved uses it. The static
 * lastTab remembers the selected tab across instances of the dialog.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Role;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.model.viewitems.ItemView;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog used for editing a user account
 * 
 */
public class UserAccountView extends NodeEditDialog {
    /**
     * Shown by canSave when the edit would leave no other full administrator.
     */
    public static final String ADMIN_REQUIRED_MESSAGE = "There should be at least one user account with administrative privileges assigned";

    private User user;
    private LabelWidget usernameField;
    private LabelWidget firstNameField;
    private LabelWidget lastNameField;
    private ListWidget roleCombo;
    private ListWidget buildNumberCombo;
    private LabelWidget emailField;
    private LabelWidget uiIntervalField;
    private ListWidget refreshRateCombo;
    private ButtonWidget changePasswordButton;
    private TabPanel tabs;
    /**
     * Static, so every instance shares it; -1 means no tab has been recorded yet.
     */
    private static int lastTab = -1;
    /**
     * New password from the password dialog; it stays null until one is set, which blocks saving a
     * new user.
     */
    private String password;
    /**
     * Edited view lists, built in buildContent and assigned to the user in applyEdits.
     */
    private List<ItemView> controlViews;
    private List<ItemView> apTags;
    private List<ItemView> stationTags;
    private List<ItemView> apDetailItems;
    private List<ItemView> staDetailItems;
    private List<ItemView> multiSelectItems;

    @Override
    public void setNodes(List<Node> nodes) {
        // Only the first node is edited, and it must be a User.
        user = (User) nodes.get(0);
    }

    @Override
    public List<Node> getNodes() {
        return user.getAsList();
    }

    @Override
    public boolean usesProgress() {
        return false;
    }

    @Override
    public boolean isStandalone() {
        return true;
    }

    /** Populate account settings panel */
    private Widget buildAccountPanel(ContainerWidget lr) {
        int width = 130;
        lr.setGridLayout(new Margins(5, 20, 5, 20), new Margins(2));
        lr.addLabel("Role").newRow().alignRight();
        roleCombo = (ListWidget) new ListWidget().setWidth(width);
        for (Role role : context.getUserRolesGroup().<Role>collectNodesByClass(Role.class)) {
            roleCombo.addItem(role.getName(), role.id);
        }
        roleCombo.selectByValue(user.getRoleId());
        // The role can change only while editing and not on one's own account, and editing also
        // requires the current user's role to allow managing users.
        roleCombo.setDisabled(!changed || user.getId() == context.getCurrentUser().getId());
        if (changed && !context.getCurrentUser().getRole().getCanManageUsers()) {
            roleCombo.setDisabled(true);
        }
        lr.addCell(roleCombo);
        lr.addLabel("Username").newRow().alignRight();
        // Name fields are editable while editing or when a new node is selected; the email and
        // interval fields below need editing alone.
        usernameField = (LabelWidget) new LabelWidget(user.getName()).setWidth(width).setDisabled(!changed && !isNewNodeSelected());
        lr.addCell(usernameField);

        lr.addLabel("First Name").newRow().alignRight();
        firstNameField = (LabelWidget) new LabelWidget(user.getFirstName()).setWidth(width).setDisabled(!changed && !isNewNodeSelected());
        lr.addCell(firstNameField);

        lr.addLabel("Last Name").newRow().alignRight();
        lastNameField = (LabelWidget) new LabelWidget(user.getLastName()).setWidth(width).setDisabled(!changed && !isNewNodeSelected());
        lr.addCell(lastNameField);

        // The password button exists only while editing and reads Set for a new user and Change
        // for an existing one.
        if (changed) {
            lr.addLabel("").newRow().padLeft(30);
            changePasswordButton = new ButtonWidget(isNewNodeSelected() ? "Set Password" : "Change Password", event -> this.openPasswordDialog());
            changePasswordButton.setWidth(width);
            lr.addCell(changePasswordButton);
        }

        lr.addLabel("E-Mail").newRow().alignRight();
        emailField = (LabelWidget) new LabelWidget(user.getEmail()).setWidth(width).setDisabled(!changed);
        lr.addCell(emailField);

        lr.addLabel("UI Updates Interval (Seconds)").newRow().alignRight();
        lr.addCell(uiIntervalField = (LabelWidget) new LabelWidget("" + user.getUiUpdatePeriod()).setWidth(width).setDisabled(!changed));

        // The refresh rate combo is built only when isShowProducts is true, and applyEdits reads
        // it under the same check because otherwise it is null.
        if (user.isShowProducts()) {
            // Each label carries the integer at the same position as its value, and the user's
            // current value is preselected.
            refreshRateCombo = new ListWidget(new String[] {"Fast", "Medium", "Slow", "Very slow"},
                    new Object[] {Integer.valueOf(50), Integer.valueOf(100), Integer.valueOf(200), Integer.valueOf(1000)
                    });
            refreshRateCombo.selectByValue(user.getLiveAnimationDelay());
            refreshRateCombo.setDisabled(!changed);
            refreshRateCombo.setWidth(width);
            lr.addLabel("Active Visualization Refresh Rate").newRow().alignRight();
            lr.addCell(refreshRateCombo);
        }

        lr.addLabel("Display Firmware Build Number").newRow().alignRight();
        buildNumberCombo = (ListWidget) new ListWidget().setWidth(width);
        // The values are Booleans, so selectByValue and the cast in applyEdits match the user's
        // flag directly.
        buildNumberCombo.addItem("On", true);
        buildNumberCombo.addItem("Off", false);
        buildNumberCombo.selectByValue(user.isDisplayFirmwareBuildNumber());
        lr.addCell(buildNumberCombo.setDisabled(!changed));

        return lr;
    }

    /** Build details panel for tagging devices */
    private Widget buildDeviceTagPanel() {
        apTags = copyItemViews(user.getApTagViews());
        stationTags = copyItemViews(user.getStaTagViews());
        ListTabPanel tabPanel = new ListTabPanel("Device tag preview for ");
        tabPanel.addWithData(new TagConfigPanel(apTags, " for Access Point", !changed, 0).setDisabled(!changed), "Access Point");
        tabPanel.addWithData(new TagConfigPanel(stationTags, "for Station", !changed, 1).setDisabled(!changed), "Station");
        return tabPanel;
    }

    /**
     * Build a copy of the passed in list with every item view copied
     * 
     * @param icList original list of item view instances
     * @return copy of the original list of item view instances
     */
    public static List<ItemView> copyItemViews(List<ItemView> icList) {
        // Builds a new list holding the result of copy() for each entry, in the same order; the
        // input list is only read.
        List<ItemView> result = new ArrayList<ItemView>();
        for (ItemView icView : icList) {
            result.add(icView.copy());
        }
        return result;
    }

    /** Build details panel for configuring a list of devices */
    private Widget buildDeviceListPanel() {
        ContainerWidget sw = new ContainerWidget();
        sw.setLayout(new FillLayout());
        controlViews = copyItemViews(user.getListColumnViews());
        sw.addWithData(new DeviceColumnsPanel(controlViews, " Control View", !changed).setDisabled(!changed), "Control View");
        return sw;
    }

    /** Build details panel for access point configuration */
    private Widget buildApDetailsPanel() {
        apDetailItems = copyItemViews(user.getApDetailViews());
        return new DetailsConfigPanel(apDetailItems, " for Access Point", !changed, 0).setDisabled(!changed);
    }

    /** Build details panel for station configuration */
    private Widget buildStaDetailsPanel() {
        staDetailItems = copyItemViews(user.getStaDetailViews());
        return new DetailsConfigPanel(staDetailItems, " for Station", !changed, 1).setDisabled(!changed);
    }

    /** Build multi selection details panel */
    private Widget buildMultiSelectionPanel() {
        multiSelectItems = copyItemViews(user.getMultiDetailViews());
        return new DetailsPanelConfig(multiSelectItems, "", !changed).setDisabled(!changed);
    }

    @Override
    public void buildContent() {
        contentPanel.setLayout(new FillLayout());
        tabs = new RulerPainter(this);
        // A user with no role is given the first child of the roles group, which must not be
        // empty.
        if (user.getRole() == null) {
            Role role = (Role) context.getUserRolesGroup().getChildren().get(0);
            user.setRole(role);
            user.setRoleId(role.id);
        }
        ContainerWidget lr = new ContainerWidget();
        lr.setGridLayout(new Margins());
        // Only the account tab sits in a scroll pane, inside a container that fills its width.
        ScrollPane mq = new ScrollPane();
        lr.addCell(mq).fillX().expandY().newRow();
        ContainerWidget accountPanel = new ContainerWidget();
        buildAccountPanel(accountPanel);
        mq.addChild(accountPanel);
        tabs.addTab(lr, "Account");
        tabs.addTab(buildDeviceTagPanel(), "Device Tag");
        tabs.addTab(buildDeviceListPanel(), "Device List");
        tabs.addTab(buildApDetailsPanel(), "AP Details");
        tabs.addTab(buildStaDetailsPanel(), "STA Details");
        tabs.addTab(buildMultiSelectionPanel(), "Multiple Selection Details");
        contentPanel.addChild(tabs);
        // Focus goes to the username only while editing.
        if (usernameField != null && changed) {
            usernameField.select();
        }
        // The remembered tab is restored only for saved users; opening an unsaved user resets it
        // to the first tab.
        if (lastTab != -1 && user.isSaved()) {
            tabs.selectTab(lastTab);
        }
        if (!user.isSaved()) {
            lastTab = 0;
        }
        // Each tab change records its index for the next dialog.
        tabs.addActionListener(event -> lastTab = tabs.getSelectedIndex());
    }

    private void openPasswordDialog() {
        boolean currentUser = false;
        // For a new user the flag stays false; it is passed to the dialog with the typed username.
        if (!this.isNewNodeSelected()) {
            // The current-user check compares against the account being edited.
            User existing = this.user;
            currentUser = this.context.getCurrentUser().getId() == existing.getId();
        }
        UserPasswordDialog dialog = new UserPasswordDialog(this.context, this.usernameField.getText(), currentUser);
        // Each action event from the dialog overwrites the held password with the dialog's new
        // password.
        dialog.addActionListener(event -> this.password = ((UserPasswordDialog)event.source).getNewPassword());
        dialog.show(this);
    }

    @Override
    protected void attachNode(Node node) {
        User target = (User) node;
        // The creation time is stamped in seconds just before the user is assigned with the held
        // password and its role id.
        target.setCreatedOn(TimeUtil.nowSeconds());
        context.assignUser(target, password, target.getRoleId());
    }

    @Override
    public void onSaved(int id) {
        // Runs only when a password was set in this dialog, passing it along with the saved id.
        if (password != null) {
            context.renameItem(id, password);
        }
    }

    @Override
    public void layoutButtons(ButtonBar buttons) {
        return;
    }

    private boolean isPasswordSet() {
        // Sets validationError as well as returning false, so canSave can show why the check
        // failed.
        if (password == null) {
            validationError = "Please, set user password";
            return false;
        } else {
            return true;
        }
    }

    private String duplicateNameMessage() {
        return "User with a name '" + usernameField.getText() + "' already exists. Please, choose a different name";
    }

    private boolean isUsernameTaken() {
        // A new user clashes with any existing name. An existing user clashes only with another
        // user's name, so keeping one's own name passes.
        if (this.isNewNodeSelected()) {
            for (User other : this.context.getUsers()) {
                if (other.getName().equals(usernameField.getText())) {
                    this.validationError = duplicateNameMessage();
                    return true;
                }
            }
        } else {
            for (User other : this.context.getUsers()) {
                if (other.id != this.user.id && other.getName().equals(usernameField.getText())) {
                    this.validationError = duplicateNameMessage();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean canSave() {
        Role role = (Role) context.getNodeById(roleCombo.getSelectedInteger());
        // The checks run left to right and stop at the first failure, whose validationError is
        // shown. In order, they require a password for new users, a non-empty name, a chosen role,
        // a valid optional email, an interval from 1 to 3600 and an unused name.
        if ((this.isNewNodeSelected() && !this.isPasswordSet()) || !this.validateNotEmpty(this.usernameField) || !this.validateCombo(this.roleCombo) || !this.validateOptionalEmail(this.emailField) || !this.validateInteger(this.uiIntervalField, 1, 3600) || this.isUsernameTaken()) {
            Dialog.showError(this.validationError, this);
            return false;
        }
        // A role without full admin rights passes only if some other user is a full admin, so a
        // sole admin who downgrades their own role is refused.
        if (!role.isFullAdmin()) {
            boolean otherAdmins = false;
            for (User other : this.context.getUsers()) {
                if (other.id == this.user.id || !other.isFullAdmin()) {
                    continue;
                }
                otherAdmins = true;
                break;
            }
            if (!otherAdmins) {
                Dialog.showError(ADMIN_REQUIRED_MESSAGE, this);
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public void applyEdits() {
        user.setName(usernameField.getText());
        user.setFirstName(firstNameField.getText());
        user.setLastName(lastNameField.getText());
        // The role id and build-number flag are unboxed from the combo values set in
        // buildAccountPanel.
        user.setRoleId(((Integer) roleCombo.getSelectedValue()).intValue());
        user.setEmail(emailField.getText());
        user.setUiUpdatePeriod(uiIntervalField.getInt());
        if (user.isShowProducts()) {
            user.setLiveAnimationDelay(refreshRateCombo.getSelectedInteger());
        }
        user.setDisplayFirmwareBuildNumber((Boolean) buildNumberCombo.getSelectedValue());
        // The window is laid out and drawn again after the display preferences are set, before
        // the view lists are replaced.
        App.getRoot().refresh();
        // The new view lists replace the user's own, so edits in the tabs take effect only here.
        user.setListColumnViews(this.controlViews);
        user.setApTagViews(this.apTags);
        user.setStaTagViews(this.stationTags);
        user.setApDetailViews(this.apDetailItems);
        user.setStaDetailViews(this.staDetailItems);
        user.setMultiDetailViews(this.multiSelectItems);
    }

    @Override
    public boolean saveNode() {
        boolean saved = super.saveNode();

        // When the saved account belongs to the logged-in user, the root panel is laid out again
        // and the welcome label, if it exists, shows the new name.
        if (saved && this.getSelectedNode().id == this.context.getCurrentUser().id) {
            App.getInstance().getRootPanel().markNeedsLayout();
            SimpleLabel title = App.getInstance().getWelcomeLabel();
            if (title != null) {
                title.setText(context.getCurrentUser().getName());
            }
            this.getRoot().markNeedsLayout();
        }
        return saved;
    }


}
