/*
 * Schedule-dialog action that only pauses the server's task panel and does not start the task
 * itself.
 */
package unnamed;

class RunTaskAction implements ActionListener {
	final ConfigureTaskView owner;

	RunTaskAction(ConfigureTaskView owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		App.getServer().setTaskPanelPaused(true);
	}
}
