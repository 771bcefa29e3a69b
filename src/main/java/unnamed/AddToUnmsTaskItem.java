/*
 * Task panel showing how many devices the AddToUnmsTask will add and, while the task is new, a
 * Start button that calls submitAction through AddToUnmsStartAction. The task must be set before
 * content or buttons are built, since both read it.
 */
package unnamed;

import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.AddToUnmsTask;

class AddToUnmsTaskItem extends MultiItemTaskPanel {
	private AddToUnmsTask task;

	public void setTask(AddToUnmsTask task) {
		this.task = task;
	}

	public AddToUnmsTask getTask() {
		return this.task;
	}

	@Override
	public void buildContent() {

		contentPanel.addLabel("Add " + task.getItems().size() + " device(s) to UNMS").setSpacing(10);
	}

	@Override
	public void layoutButtons(ButtonBar bar) {
		if(task.isNew()) {
			ButtonWidget btnStart = new ButtonWidget("Start", new AddToUnmsStartAction(this));

			btnStart.setState(1);
			bar.addButton(btnStart);
		}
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
		return getTask();
	}

	/**
	 * Casts the generic task, so any other task type throws ClassCastException.
	 */
	@Override
	public void setTask(AbstractTask task) {
		setTask((AddToUnmsTask) task);
	}
}
