package unnamed;

/**
 * Test window of the widget toolkit: arrows, circles and a polyline drawn side by side, with
 * buttons for the play toggle, opening a web page and the topology dialog.
 */
public class TestApp extends BaseApplication {
	private static final String TEST_URL = "http://localhost/";

	ContainerWidget contentPanel;

	@Override
	public void initScene(FullscreenCanvasView view) {
		AppVersionLoader.initDevices();
		view.setClearColor(GLColor.DARKEST_GRAY);
		contentPanel = new ContainerWidget();
		contentPanel.setGridLayout(0, 5);
		view.addWithData(contentPanel, new Attachment(new Margins(20)));

		// the grid stretches only its last expanding column, so the first two get a width of their own
		contentPanel.addCell(new ArrowTestWidget(this)).fill().setWidth(380);
		contentPanel.addCell(new CircleTestWidget(this)).fill().setWidth(380);
		contentPanel.addCell(new PolylineTestWidget(this)).fill().expand();

		ContainerWidget buttons = new ContainerWidget();
		buttons.setLayout(new BoxLayout());
		PlayButton play = new PlayButton();
		play.addActionListener(new PlayToggleAction(this, play));
		buttons.addChild(play);
		buttons.addChild(new ButtonWidget("Open " + TEST_URL, new OpenUrlAction(this, TEST_URL)));
		buttons.addChild(new ButtonWidget("Topology dialog", event -> new TopologyDialogTask(this).run()));
		contentPanel.addCell(buttons).markNewRow().setSpanX(3).fillX();
	}

	void openUrl(String url) {
		try {
			MiscUtils.openUri(url);
		} catch (Exception e) {
			log("can't open " + url + ": " + e);
		}
	}

	public static void main(String[] args) {
		new TestApp().launch("Widget tests");
	}
}
