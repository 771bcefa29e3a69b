package unnamed;

/**
 * After an error dialog is dismissed, this selects the given widget when there is one.
 */
class SelectOnDismissListener implements DialogDismissListener {
	final Widget task;
	final ConfigureTaskView owner;

	SelectOnDismissListener(ConfigureTaskView owner, Widget task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public void onDialogDismissed(Dialog dialog) {
		if (task != null) {
			task.select();
		}
	}
}
