/*
 * Toast action that opens the control panel, navigates it to a new firmwares page showing the
 * available firmware, then dismisses its toast.
 */
package unnamed;

public class ViewAction extends ToastAction {

	public ViewAction() {
		super("view_action_key");
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		TaskListPanel taskList = App.getMainController().getTaskPanel();
		taskList.showControlPanel();
		NavigationController nav = taskList.getControlPanel();
		FirmwaresPage firmwares = new FirmwaresPage(nav);
		nav.navigateTo(firmwares, 1);
		firmwares.showAvailable();
		getToast().dismiss();
	}
}
