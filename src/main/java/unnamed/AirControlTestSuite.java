package unnamed;

import com.alvavia.ac.model.tasks.RebootTask;
import com.alvavia.ac.ui.tests.DummyNode;

import java.util.Date;

/**
 * Test window of the client widgets: a row of page buttons on top, one test page below. Pages
 * show the buttons, dialogs, split pane, search box, trees and painting samples, and log what the
 * user does with them.
 */
public class AirControlTestSuite extends BaseApplication {
	FullscreenCanvasView rootPanel;
	/** Arc ratio of the gauge page, from 0 to 1; '[' and ']' change it. */
	float scale = 0.5f;
	private int value;
	private ContainerWidget page;

	@Override
	public void initScene(FullscreenCanvasView view) {
		AppVersionLoader.initDevices();
		rootPanel = view;
		view.setClearColor(GLColor.DARKEST_GRAY);
		ContainerWidget main = new ContainerWidget();
		main.setGridLayout(0, 5);
		view.addWithData(main, new Attachment(new Margins(10)));

		ContainerWidget pages = new ContainerWidget();
		pages.setLayout(new BoxLayout());
		pages.addChild(new ButtonWidget("Buttons", event -> showPage(buildButtonsPage())));
		pages.addChild(new ButtonWidget("Dialogs", event -> showPage(buildDialogsPage())));
		pages.addChild(new ButtonWidget("Split pane", event -> showPage(buildSplitPage())));
		pages.addChild(new ButtonWidget("Search", event -> showPage(buildSearchPage())));
		pages.addChild(new ButtonWidget("Trees", event -> showPage(buildTreesPage())));
		pages.addChild(new ButtonWidget("Painting", event -> showPage(buildPaintingPage())));
		main.addCell(pages).fillX();

		page = new ContainerWidget();
		page.setLayout(new FillLayout());
		main.addCell(page).markNewRow().fill().expand();
		showPage(buildButtonsPage());
	}

	private void showPage(Widget content) {
		page.disposeChildren();
		page.addChild(content);
		refreshView();
	}

	void refreshView() {
		rootPanel.markNeedsLayout();
		rootPanel.invalidateView();
	}

	void setValue(int value) {
		this.value = value;
		log("value set to " + value);
	}

	void showOkText() {
		log("Ok pressed, value " + value);
	}

	void onDevicePicked(DevicePickerDialog picker) {
		log("picked " + picker.getSelectedDevice());
	}

	private Widget buildButtonsPage() {
		ContainerWidget panel = new ContainerWidget();
		panel.setLayout(new BoxLayout());
		panel.addChild(new ButtonWidget("Button", new ButtonClickedListener(this)));
		panel.addChild(new ButtonWidget("Click", new ClickListener(this)));
		panel.addChild(new ButtonWidget("Press", new ButtonListener(this)));
		panel.addChild(new ButtonWidget("< Back", new BackButtonListener(this)));
		ButtonWidget mini = new ButtonWidget("m", new MiniButtonListener(this));
		mini.setWidth(20);
		panel.addChild(mini);
		panel.addChild(new ButtonWidget("Set 42", new SetValueListener(this)));
		LabelWidget text = new LabelWidget("edit me");
		text.addActionListener(new TextSelectionListener(this));
		panel.addChild(text);
		Menu menu = new Menu();
		menu.addItem("First", new ClickListener(this));
		menu.addItem("Second", new SecondSelectedListener(this));
		panel.addChild(new ButtonWidget("Menu", event -> new PanToPointTask(this, menu).run()));
		return panel;
	}

