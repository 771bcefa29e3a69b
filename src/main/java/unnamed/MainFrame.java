package unnamed;

/**
 * The client's main window: a GL window that shows the login wizard first; the main controller
 * drives it once the wizard is done.
 */
public class MainFrame extends BaseApplication {
	final String[] args;

	public MainFrame(String[] args) {
		this.args = args;
	}

	public void start(String title) {
		AppVersionLoader.initDevices();
		launch(title);
	}

	@Override
	public void initScene(FullscreenCanvasView view) {
		// the backdrop of the login screen, as the device manager app has it
		view.setColorB(DeviceManagerApp.DARK_GREY);
		view.setColorA(DeviceManagerApp.LIGHT_GREY);
		MainController.getInstance().attachRootPanel(view);
		new DiscoveryWizard(view).show();
	}
}
