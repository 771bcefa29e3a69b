/*
 * Task panel for deleting devices. It shows a label with the item count unless the task is a
 * template, and adds a submit button only for new tasks. There are no edits to apply, so canSave
 * always returns true.
 */
package unnamed;

import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.DeleteTask;

class DeleteTaskPanel extends MultiItemTaskPanel {
	private DeleteTask task;

	public void setTask(DeleteTask task) {
		this.task = task;
	}

	public DeleteTask getTask() {
		return task;
	}

	@Override
	public void buildContent() {
		if (task.isTemplate()) {
			contentPanel.addLabel("Delete Device(s)");
		} else {
			contentPanel.addLabel("Delete " + task.getItems().size() + " Device(s)");
		}
	}

	@Override
	public void layoutButtons(ButtonBar buttonBar) {
		if (task.isNew()) {
			ButtonWidget delete = new ButtonWidget("Delete Devices");
			delete.setState(1);
			delete.addActionListener(actionEvent -> submitAction());
			buttonBar.addButton(delete);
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

	@Override
	public void setTask(AbstractTask task) {
		// A task that is not a DeleteTask makes this cast throw ClassCastException.
		setTask((DeleteTask) task);
	}
}