	private Widget buildDialogsPage() {
		ContainerWidget panel = new ContainerWidget();
		panel.setLayout(new BoxLayout());
		panel.addChild(new ButtonWidget("Contacts", event -> new ContactsDialogTask(this).run()));
		panel.addChild(new ButtonWidget("Uploads", event -> new UploadDialogTask(this).run()));
		panel.addChild(new ButtonWidget("Calendar", event -> {
			CalendarDialog calendar = new CalendarDialog("Pick a day", new Date());
			calendar.addActionListener(new DayPickedListener(this, calendar));
			calendar.show(rootPanel);
		}));
		panel.addChild(new ButtonWidget("Time", event -> {
			TimeOfDayDialog timeDialog = new TimeOfDayDialog("Pick a time", new Date());
			timeDialog.addActionListener(new TimePickedListener(this, timeDialog));
			timeDialog.show(rootPanel);
		}));
		panel.addChild(new ButtonWidget("Password", event -> {
			ChangePasswordDialog passwordDialog = new ChangePasswordDialog();
			passwordDialog.showWithListener(rootPanel, new ChangedListener(this, passwordDialog));
		}));
		panel.addChild(new ButtonWidget("Progress", event -> {
			ProgressDialog progressDialog = new ProgressDialog("Loading locations");
			progressDialog.show(rootPanel);
			new Thread(new LocationLoaderTask(this, progressDialog)).start();
		}));
		panel.addChild(new ButtonWidget("Device picker", event -> {
			DummyNode root = new DummyNode("Root", "192.168.1.1", "E0-2A-82-AD-C7-30");
			DevicePickerDialog picker = new DevicePickerDialog(root, "Devices", "Select a device:", "Select", null);
			picker.setActionListener(new ArgActionListener(this, picker));
			picker.show(rootPanel);
		}));
		panel.addChild(new ButtonWidget("Insert point", event -> {
			InsertPoint insertPoint = new InsertPoint(new DummyNode("Root", "192.168.1.1", "E0-2A-82-AD-C7-30"), "Insert where?");
			insertPoint.addActionListener(new InsertPointListener(this, insertPoint));
			insertPoint.show(rootPanel);
		}));
		panel.addChild(new ButtonWidget("Schedule", new ScheduleTaskListener(this, new RebootTask())));
		return panel;
	}

	private Widget buildSplitPage() {
		SplitPane splitPane = new SplitPane(SplitPane.HORIZONTAL);
		splitPane.addChild(new VerticalScrollbarPainter(this));
		splitPane.addChild(new PlacemarkPainter(this));
		ContainerWidget panel = new ContainerWidget();
		panel.setGridLayout(0, 5);
		panel.addCell(new ButtonWidget("Toggle", new SplitPaneToggleListener(this, splitPane)));
		panel.addCell(splitPane).markNewRow().fill().expand();
		// hides the right pane after 3 s, as Toggle does
		new Thread(new DelayedCallbackTask(this, splitPane)).start();
		AnimationManager.startAnimation(new AnimationTickFrameListener(this), SplitPane.ANIMATION_MS, 1, 0);
		return panel;
	}

	private Widget buildSearchPage() {
		SearchBox searchBox = new ResultNavigationPanel(this, true, false);
		ContainerWidget panel = new ContainerWidget();
		panel.setLayout(new BoxLayout());
		panel.addChild(searchBox);
		panel.addChild(new ButtonWidget("Random counts", new RandomCountsListener(this, searchBox)));
		panel.addChild(new ButtonWidget("Hints", new VisibilityToggleListener(this, searchBox)));
		return panel;
	}

	private Widget buildTreesPage() {
		TreeList tree = rootPanel.createTestTree();
		tree.addListener(new TreeMenuProvider(this));
		DummyNode root = new DummyNode("Node", "192.168.3.1", "E0-2A-82-AD-C7-30");
		rootPanel.buildTestTree(root, 3, 3);
		TreeList tree2 = new TreeList(new NodeTreeModel(root));
		tree2.addColumn(new ColumnDef("nodeName", "Name", 240).setRenderer(new SceneDelegate(this)));
		tree2.addListener(new ScrolledTreeMenuProvider(this));
		// measured at its full size, so the scroll pane scrolls it
		tree2.setAutoWidth(true);
		ScrollPane scrollPane = new ScrollPane(tree2);
		ContainerWidget panel = new ContainerWidget();
		panel.setGridLayout(0, 5);
		// the grid stretches only its last expanding column, so the first gets a width of its own
		panel.addCell(tree).fill().setWidth(600);
		panel.addCell(scrollPane).fill().expand();
		panel.addCell(new ButtonWidget("Scroll offset", new PrintScrollOffsetListener(this, scrollPane))).markNewRow();
		return panel;
	}

	private Widget buildPaintingPage() {
		TabFolderPanel drawer = new TabFolderPanel();
		drawer.addTab(new RenderPanel(this), "Gauge");
		ContainerWidget panel = new ContainerWidget();
		panel.setGridLayout(0, 5);
		panel.addCell(new TextSamplesPanel(this)).fill().setWidth(700);
		panel.addCell(drawer).fill().expand();
		panel.addCell(new ButtonWidget("Drawer", new TabFolderToggleListener(this, drawer))).markNewRow();
		AnimationManager.startAnimation(new RedrawTickListener(this), AnimationManager.ONE_SECOND, 1, 0);
		return panel;
	}

	public static void main(String[] args) {
		new AirControlTestSuite().launch("Widget test suite");
	}
}
