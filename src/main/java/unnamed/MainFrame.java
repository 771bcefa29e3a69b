package unnamed;

/**
 * The client's main window: a GL window whose root widget the main controller drives.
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
	}
}
