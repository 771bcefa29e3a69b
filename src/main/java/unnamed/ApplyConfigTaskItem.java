/*
 * Task panel for an ApplyConfigurationTask: a label with the device count, or without it for
 * templates, and while the task is new a button that calls submitAction. The task must be set
 * before content or buttons are built, since both read it.
 */
package unnamed;

import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.ApplyConfigurationTask;

public class ApplyConfigTaskItem extends MultiItemTaskPanel {

	private ApplyConfigurationTask task;

	public ApplyConfigTaskItem() {

	}

	@Override
	public void buildContent() {

		// Template tasks get a label without a device count.
		if(task.isTemplate()) {
			contentPanel.addLabel("Apply configuration");
		} else {
			contentPanel.addLabel("Apply configuration for " + task.getItems().size() + " device(s)");
		}
	}

	@Override
	public void layoutButtons(ButtonBar bar) {

		if(task.isNew()) {
			// Unlike the UNMS panel, this button is added with addChild and gets its listener
			// through a lambda.
			ButtonWidget btnStart = new ButtonWidget("Apply Configuration");
			btnStart.setState(1);
			btnStart.addActionListener(e -> submitAction());
			bar.addChild(btnStart);
		}
	}

	@Override
	public boolean canSave() {
		return true;
	}

	/**
	 * Nothing to copy back, since the panel has no editable fields.
	 */
	@Override
	public void applyEdits() {
	}

	@Override
	public AbstractTask getCurrentTask() {
		return getApplyTask();
	}

	@Override
	public void setTask(AbstractTask task) {
		// Casts the generic task, so any other task type throws ClassCastException.
		setTask((ApplyConfigurationTask) task);
	}

	public void setTask (ApplyConfigurationTask task) {

		this.task = task;
	}

	public ApplyConfigurationTask getApplyTask() {

		return this.task;
	}
}
