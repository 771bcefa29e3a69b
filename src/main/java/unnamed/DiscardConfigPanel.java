/*
 * Form for a configuration discard task. It shows a label that counts the task's items, or a plain
 * label for a template. A "Discard Configuration" button, shown only while the task is new,
 * submits it. The task must be set through either setTask overload before buildContent or
 * layoutButtons run. There is nothing to edit, so canSave always accepts.
 */
package unnamed;

import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.DiscardConfigurationTask;

public class DiscardConfigPanel extends MultiItemTaskPanel {

	private DiscardConfigurationTask task;

	@Override
	public void buildContent() {
		if (task.isTemplate()) {
			contentPanel.addLabel("Discard configuration");
		} else {
			contentPanel.addLabel("Discard configuration for " + task.getItems().size()
					+ " device(s)");
		}
		
	}

	@Override
	public void layoutButtons(ButtonBar buttonBar) {
		if (task.isNew()) {
			ButtonWidget save = new ButtonWidget("Discard Configuration");
			save.setState(1);
			save.addActionListener((e) -> {submitAction();});
			buttonBar.addButton(save);
		}
	}

	public void setTask(DiscardConfigurationTask task) {
		this.task = task;
	}

	public DiscardConfigurationTask getTask2() {
		return task;
	}

	@Override
	public boolean canSave() {
		return true;
	}

	@Override
	public void applyEdits() {
	}

	@Override
	public AbstractTask getCurrentTask() {
		return getTask2();
	}

	@Override
	public void setTask(AbstractTask task) {
		// Casts to the concrete task type, so any other AbstractTask subclass throws
		// ClassCastException.
		setTask((DiscardConfigurationTask) task);
	}

}
