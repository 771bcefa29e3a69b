/*
 * Collapsible tab panel holding an admin-only Control Panel tab, an Alerts tab with a count badge,
 * and a Tasks tab. init must run once after construction: it attaches the panel to the root, adds
 * the tabs in that order and records each tab index, which setTitle, showTasks and the badge
 * updates later use. The badge is set from the registry once and then kept current by an
 * AlertsListener on the node registry.
 */
package unnamed;

import com.alvavia.ac.model.nodes.User;

public class TaskListPanel extends TabFolderPanel {

	private ControllerClientSession session;

	// Tab indices
	private int tasks = -1;
	private int current = -1;
	private int alerts = -1;
	private int ctlpan = -1;
	
	private TaskListView taskModel;
	private NavigationController controlPanel;
	
	private ItemSink<AlertItem> alistener = new AlertsListener(this);
	private static final GLColor headerColor = GLColor.fromRgb(0xDADADA);

	public TaskListPanel() {
		session = MainController.currentClient();
		this.setBorderColor(headerColor);
	}

	private void addControlPanel() {
		User user = session.getCurrentUser();
		if (!user.getRole().isFullAdmin()) {
			return;
		}
		
		controlPanel = new NavigationController();
		ctlpan = addTab(controlPanel, "Control Panel");
	}
		

	/**
	 * Sets the subtitle of the tab recorded as current, which addNode makes the Tasks tab.
	 */
	public void setTitle(final String title) {
		tabFolder.setTabSubtitle(current, title);
		markNeedsLayout();
	}
	
	public Rect getTasksView() {
		return tabFolder.getTabBounds(tasks);
	}
	
	private void addAlerts() {
		// Guarded by tab title, so repeated calls keep one Alerts tab and one listener
		// registration.
		if (hasTab("Alerts")) {
			// Already there
			return;
		}
		
		// Should we worry about alerts on Access Points?
		AlertListPanel ap = new AlertListPanel(null, session.getNodeRegistry());
		alerts = addTab(ap, "Alerts");
		
		// Initial alert count, let the listener take care of changes
		int acnt = session.getNodeRegistry().getAlerts().size();
		// A count of 5 shows the badge text 5; zero clears the badge.
		if (acnt > 0) {
			tabFolder.setTabIconImage(alerts, Integer.toString(acnt));
		} else {
			tabFolder.setTabIconImage(alerts, null);
		}
		ap.buildContent();
		// Registered after the tab exists, so updateAlertCount has a valid alerts index.
		session.getNodeRegistry().addListener(alistener);
	}
	
	@Override
	protected void onToggled() {
		super.onToggled();
		refreshNode(this);
	}
	
	/**
	 * Walks the widget tree depth-first and calls onOpen on each NodeEditDialog found.
	 */
	private void refreshNode(final Widget w) {
		if (w instanceof NodeEditDialog) {
			((NodeEditDialog)w).onOpen();
		}		
		if (w instanceof ContainerWidget) {
			for (Widget n : ((ContainerWidget)w).getChildWidgets()) {
				refreshNode(n);
			}
		}
	}
	
	/**
	 * The type argument becomes the tab subtitle, and init passes null; the new tab is recorded as
	 * both current and tasks.
	 */
	private void addNode(final String title, final String type) {
		ContainerWidget p = new ContainerWidget();
		p.setLayout(new FillLayout());
		p.addChild(taskModel);

		current = tabFolder.addTab(p, title);
		tasks = current;
		tabFolder.setTabSubtitle(current, type);
	}
	
	public void showControlPanel() {
		// Does nothing when the Control Panel tab was never created.
		if (ctlpan >= 0) {
			selectNode(ctlpan);
		}
	}
	
	public void showTasks() {
		selectNode(tasks);
	}
	
	private void selectNode(final int nodeId) {
		tabFolder.selectIndex(nodeId);

		// An open panel only relayouts; a closed one animates open to show the chosen tab.
		if (isOpen()) {
			markNeedsLayout();
		} else {
			expandAnimated();
		}
	}
	
	public void init(final ContainerWidget root) {
		session = MainController.currentClient();
		MainController.getInstance().registerTaskPanel(this);

		setPendingHeight(960);

		Attachment a = new Attachment(5,0,0);
		root.addWithData(this, a);

		addControlPanel();
		addAlerts();
		
		// taskModel must exist before addNode, which places it in the new tab's container.
		taskModel = new TaskListView();
		addNode("Tasks", null);
	}
	
	/**
	 * Shows the task status indicator on the Tasks tab; null removes it.
	 */
	public void setIndicatorIcon(String image) {
		tabFolder.setTabImage(tasks, image);
	}

	TaskListView getTaskModel() {
		return taskModel;
	}

	public NavigationController getControlPanel() {
		return controlPanel;
	}

	@Override
	public void layout(GLPainter p) {
		super.layout(p);
	}
	
	/**
	 * Recounts all alerts on each AlertsListener call rather than applying the change.
	 */
	final void updateAlertCount() {
		int acnt = session.getNodeRegistry().getAlerts().size();
		if (acnt > 0) {
			tabFolder.setTabIconImage(alerts, Integer.toString(acnt));
		} else {
			tabFolder.setTabIconImage(alerts, null);
		}
		markNeedsLayout();
	}
}
