/*
 * Drives one step of adding a device: it fills a DeviceEditPanel with the AddDeviceTask's single
 * new hardware item, checks the input, and writes the edited item and SSH settings back into the
 * task. createLayout must run before buildContent, canSave and applyEdits, because those use the
 * panel it stores in page. setTask must come before buildContent and layoutButtons, which read
 * task.
 */
package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.AddDeviceTask;

import java.util.Collections;
import java.util.List;

public class AddDeviceStep extends AbstractTaskPanel {
	
	AddDeviceTask task;
    LabelWidget sshUserField;
    LabelWidget sshPasswordField;
    CheckBox rememberPasswordBox;
    CheckBox runDiscoveryBox;
	private DeviceEditPanel page;
	
	@Override
	public ContainerWidget createLayout() {
		// SshSectionBuilder is assigned to a DeviceEditPanel field, so it is one; it is marked as
		// adding new only here, when the layout is built.
		page = new SshSectionBuilder(this);
		page.setAddingNew(true);
		return page;
	}

	@Override
	public void buildContent() {
		DeviceEditPanel panel = this.page;
		// The panel is cleared before it is refilled, so each call starts from the task's current
		// item.
		panel.disposeChildren();
		
		panel.setEditable(isNewNodeSelected());
		List<HardwareItem> list = Collections.singletonList(task.getNewHardware());
        
        panel.setItems(list, context);

		// Fields are refreshed only for a new node, which matches the editable flag set above.
		if (isNewNodeSelected()) {
			panel.refreshFields();
		}
	}

	@Override
	protected void onBeforeSchedule() {
		
	}

	@Override
	public boolean isClosable() {
		return true;
	}

	@Override
	public boolean usesProgress() {
		return false;
	}

	@Override
	public boolean canSave() {
		// Panel validation runs first. The SSH checks apply only when the panel holds a single
		// device, and the username is checked before the password, so at most one error dialog
		// appears.
		if (!page.validateInput()) {
			return false;
		}
		String errorMessage = null;
		if (page.isSingleDevice()) {
			if (sshUserField.isBlank()) {
				errorMessage = "Please, enter SSH username";
			} else if (sshPasswordField.isBlank()) {
				errorMessage = "Please, enter SSH password";
			}
		}
		if (errorMessage != null) {
			Dialog.showError(errorMessage, this);
			return false;
		}
		return true;
	}

	@Override
	public void applyEdits() {
        DeviceEditPanel editPanel = this.page;
        editPanel.canSave();
        // Only the first hardware item is read back, which matches the one-item list given in
        // buildContent. Manage-device is always cleared, and discovery counts as off when there is
        // no checkbox.
        task.setNewHardware(editPanel.getHardwareItems().get(0));
        task.setManageDevice(false);
        task.setRunDiscovery(runDiscoveryBox != null && runDiscoveryBox.getChecked());
        task.setSshUserName(sshUserField.getText());
        task.setSshUserPassword(sshPasswordField.getText());
        task.setRememberPassword(rememberPasswordBox.getChecked());
	}

	protected void registerListeners() {
		this.context.addLocalListener((TreeListener)new TreeReparentListener(this));
	}

	@Override
	public void layoutButtons(ButtonBar bar) {
		// The Add button exists only for new tasks; pressing it calls submitAction.
		if (this.task.isNew()) {
            ButtonWidget button = new ButtonWidget("Add");
            button.setState(1);
            button.addActionListener(e -> submitAction());
            bar.addChild(button);
        }		
	}
	
	public void setTask(AddDeviceTask task) {
		this.task = task;
	}
	
	public AddDeviceTask getTask() {
		return this.task;
	}

	@Override
	public AbstractTask getCurrentTask() {
		return this.getTask();
	}

	@Override
	public void setTask(AbstractTask task) {
		// Throws ClassCastException for any task that is not an AddDeviceTask.
		setTask((AddDeviceTask)task);
	}

}
