/*
 * Task panel for configuring one or more devices: it shows a ConfigEditor preview with a tab
 * listing the task's devices, and lets the user download, test, apply or schedule the edited
 * configuration. buildContent builds the preview from getDeviceConfig once the task is past its
 * fetch stage. The action buttons then call saveConfiguration or applyChanges, which take the
 * per-device changes out of the preview and store them on the task or in files. refreshIfSame
 * posts a ConfigureRefresher that replaces the task and rebuilds the dialog.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.AbstractMultiItemTask;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.ConfigureTask;
import com.alvavia.ac.model.tasks.ConfigureTaskItem;
import com.alvavia.ac.ui.panels.UIUtils;

import java.io.FileOutputStream;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;

public class ConfigureTaskView extends MultiItemTaskPanel {
	/**
	 * ConfigureRefresher reads and replaces this field directly.
	 */
	ConfigureTask task;

	private TaskItemsPanel itemsPanel;
	private ConfigEditor preview;
	private boolean saving = false;

	public void onTaskAssigned(ConfigureTask task) {

	}

	@Override
	public boolean usesProgress() {
		return false;
	}

	@Override
	public boolean isStandalone() {
		return true;
	}

	@Override
	public void onLoaded() {

	}

	/**
	 * Collects each item's devId and allows the panel only when controller.hasNodes is false for
	 * that list.
	 */
	@Override
	public boolean isAllowed(AbstractServerState controller) {
		List<Integer> ids = new ArrayList<>();
		for (ConfigureTaskItem item : task.getItems()) {
			ids.add(item.devId);
		}
		return !controller.hasNodes(ids);
	}

	/**
	 * Leaves the fetch stage and requests fresh backups for every task device, passing true for
	 * both flags.
	 */
	@Override
	public void onContextChanged(AbstractServerState controller) {
		task.setFetchStage(false);
		List<Device> nodes = new ArrayList<>();
		for (ConfigureTaskItem item : task.getItems()) {
			nodes.add(item.element);
		}
		ConfigurationBackupManager.getInstance(controller).fetchBackups(nodes, true, true);
	}

	@Override
	public void buildContent() {
		contentPanel.setLayout(new FillLayout());

		DeviceConfig config = null;

		// During the fetch stage config stays null, so the preview is built empty with only the
		// devices tab.
		if (!task.isFetchStage()) {
			config = getDeviceConfig();
		}

		// changed is inherited; when it is false the preview is read-only.
		preview = new ConfigPreviewRenderer(this, context, config, !changed);
		itemsPanel = new TaskItemsPanel(task);
		itemsPanel.addColumns();

		ScrollPane scroller = new ScrollPane();
		scroller.addChild(UIUtils.decorateList(itemsPanel));
		ContainerWidget panel = new ContainerWidget();
		panel.setLayout(new AttachLayout());
		panel.addWithData(scroller, new Attachment(new Margins(0)));
		// Tab title example: one item gives "Device", three give "3 devices".
		preview.addTab(panel, task.getItems().size() == 1 ? "Device" : task.getItems().size() + " devices");

		if (config != null) {
			// A config without devices is given the item count through setMode before its rows are
			// built.
			if (!config.hasDevices()) {
				preview.setMode(task.getItems().size());
			}
			preview.rebuildRows();
			preview.openFileChanges(task);
			preview.selectTab(task.isRunningOrPaused() ? 0 : 0);
			preview.refreshRows();
		}
		contentPanel.addChild(preview);

	}

	/**
	 * A task that is not new returns its stored model; a new task builds one WirelessSettings per
	 * item from the live device and passes the list to DeviceConfig.initialize.
	 */
	public DeviceConfig getDeviceConfig() {
		if (!task.isNew()) {
			return task.getAgrModel();
		}

		List<WirelessSettings> cfgList = new ArrayList<WirelessSettings>();
		for (ConfigureTaskItem cti : task.getItems()) {
			WirelessSettings ws = new WirelessSettings();
			ws.loadFromDevice(cti.element, context, 0);
			cfgList.add(ws);
		}

		DeviceConfig rv = new DeviceConfig();
		rv.initialize(cfgList, context);

		return rv;
	}

	/**
	 * Returns true and schedules the refresh only when the notification's index equals the task
	 * id; the refresh itself runs later through post.
	 */
	public boolean refreshIfSame(IndexedNotification notification) {
		if (notification.index != task.id) {
			return false;
		}

		post(new ConfigureRefresher(this));

		return true;
	}

	@Override
	public void layoutButtons(ButtonBar bar) {
		// Buttons appear only for a new task; Test and Apply are created with state 1.
		if (task.isNew()) {
			bar.addButton(new ButtonWidget("Download Configuration", new DownloadConfigAction(this)));
			ButtonWidget testButton = new ButtonWidget("Test Configuration", new TestConfigAction(this));
			testButton.setState(1);
			bar.addButton(testButton);

			ButtonWidget applyButton = new ButtonWidget("Apply Configuration", new ApplyConfigAction(this));
			applyButton.setState(1);
			bar.addButton(applyButton);
		}
	}

	/**
	 * A null result from collectChanges(true) means there is nothing to save. After the user picks
	 * a directory, the writing happens on a new thread that shows a progress dialog. Each map key
	 * is a device id string, and its bytes go to <ip>-<hostname>-<time>.cfg in that directory. The
	 * time uses 12-hour hh, so 14:30:05 is written as 02-30-05.
	 */
	public void saveConfiguration() {
		Map<String, byte[]> changes = preview.collectChanges(true);
		if (changes != null) {
			if (saving) {
				return;
			}
			saving = true;
			ConfigureTaskView self = this;
			JFileChooser chooser = new JFileChooser();
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			if (chooser.showDialog(null, "Select Directory") == JFileChooser.APPROVE_OPTION) {
				chooser.cancelSelection();
				ProgressDialog dialog = new ProgressDialog("Save Configuration");
				new Thread(() -> {
					String errorMessage = "";
					try {
						Thread.sleep(50L);
					} catch (Throwable throwable) {
						// intentionally unused
					}

					dialog.openIn(self, 350, 250);
					dialog.setProcessingText("Saving in progress...");

					String targetDir = chooser.getSelectedFile().getAbsolutePath();
					try {
						Format dateFormatter = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss");
						for (Map.Entry<String, byte[]> entry : changes.entrySet()) {
							// A non-numeric key or an unknown device id throws inside the try, so
							// it is reported as a failure for the whole directory; files written
							// before it stay on disk.
							int deviceId = Integer.valueOf(entry.getKey());
							Device node = context.getDeviceById(deviceId);
							String fileName = node.getIp() + "-" + node.getHostname();
							String filePath = targetDir + "/" + fileName + "-" + dateFormatter.format(new Date())
									+ ".cfg";
							FileOutputStream fileOut = new FileOutputStream(filePath);
							fileOut.write(entry.getValue());
							fileOut.close();
						}
						dialog.setStatus("Saved configuration.");
					} catch (Exception e) {
						errorMessage = "Failed writing to " + targetDir;
						logError(errorMessage, e);
					}
					// An empty message means success: the dialog is marked finished; otherwise it
					// is dismissed and the error is shown.
					if (!errorMessage.isEmpty()) {
						dialog.dismiss();
						Dialog.showError(errorMessage, self);
					} else {
						dialog.markFinished();
					}
				}).start();
			}
			saving = false;
		}
	}

	@Override
	public void applyEdits() {
	}

	/**
	 * Returns false and leaves the task untouched when collectChanges(false) gives null. Otherwise
	 * the task gets the changed configs, the preview's config set and the test flag, and in test
	 * mode a duration from getMaxValue. When getVersion is non-null, its value is encrypted with
	 * encryptFramed and stored through setNewAdminPasswd. The task is then named and the task
	 * panel unpaused.
	 */
	public boolean applyChanges(boolean testMode) {
		Map<String, byte[]> configs = preview.collectChanges(false);
		if (configs == null) {
			return false;
		}
		task.setModdedConfigs(configs);
		task.setAgrModel(preview.getConfigSet());
		task.setTestMode(testMode);
		if (testMode) {
			task.setTestModeDuration(preview.getConfigSet().getMaxValue());
		}

		String adminPass = preview.getConfigSet().getVersion();
		if (adminPass != null) {
			task.setNewAdminPasswd(
					ByteUtil.encryptFramed(adminPass.getBytes(), EncodedBytesOne.getDecoded()));
		}

		App.getServer().assignUiToken(task);
		this.lastStatus = -1;
		preview.refreshFileChanges();
		markNeedsLayout();
		task.setNodeName(task.computeTaskName());
		App.getServer().setTaskPanelPaused(false);
		return true;
	}

	/**
	 * Prepares the task as applyChanges does, without test mode or the UI token, then opens a
	 * schedule dialog whose confirmation runs RunTaskAction.
	 */
	@Override
	public void scheduleTask() {
		Map<String, byte[]> configs = preview.collectChanges(false);
		if (configs == null) {
			return;
		}

		task.setModdedConfigs(configs);
		task.setAgrModel(preview.getConfigSet());

		String adminPass = preview.getConfigSet().getVersion();
		if (adminPass != null) {
			task.setNewAdminPasswd(
					ByteUtil.encryptFramed(adminPass.getBytes(), EncodedBytesOne.getDecoded()));
		}

		task.setNodeName(task.computeTaskName());
		Calendar.getInstance().roll(Calendar.MINUTE, true);
		ScheduleTaskDialog scheduleDialog = new ScheduleTaskDialog(getConfigTask());
		scheduleDialog.setShowSchedule(false);
		scheduleDialog.initSkin();
		scheduleDialog.showWithListener(getRoot(), new RunTaskAction(this));
	}

	public void setConfigTask(ConfigureTask task) {
		this.task = task;
	}

	public ConfigureTask getConfigTask() {
		return task;
	}

	@Override
	public void onClose() {

	}

	@Override
	public boolean canSave() {
		String str = null;
		Widget ne = null;

		if (str != null) {
			Dialog.showErrorAndDismiss(str, this, new SelectOnDismissListener(this, ne));
			return false;
		}

		return true;
	}

	@Override
	public void setTask(AbstractMultiItemTask task) {
		onTaskAssigned((ConfigureTask) task);
	}

	@Override
	public AbstractTask getCurrentTask() {

		return getConfigTask();
	}

	@Override
	public void setTask(AbstractTask task) {
		setConfigTask((ConfigureTask) task);
	}
}
