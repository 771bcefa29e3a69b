/*
 * Value source for the Active checkbox column. read reports a task as enabled when it is not
 * disabled, and update sets the result to 0 if the task is disabled, else 6, then collapses the
 * node in server state.
 */
package unnamed;

import com.alvavia.ac.model.tasks.AbstractTask;

class TaskResultHandler implements ValueSource {
	final TaskListView taskListView;

	TaskResultHandler(TaskListView taskListView) {
		this.taskListView = taskListView;
	}

	@Override
	public void update(TreeRow row) {

		AbstractTask task = (AbstractTask) row.node;
		if (task.isDisabled()) {
			task.setResult(0);
		} else {
			task.setResult(6);
		}
		App.getServerState().collapseNode(task);
	}

	@Override
	public Object read(TreeRow aRow) {

		Boolean value = isTaskEnabled(aRow);

		return value;
	}

	public Boolean isTaskEnabled(TreeRow aRow) {
		return !((AbstractTask) aRow.node).isDisabled();
	}

}
