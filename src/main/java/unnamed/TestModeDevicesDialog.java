package unnamed;

import com.alvavia.ac.model.tasks.ApplyConfigurationTask;
import com.alvavia.ac.model.tasks.ConfigureTaskItem;
import com.alvavia.ac.model.tasks.DiscardConfigurationTask;
import com.alvavia.ac.ui.panels.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel displaying list of devices currently in test mode. Offers buttons to cancel or confirm test mode.
 * */
public class TestModeDevicesDialog extends Dialog {

	/** Table of devices that are in the list */
	private TreeList deviceTable;
	
	/** List of devices in context*/
	private List<ConfigureTaskItem> items;

	/** Number of seconds to restore configuration */
	private int restoreMinutes;
	
	/**
	 * Public constructor.
	 * @param list of items 
	 * @param timeoutMinutes 
	 */
	public TestModeDevicesDialog(List<ConfigureTaskItem> list, int timeoutMinutes) {
		// The list may be null for the row loop and the failure check, but the apply and discard
		// actions iterate it without a null check.
		this.title = "Devices Operating in Test Mode";
		this.items = list;
		this.restoreMinutes = timeoutMinutes;
		buildContents();
	}

	/**
	 * Update widget tree
	 */
	private void buildContents() {
		disposeChildren();
		
		/*
		 * Rows to insert into the table
		 */
		List<DeviceTableRow> rows = new ArrayList<>();
		if (items != null) for (ConfigureTaskItem i : items)
			rows.add(new DeviceTableRow(this, i));
		
		/*
		 * Main panel.
		 */
		useNoMarginSkin();
		
		/*
		 * Panel wraps the two panels: error message and device table list
		 */
		setGridLayout(0, 0);
		ContainerWidget panel = new ContainerWidget();
		panel.setGridLayout(10, 0);
		
		/*
		 * Check to see if we have failed devices
		 */
		boolean ok = true;
		// A single stopped item switches the message to the failure text and hides the discard and
		// apply buttons.
		if (items != null) for (ConfigureTaskItem i : items) if (i.isStopped()) { ok = false; break; }
		
		/*
		 * Error message in bullet list
		 */
		ColorPanel box = new ColorPanel(GLColor.SOFT_BLUE);
		box.setLayout(new FillLayout());
		BulletList list = new BulletList();
		// Integer division rounds down, so 150 gives 2 minutes and anything under 60 shows 0
		// minutes.
		int minutes = restoreMinutes / 60;
		String errMsg = "Some devices failed to return online after configuration test. Last configuration will be restored after "
				+ minutes + " minute(s).\n\n";
		if (ok) errMsg = "Device(s) operating in test mode. Last configuration will be restored after " + minutes
				+ " minute(s).\n\n";
		list.setText(errMsg);
		// The list is appended to the colored box, but the panel cell holds the list itself, not
		// the box.
		box.addChild(list);
		panel.addCell(list).pad();
		
		/*
		 * Table panel.
		 */
		deviceTable = new TreeList();
		deviceTable.setModel(new ListTreeModel(rows));
		deviceTable.setSortable(false);
		deviceTable.addColumn(new ColumnDef(DeviceTableRow.KEY_DEVICE_NAME, "Device", 150));
		deviceTable.addColumn(new ColumnDef(DeviceTableRow.KEY_WIRELESS_MODE, "Wireless Mode", 120));
		deviceTable.addColumn(new ColumnDef(DeviceTableRow.KEY_MAC, "Mac", 120));
		deviceTable.resetSelection();
		
		panel.addCell(UIUtils.decorateList(deviceTable)).pad()
			.expand().setFixedWidth(200).grow();
		
		addCell(panel);
		
		/*
		 * Button bar
		 */
		ButtonBar buttons = new ButtonBar();
		addCell(buttons).grow().pad().padTop(0);		
		
		ButtonWidget cancelButton = new ButtonWidget("Close", event -> onClose());
		cancelButton.setFixedHeight(80);
		buttons.addButton(cancelButton);
		// When some device failed, only Close is offered; applying or discarding is available only
		// if all items are still running.
		if (ok) {
			ButtonWidget discardButton = new ButtonWidget("Discard Changes", event -> onDiscard());
			discardButton.setFixedHeight(80);
			ButtonWidget okButton = new ButtonWidget("Apply Changes", event -> onApply());
			okButton.setState(1);
			okButton.setFixedHeight(80);
			
			buttons.addButton(discardButton);
			buttons.addButton(okButton);
		}
	}
	

	/**
	 * Applies the tested configuration on the listed devices
	 */
	private void onApply() {
		/*
		 * Build list of devices
		 */
		AbstractServerState store = App.getController().getClient();
		List list = new ArrayList<>();
		// Devices are looked up by id at click time, so a device removed from the store since the
		// dialog opened adds whatever the lookup returns for a missing id.
		for (ConfigureTaskItem i : items) list.add(store.getDeviceById(i.devId));
		
		/*
		 * Create applying configuration task.
		 */
		ApplyConfigurationTask task = new ApplyConfigurationTask();
		// Apply and discard build the same device list and differ only in the task type.
		task.startTasks(list, store, true);
		App.getController().startTask(task, true);
		
		/*
		 * Done
		 */
		dismiss();
		// Listeners are notified after dismissal whichever button was pressed, so they cannot tell
		// apply, discard and close apart from the event.
		fireAction(new ActionEvent(this));
	}

	/**
	 * Discards the tested configuration on the listed devices
	 */
	private void onDiscard() {
		/*
		 * Build list of devices
		 */
		AbstractServerState store = App.getController().getClient();
		List list = new ArrayList<>();
		for (ConfigureTaskItem i : items) list.add(store.getDeviceById(i.devId));
		
		/*
		 * Now create the task
		 */
		DiscardConfigurationTask task = new DiscardConfigurationTask();
		task.startTasks(list, store, true);
		App.getController().startTask(task, true);
		
		/*
		 * Done 
		 */
		dismiss();
		fireAction(new ActionEvent(this));
	}

	/**
	 * Closes the dialog without changing the devices
	 */
	private void onClose() {
		dismiss();
		fireAction(new ActionEvent(this));
	}

}
