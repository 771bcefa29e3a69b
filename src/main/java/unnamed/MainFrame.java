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
		launch(title);
	}

	@Override
	public void initScene(FullscreenCanvasView view) {
		MainController.getInstance().attachRootPanel(view);
		new DiscoveryWizard(view).show();
	}
}
