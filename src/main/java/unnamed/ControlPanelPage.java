/*
 * Builds the control panel's grid of settings tiles. Each tile wraps a ButtonWidget whose click
 * asks the shared NavigationController to push a settings page. Content is built in the private
 * constructor before the public one stores the controller. That order works because the listeners
 * read the controller field only when a click happens, not while the tiles are built. Each
 * navigation passes the controller as the single constructor argument, and the controller finds
 * the target's constructor by reflection. So every target page class needs a public constructor
 * that takes exactly a NavigationController.
 */
package unnamed;

public class ControlPanelPage extends ModelAwarePanel {

    /**
     * Label colour applied to every tile button in createTile.
     */
    private GLColor style = GLColor.DARK_GRAY;

    /**
     * Assigned only after buildContent has run. Every click listener dereferences it, so a click
     * can only come after construction has finished.
     */
    protected NavigationController controller;

    /**
     * Private so that every page is created through the controller constructor, which fills in the
     * field the listeners need.
     */
    private ControlPanelPage() {
        buildContent();
    }

    public ControlPanelPage(NavigationController controller) {
        this();
        this.controller = controller;
    }

    @Override
    public Margins getSizeHint() {
        return new Margins(12);
    }

    protected void buildContent() {

        // The same gap value of 4 is passed as both spacing arguments of the flow layout below.
        int hgap = 4;

        setLayout(new FlowLayout(
            0,
            hgap,
            hgap,
            true));

        /**
         * SERVER INFO
         */
        ButtonWidget iserver = new ButtonWidget("Server Information");
        // setLabel takes the icon image path, while the constructor argument is the caption text.
        iserver.setLabel("artwork/cpanel-server-information-icon.png");
        iserver.addActionListener((ActionEvent event) -> {
            // The page class must also be registered in NavigationController.registerPages, or its
            // breadcrumb menu will not show.
            controller.navigateTo(ServerInfoView.class, NavigationController.NAV_PUSH, controller);
        });
        // The second argument is the grey description that SettingsTile draws under the caption.
        addChild(createTile(iserver, "View server information"));

        /**
         * SERVER SETTINGS
         */
        ButtonWidget sserver = new ButtonWidget("Server Settings");
        sserver.setLabel("artwork/cpanel-server-settings-icon.png");
        sserver.addActionListener((ActionEvent event) -> {
            // ServerSettingsPage is the connectivity page; MonitoringSettingsPage further down is
            // the monitoring page.
            controller.navigateTo(ServerSettingsPage.class, NavigationController.NAV_PUSH, controller);
        });
        addChild(createTile(sserver, "Connectivity and performance settings"));

        /**
         * Database maintenance
         */
        ButtonWidget dburmoval = new ButtonWidget("Database Cleanup");
        dburmoval.setLabel("artwork/cpanel-clean-icon.png");
        dburmoval.addActionListener((ActionEvent event) -> {
            // Every tile uses NAV_PUSH, so the controller plays the forward swap transition
            // whenever a page is already showing.
            controller.navigateTo(DataRemovalPolicyDialog.class, NavigationController.NAV_PUSH, controller);
        });
        addChild(createTile(dburmoval, "Setup automated database cleanup"));

        /**
         * Device discovery
         */
        ButtonWidget dbdiscover = new ButtonWidget("Device Discovery");
        dbdiscover.setLabel("artwork/cpanel-discover-icon.png");
        dbdiscover.addActionListener((ActionEvent event) -> {
            controller.navigateTo(DiscoverySettingsPage.class, NavigationController.NAV_PUSH, controller);
        });
        // The breadcrumb text for each page comes from the name given in
        // NavigationController.registerPages, not from this tile's caption.
        addChild(createTile(dbdiscover, "Configure discovery settings"));

        /**
         * Mail server
         */
        ButtonWidget mailsrv = new ButtonWidget("Mail Server");
        mailsrv.setLabel("artwork/cpanel-smtp-icon.png");
        mailsrv.addActionListener((ActionEvent event) -> {
            controller.navigateTo(MailServerSettingsPage.class, NavigationController.NAV_PUSH, controller);
        });
        addChild(createTile(mailsrv, "Configure and test SMTP settings"));

        /**
         * Monitoring settings
         */
        ButtonWidget monitoring = new ButtonWidget("Monitoring Settings");
        monitoring.setLabel("artwork/cpanel-status-icon.png");
        monitoring.addActionListener((ActionEvent event) -> {
            // This tile opens MonitoringSettingsPage, a different class from the Server Settings tile
            // above.
            controller.navigateTo(MonitoringSettingsPage.class, NavigationController.NAV_PUSH, controller);
        });
        addChild(createTile(monitoring, "Device monitoring and reporting settings"));

        /**
         * Speedtest settings
         */
        ButtonWidget speedTest = new ButtonWidget("Speed Test Settings");
        speedTest.setLabel("artwork/cpanel-speedtest-settings-icon.png");
        speedTest.addActionListener((ActionEvent event) -> {
            // The target class must have a constructor taking a NavigationController, because the
            // controller looks it up from the runtime class of the argument passed here.
            controller.navigateTo(IPerfConfigPanel.class, NavigationController.NAV_PUSH, controller);
        });
        addChild(createTile(speedTest, "Configure device speed test settings"));

        // USER LIST
        ButtonWidget users = new ButtonWidget("Users");
        users.setLabel("artwork/cpanel-users-icon.png");
        users.addActionListener((ActionEvent event) -> {
            controller.navigateTo(UserListPanel.class, NavigationController.NAV_PUSH, controller);
        });
        addChild(createTile(users, "Manage user accounts"));

        // Labelled "User Roles" here, while the registry entry for RoleListPanel is named "User
        // Groups", so the breadcrumb on that page reads "User Groups".
        ButtonWidget roles = new ButtonWidget("User Roles");
        roles.setLabel("artwork/cpanel-user-groups-icon.png");
        roles.addActionListener((ActionEvent event) -> {
            controller.navigateTo(RoleListPanel.class, NavigationController.NAV_PUSH, controller);
        });
        addChild(createTile(roles, "Manage user roles and permissions"));

        // FIRMWARE LIST
        ButtonWidget actFirmwares = new ButtonWidget("Firmwares");
        actFirmwares.setLabel("artwork/cpanel-firmwares-icon.png");
        actFirmwares.addActionListener((ActionEvent event) -> {
            controller.navigateTo(FirmwaresPage.class, NavigationController.NAV_PUSH, controller);
        });
        addChild(createTile(actFirmwares, "Add or remove firmwares"));

        // Automation Rule list
        ButtonWidget automations = new ButtonWidget("Automation Rules");
        automations.setLabel("artwork/cpanel-automation-icon.png");
        automations.addActionListener((ActionEvent event) -> {
            controller.navigateTo(RuleListPanel.class, NavigationController.NAV_PUSH, controller);
        });
        addChild(createTile(automations, "Configure automation rules"));

        /**
         * BACKUPS
         */
        ButtonWidget backups = new ButtonWidget("Database Backup");
        backups.setLabel("artwork/cpanel-backup-icon.png");
        backups.addActionListener((ActionEvent event) -> {
            controller.navigateTo(BackupListView.class, NavigationController.NAV_PUSH, controller);
        });
        addChild(createTile(backups, "Manage database backups"));

        /**
         * FIELDSETS
         */
        ButtonWidget fieldsets = new ButtonWidget("Chart Sets");
        fieldsets.setLabel("artwork/cpanel-charts-icon.png");
        fieldsets.addActionListener((ActionEvent event) -> {
            controller.navigateTo(ChartSetsPage.class, NavigationController.NAV_PUSH, controller);
        });
        addChild(createTile(fieldsets, "Add or remove chart sets"));

        /**
         * CONFIGURATION TAGS
         */
        ButtonWidget tags = new ButtonWidget("Configuration Tags");
        tags.setLabel("artwork/cpanel-tags-icon.png");
        tags.addActionListener((ActionEvent event) -> {
            controller.navigateTo(TagListView.class, NavigationController.NAV_PUSH, controller);
        });
        addChild(createTile(tags, "View or remove configuration tags"));

        /**
         * UI SETTINGS
         */
        ButtonWidget sgui = new ButtonWidget("UI Settings");
        sgui.setLabel("artwork/cpanel-gui-settings-icon.png");
        sgui.addActionListener((ActionEvent event) -> {
            controller.navigateTo(SignalStrengthBarSettings.class, NavigationController.NAV_PUSH, controller);
        });
        // The tiles flow in the order they are added here, so moving a block reorders the grid.
        addChild(createTile(sgui, "Global user interface settings"));

    }

    /**
     * Styles a tile button and wraps it in a SettingsTile that draws the hover background and
     * description.
     */
    private Widget createTile(ButtonWidget item, String label) {
        // Alignment value 0 is passed unchanged for every tile.
        item.setAlignment(0);
        item.setLabelColor(style);
        item.setPadding(7);

        // The same transparent image is used for all four button states, so the button itself
        // never changes appearance. The visible hover effect comes from SettingsTile swapping its
        // own background image.
        String transparent = "artwork/ubntnew_transparent_placeholder_9.png";
        item.setNormalImage(transparent);
        item.setDisabledImage(transparent);
        item.setHighlightImage(transparent);
        item.setFocusedImage(transparent);

        // The tile keeps this page as its owner and measures to a fixed size of 280 by 58.
        return new SettingsTile(this, item, label);
    }
}
