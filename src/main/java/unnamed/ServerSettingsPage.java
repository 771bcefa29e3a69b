/*
 * Server settings form. buildForm lays out a caption (constraint 1) and an input (constraint 2)
 * under section headings (constraint 3). validateSettings checks the fields in a fixed order and
 * returns the first error. saveSettings copies the values into the shared ServerSettings object,
 * and onSettingsApplied compares the saved ports with a snapshot. Credential removal, certificate
 * upload and the server update check act at once through the client session, not through Apply.
 */
package unnamed;

import com.alvavia.ac.backend.ServerMessage;
import com.alvavia.ac.ui.panels.UIUtils;

import java.io.File;
import java.nio.file.Paths;
import java.util.StringTokenizer;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ServerSettingsPage extends SettingsPage {

	/**
	 * Each caption constant is both the row caption in buildForm and the subject of its validation
	 * message, so renaming one changes both.
	 */
	private static final String reportingPortLabel = "Reporting Port";

	private static final String managementPortLabel = "Management Port";

	private static final String deviceGroupIntervalLabel = "Device Group Evaluation Interval";

	private static final String ruleIntervalLabel = "Rule Evaluation Interval";

	private static final String deviceStatusIntervalLabel = "Device Status Evaluation Interval";

	private static final String statisticPeriodLabel = "Statistic Redistribution Period";

	private static final String maxTunnelsLabel = "Maximum Number of Tunnels on NAT-Gateway Device";

	private static final String maxSshLabel = "Maximum Number of Concurrent SSH Connections";

	private static final String httpsPortLabel = "HTTPS Port";

	private LabelWidget serverNameField;

	private LabelWidget reportingPortField;

	private LabelWidget managementPortField;

	private LabelWidget httpsPortField;

	private ListWidget listenOnCombo;

	private LabelWidget ipListField;

	/**
	 * Ports as last applied; zero means not yet captured. buildForm seeds each one once, and
	 * onSettingsApplied uses them to detect a port change.
	 */
	private int lastReportingPort;

	private int lastManagementPort;

	private int lastHttpsPort;

	private LabelWidget deviceGroupIntervalField;

	private LabelWidget ruleIntervalField;

	private LabelWidget deviceStatusIntervalField;

	private LabelWidget statisticPeriodField;

	private LabelWidget maxTunnelsField;

	private LabelWidget maxSshField;

	private CheckBox firmwareUpdateCheck;

	private CheckBox airControlUpdateCheck;

	private CheckBox betaAirControlCheck;

	private CheckBox betaFirmwareCheck;

	private CheckBox autoDownloadCheck;

	private LabelWidget googleMapsKeyField;

	private ButtonWidget uploadButton;

	private LabelWidget pkcs12PasswordField;

	private LabelWidget pkcs12FileField;

	public ServerSettingsPage() {
	}

	/**
	 * The base constructor has already run rebuildPage, and so buildForm, before this assignment,
	 * so model is null during the first build; it is read later from listeners such as Back.
	 */
	public ServerSettingsPage(NavigationController model) {
		this.model = model;
	}

	@Override
	protected void buildForm(boolean updateOnly) {
		contentPanel.addWithData(new Label("Server Settings"), new LayoutConstraint(3));

		serverNameField = createTextField(serverNameField, updateOnly, serverSettings.getServerName(), 110);
		contentPanel.addWithData(new SimpleLabel("Server name"), new LayoutConstraint(1));
		contentPanel.addWithData(serverNameField, new LayoutConstraint(2));

		// Only the first build records the ports; later rebuilds keep the snapshot that
		// onSettingsApplied maintains.
		if (lastReportingPort == 0)
			lastReportingPort = serverSettings.getServerPort();
		if (lastManagementPort == 0)
			lastManagementPort = serverSettings.getManagementPort();
		if (lastHttpsPort == 0)
			lastHttpsPort = serverSettings.getSslPort();

		contentPanel.addWithData(new Label("Server Bindings"), new LayoutConstraint(3));

		contentPanel.addWithData(new SimpleLabel("Listen On"), new LayoutConstraint(1));
		// On a layout-only rebuild the existing combo is kept, so its current selection decides
		// which rows appear. Value 1 means specified IPs; it is preselected when the settings hold
		// bind addresses.
		if (updateOnly || listenOnCombo == null) {
			listenOnCombo = new ListWidget(new String[] { "All Server IPs", "Specified IPs" }, new Object[] { 0, 1 });
			listenOnCombo.setDisabled(readOnly);
			listenOnCombo.selectByValue(serverSettings.hasBindToToIps() ? 1 : 0);
			listenOnCombo.addActionListener(a -> {
				rebuildPage(false);
				// rebuildPage recreates the button bar with Apply disabled, so Apply is re-enabled
				// after the rebuild for the mode change to count as an edit.
				resetButtons();
				markNeedsLayout();
			});
		}
		contentPanel.addWithData(listenOnCombo, new LayoutConstraint(2));
		if (listenOnCombo.getSelectedInteger() == 1) {
			contentPanel.addWithData(new SimpleLabel("IP list (comma separated)"), new LayoutConstraint(1));
			ipListField = createTextField(ipListField, updateOnly, joinList(serverSettings.getBindToToIps()), 185);
			contentPanel.addWithData(ipListField, new LayoutConstraint(2));
		}
		reportingPortField = createTextField(reportingPortField, updateOnly, Integer.toString(serverSettings.getServerPort()), 65);
		contentPanel.addWithData(new SimpleLabel(reportingPortLabel), new LayoutConstraint(1));
		contentPanel.addWithData(reportingPortField, new LayoutConstraint(2));

		managementPortField = createTextField(managementPortField, updateOnly, Integer.toString(serverSettings.getManagementPort()), 65);
		contentPanel.addWithData(new SimpleLabel(managementPortLabel), new LayoutConstraint(1));
		contentPanel.addWithData(managementPortField, new LayoutConstraint(2));

		httpsPortField = createTextField(httpsPortField, updateOnly, Integer.toString(serverSettings.getSslPort()), 65);
		contentPanel.addWithData(new SimpleLabel(httpsPortLabel), new LayoutConstraint(1));
		contentPanel.addWithData(httpsPortField, new LayoutConstraint(2));

		contentPanel.addWithData(new Label("Performance Settings"), new LayoutConstraint(3));

		// Trailing unit labels match the ranges in validateSettings: the three intervals are in
		// seconds (1–3600) and the statistic period is in milliseconds (100–10000).
		contentPanel.addWithData(new SimpleLabel(deviceGroupIntervalLabel), new LayoutConstraint(1));
		deviceGroupIntervalField = createTextField(deviceGroupIntervalField, updateOnly, Integer.toString(serverSettings.getGroupReevaluationPeriod()), 65);
		contentPanel.addWithData(wrapWithLabel(deviceGroupIntervalField, "s"), new LayoutConstraint(2));

		contentPanel.addWithData(new SimpleLabel(ruleIntervalLabel), new LayoutConstraint(1));
		ruleIntervalField = createTextField(ruleIntervalField, updateOnly, Integer.toString(serverSettings.getRulesReevaluationPeriod()), 65);
		contentPanel.addWithData(wrapWithLabel(ruleIntervalField, "s"), new LayoutConstraint(2));

		contentPanel.addWithData(new SimpleLabel(deviceStatusIntervalLabel), new LayoutConstraint(1));
		deviceStatusIntervalField = createTextField(deviceStatusIntervalField, updateOnly, Integer.toString(serverSettings.getHeartbeatTrackingPeriod()), 65);
		contentPanel.addWithData(wrapWithLabel(this.deviceStatusIntervalField, "s"), new LayoutConstraint(2));

		contentPanel.addWithData(new SimpleLabel(statisticPeriodLabel), new LayoutConstraint(1));
		statisticPeriodField = createTextField(statisticPeriodField, updateOnly, Integer.toString(serverSettings.getHeartbeatsAggregationPeriod()), 65);
		contentPanel.addWithData(wrapWithLabel(statisticPeriodField, "ms"), new LayoutConstraint(2));

		contentPanel.addWithData(new SimpleLabel(maxTunnelsLabel), new LayoutConstraint(1));
		maxTunnelsField = createTextField(maxTunnelsField, updateOnly, Integer.toString(serverSettings.getMaxTunnels()), 65);
		contentPanel.addWithData(maxTunnelsField, new LayoutConstraint(2));

		contentPanel.addWithData(new SimpleLabel(maxSshLabel), new LayoutConstraint(1));
		maxSshField = createTextField(maxSshField, updateOnly, Integer.toString(serverSettings.getMaxParallelSshConns()), 65);
		contentPanel.addWithData(maxSshField, new LayoutConstraint(2));

		// Map Provider Settings
		contentPanel.addWithData(new Label("Map Provider Settings"), new LayoutConstraint(3));

		contentPanel.addWithData(new SimpleLabel("Google Maps API Key"), new LayoutConstraint(1));
		// A missing key is shown as empty text rather than null.
		String keyText = serverSettings.getGoogleMapsApiKey() != null ? serverSettings.getGoogleMapsApiKey() : "";
		googleMapsKeyField = createTextField(googleMapsKeyField, updateOnly, keyText, 220);
		contentPanel.addWithData(googleMapsKeyField, new LayoutConstraint(2));

		// label, button
		contentPanel.addWithData(new Label("Stored Device Access Credentials"), new LayoutConstraint(3));
		contentPanel.addWithData(new SimpleLabel("Stored Credentials"), new LayoutConstraint(1));
		ButtonWidget clearButton = new ButtonWidget("Remove");
		clearButton.setWidth(100);
		contentPanel.addWithData(clearButton, new LayoutConstraint(2));
		clearButton.setDisabled(readOnly);
		// The callback passed to showConfirm calls the session's saveAll and then shows the
		// removal notice; nothing on the page is marked as changed.
		clearButton.addActionListener(a -> {
			Dialog.showConfirm("Are you sure you want to remove all device access credentials stored on the server?", "Yes", "No", this, p -> {
				MainController.currentClient().saveAll();
				Dialog.showMessage("Stored device access credentials were removed from the server", "Information", this);
			});
		});

		// label, field, button
		contentPanel.addWithData(new Label("Upload SSL Certificate"), new LayoutConstraint(3));
		contentPanel.addWithData(new SimpleLabel("Select PKCS #12 File"), new LayoutConstraint(1));

		// Passing null creates a fresh field on every build, so a chosen certificate path is lost
		// on rebuild. This field is neither validated nor saved by Apply.
		pkcs12FileField = createTextField(null, updateOnly, null, 230);

		ButtonWidget button = new ButtonWidget("...");
		button.setDisabled(readOnly);
		button.setWidth(30);
		button.addActionListener(a -> {
			JFileChooser fc = new JFileChooser();
			fc.setMultiSelectionEnabled(true);
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			// Start in the directory of the previously selected file
			if (!pkcs12FileField.isBlank()) {
				fc.setCurrentDirectory(Paths.get(pkcs12FileField.getText()).getParent().toFile());
			}

			fc.setFileFilter(new FileNameExtensionFilter("PCKS #12", "p12", "pfx"));
			// The dialog is parented to the frame of the root view, so the content panel must sit
			// under a FullscreenCanvasView when the button is clicked.
			int retVal = fc.showDialog(((FullscreenCanvasView) contentPanel.getRoot()).getFrame(), "Select PKCS #12 file");
			if (retVal == JFileChooser.APPROVE_OPTION) {
				String selectedPfx = fc.getSelectedFile().getAbsolutePath();
				try {
					// Paths.get throws for a path string the file system cannot represent, and
					// that case shows an error instead of filling the field.
					Paths.get(selectedPfx);
					pkcs12FileField.setTextAndReset(selectedPfx);
					updateUploadState();
				} catch (Exception e) {
					Dialog.showError("Invalid file path selected", contentPanel);
				}
			}
		});

		ContainerWidget container = new ContainerWidget();
		container.setLayout(new BoxLayout(0, 1));
		container.addChild(pkcs12FileField);
		container.addChild(button);
		contentPanel.addWithData(container, new LayoutConstraint(2));

		// Built directly rather than through createTextField, so it is new on each build and has
		// no resetButtons listener; typing a password refreshes only the upload button, not Apply.
		pkcs12PasswordField = new LabelWidget();
		pkcs12PasswordField.setDisabled(readOnly);
		pkcs12PasswordField.setWidth(150);
		pkcs12PasswordField.addActionListener(e -> {
			updateUploadState();
		});
		pkcs12PasswordField.setMasked(true);
		contentPanel.addWithData(new SimpleLabel("Enter PKCS #12 File Password"), new LayoutConstraint(1));
		contentPanel.addWithData(pkcs12PasswordField, new LayoutConstraint(2));

		uploadButton = new ButtonWidget("Upload");
		uploadButton.setHeight(30);
		uploadButton.addActionListener(a -> {
			ControllerClientSession session = MainController.currentClient();
			// Sends the whole file's bytes and the password through the session. A non-null return
			// is turned into display text through ServerMessage and shown as an error; null means
			// success.
			String restartToken = session.hashData(ByteUtil.readFile(new File(pkcs12FileField.getText())), pkcs12PasswordField.getText());
			if (restartToken != null) {
				Dialog.showError(new ServerMessage(restartToken).getText(), contentPanel);
			} else {
				Dialog.showConfirm("Certificate was updated successfully. Restart server ?", "Yes", "No", contentPanel, k -> {
					session.getBackend().shutdown();
				});
			}
		});
		// Must run after uploadButton is assigned, because updateUploadState dereferences it; with
		// a blank file or password, the button starts disabled.
		updateUploadState();

		contentPanel.addWithData(new SimpleLabel("Upload PKCS #12 File"), new LayoutConstraint(1));
		contentPanel.addWithData(uploadButton, new LayoutConstraint(2));

		contentPanel.addWithData(new Label("Update Service Settings"), new LayoutConstraint(3));

		contentPanel.addWithData(new SimpleLabel("Enable Firmware Update Check"), new LayoutConstraint(1));
		firmwareUpdateCheck = createCheckBox(firmwareUpdateCheck, updateOnly, serverSettings.isEnableNewFirmwaresCheck(), "");
		contentPanel.addWithData(firmwareUpdateCheck, new LayoutConstraint(2));

		contentPanel.addWithData(new SimpleLabel("Check for Beta Firmware Updates"), new LayoutConstraint(1));
		betaFirmwareCheck = createCheckBox(betaFirmwareCheck, updateOnly, serverSettings.isCheckForBetaFirmwareUpdates(), "");
		contentPanel.addWithData(betaFirmwareCheck, new LayoutConstraint(2));

		contentPanel.addWithData(new SimpleLabel("Automatically Download New Firmware Images"), new LayoutConstraint(1));
		autoDownloadCheck = createCheckBox(autoDownloadCheck, updateOnly, serverSettings.isAutoDownloadNewFirmwares(), "");
		contentPanel.addWithData(autoDownloadCheck, new LayoutConstraint(2));

		contentPanel.addWithData(new SimpleLabel("Enable airControl Update Check"), new LayoutConstraint(1));
		airControlUpdateCheck = createCheckBox(airControlUpdateCheck, updateOnly, serverSettings.isEnableServerNewVersionCheck(), "");
		contentPanel.addWithData(airControlUpdateCheck, new LayoutConstraint(2));

		contentPanel.addWithData(new SimpleLabel("Check for Beta/RC/GA airControl Updates"), new LayoutConstraint(1));
		betaAirControlCheck = createCheckBox(betaAirControlCheck, updateOnly, serverSettings.isCheckForServerBetaUpdates(), "");
		contentPanel.addWithData(betaAirControlCheck, new LayoutConstraint(2));

		final ButtonWidget checkForServerUpdatesButton = new ButtonWidget("Check");
		checkForServerUpdatesButton.setHeight(30);
		// The branch reads the saved setting, not the checkbox above, so toggling the box only
		// matters here after Apply. The button is disabled while the toast shows and the restart
		// runs, and is enabled again once restartApplication returns.
		checkForServerUpdatesButton.addActionListener(a -> {
			if (serverSettings.isEnableServerNewVersionCheck()) {
				checkForServerUpdatesButton.setDisabled(true);
				String checkingMessage = Messages.format("checking_for_air_control_updates_message");
				ToastMessage notificationMessage = new ToastMessage(checkingMessage);
				notificationMessage.setId(2);
				MainController.getInstance().getToastManager().show(notificationMessage);
				// Reconnecting, by restarting the client, is what triggers the update check; the
				// notification id 2 lets the toast be identified.
				MainController.getInstance().restartApplication();
				checkForServerUpdatesButton.setDisabled(false);
			} else {
				UIUtils.showDisabledServiceWarning("server_update_disabled_message");
			}
		});

		contentPanel.addWithData(new SimpleLabel("Check For airControl Updates"), new LayoutConstraint(1));
		contentPanel.addWithData(checkForServerUpdatesButton, new LayoutConstraint(2));
	}

	@Override
	protected String validateSettings() {
		String err = validateServerIps();
		if (!BoardConfigUtils.isBlank(err))
			return err;
		err = validateHttpsPort();
		if (!BoardConfigUtils.isBlank(err))
			return err;
		err = validateNumber(reportingPortLabel, reportingPortField, 8192, 65535);
		if (!BoardConfigUtils.isBlank(err))
			return err;
		err = validateNumber(managementPortLabel, managementPortField, 8192, 65535);
		if (!BoardConfigUtils.isBlank(err))
			return err;
		err = validateNumber(deviceGroupIntervalLabel, deviceGroupIntervalField, 1, 3600);
		if (!BoardConfigUtils.isBlank(err))
			return err;
		err = validateNumber(ruleIntervalLabel, ruleIntervalField, 1, 3600);
		if (!BoardConfigUtils.isBlank(err))
			return err;
		err = validateNumber(deviceStatusIntervalLabel, deviceStatusIntervalField, 1, 3600);
		if (!BoardConfigUtils.isBlank(err))
			return err;
		err = validateNumber(statisticPeriodLabel, statisticPeriodField, 100, 10000);
		if (!BoardConfigUtils.isBlank(err))
			return err;
		err = validateNumber(maxTunnelsLabel, maxTunnelsField, 1, 200);
		if (!BoardConfigUtils.isBlank(err))
			return err;
		err = validateNumber(maxSshLabel, maxSshField, 1, 10000);
		if (!BoardConfigUtils.isBlank(err))
			return err;
		return "";
	}

	/**
	 * HTTPS accepts 1–65535, below the 8192 floor of the other two ports. It is then compared with
	 * them as raw text, ignoring case, before those two fields have been checked as numbers.
	 */
	private String validateHttpsPort() {
		String err = validateNumber(httpsPortLabel, httpsPortField, 1, 65535);
		if (!BoardConfigUtils.isBlank(err))
			return err;
		if (httpsPortField.getText().equalsIgnoreCase(managementPortField.getText()) || httpsPortField.getText().equalsIgnoreCase(reportingPortField.getText()))
			return "HTTPS port can't be the same as Management or Reporting port";
		return "";

	}

	private String validateServerIps() {
		if (listenOnCombo.getSelectedInteger() == 0)
			return "";
		StringTokenizer st = new StringTokenizer(ipListField.getText(), ",");
		int count = 0;
		while (st.hasMoreTokens()) {
			String item = st.nextToken().trim();
			if (BoardConfigUtils.validateIpAddress(item) != null)
				return "Invalid server ip: " + item;
			count++;
		}
		if (count == 0)
			return "Please, enter at least one server IP";
		return "";
	}

	@Override
	protected void saveSettings() {
		serverSettings.setServerPort(reportingPortField.getInt());
		serverSettings.setManagementPort(managementPortField.getInt());
		serverSettings.setSslPort(httpsPortField.getInt());
		serverSettings.getBindToToIps().clear();

		if (listenOnCombo.getSelectedInteger() == 1) {
			StringTokenizer st = new StringTokenizer(ipListField.getText(), ",");
			while (st.hasMoreTokens()) {
				String item = st.nextToken().trim();
				serverSettings.getBindToToIps().add(item);
			}
		}

		serverSettings.setServerName(serverNameField.getText());
		serverSettings.setGroupReevaluationPeriod(deviceGroupIntervalField.getInt());
		serverSettings.setRulesReevaluationPeriod(ruleIntervalField.getInt());
		serverSettings.setHeartbeatTrackingPeriod(deviceStatusIntervalField.getInt());
		serverSettings.setHeartbeatsAggregationPeriod(statisticPeriodField.getInt());
		serverSettings.setMaxTunnels(maxTunnelsField.getInt());
		serverSettings.setMaxParallelSshConns(maxSshField.getInt());
		serverSettings.setGoogleMapsApiKey(googleMapsKeyField.getText());
		serverSettings.setCheckForBetaFirmwareUpdates(betaFirmwareCheck.isChecked());
		// The previous auto-download setting must be read before the line below overwrites it;
		// only an off-to-on change sets the toast manager's mode to 1.
		if (autoDownloadCheck.isChecked() && !serverSettings.isAutoDownloadNewFirmwaresEnabled()) {
			MainController.getInstance().getToastManager().setAutoDownloadMode(1);
		}
		serverSettings.setAutoDownloadNewFirmwares(autoDownloadCheck.isChecked());
		serverSettings.setEnableNewFirmwaresCheck(firmwareUpdateCheck.isChecked());

		serverSettings.setEnableServerNewVersionCheck(airControlUpdateCheck.isChecked());
		serverSettings.setCheckForServerBetaUpdates(betaAirControlCheck.isChecked());
	}

	@Override
	protected void onSettingsApplied() {
		if (lastReportingPort != serverSettings.getServerPort() || lastManagementPort != serverSettings.getManagementPort() || lastHttpsPort != serverSettings.getSslPort()) {
			if (lastManagementPort != serverSettings.getManagementPort()) {
				Dialog.showMessage(
						"Server's management port has been changed. Upon next login,"
								+ " please, specify new port for the \"Server\" field"
								+ " in the from of \"address:port\"",
						"Information", this);
			}
			lastReportingPort = serverSettings.getServerPort();
			lastManagementPort = serverSettings.getManagementPort();
			lastHttpsPort = serverSettings.getSslPort();
		}

	}

	/**
	 * Called from buildForm and from the file and password listeners, so the button follows both
	 * fields.
	 */
	private void updateUploadState() {
		uploadButton.setDisabled(readOnly || pkcs12FileField.isBlank() || pkcs12PasswordField.isBlank());
	}

}
