package unnamed;

import com.alvavia.ac.model.nodes.GroupNodeBase;
import com.alvavia.ac.model.nodes.Playlist;
import com.alvavia.ac.model.nodes.ViewPoint;
import com.alvavia.ac.ui.panels.UIUtils;
import com.alvavia.lib.tree.Node;

import java.util.List;

/**
 * Dialog managing creation & removal of tracking paths and all the waypoints included
 * */
public class TrackingPathsDialog extends Dialog {

	private GroupNodeBase group;
	/**
	 * Initialized from the session when the dialog is created, not when the skin is built.
	 */
	private AbstractServerState store = App.getSession();
	private LiveViewPanel callback;
	NodeTreePanel tree;
	private ButtonBar buttons;
	private WidgetGroup pathsPanel;
	private ButtonWidget addViewpointButton;
	private ButtonWidget playAllButton;
	private ButtonWidget playButton;
	private ButtonWidget removeButton;
	private ContainerWidget detailsPanel;
	private LabelWidget nameField;
	private ListWidget transTypeBox;
	private ListWidget transTimeBox;
	private ListWidget displayTimeBox;
	private ListWidget repeatTypeBox;
	
	/** Last selected node */
	static Node selectedNode;

	/**
	 * Public constructor.
	 * 
	 * @param group
	 * @param title
	 */
	public TrackingPathsDialog(GroupNodeBase group, String title, LiveViewPanel callback) {
		super(title);
		this.callback = callback;
		this.group = group;
	}

	/**
	 * 
	 * @see unnamed.Dialog#initSkin()
	 */
	@Override
	protected void initSkin() {
		super.initSkin();

		setGridLayout(new Margins(0), new Margins(0));
		
		useNoMarginSkin();
		
		setCloseable(true);
		setResizable(true);

		/*
		 * Tree showing existing play lists and view points
		 */
		buildTree();

		/*
		 * Two panel in split pane: tree on left, details on right
		 */
		SplitPane split = new SplitPane(2, 2, 320);
		split.setVertNormalImage("artwork/ubntnew_light_vertical_split_normal.png");
		split.setVertHiImage("artwork/ubntnew_light_vertical_split_normal.png");
		split.setVertGripImage("artwork/ubntnew_vertical_split_black_grip.png");

		/*
		 * Left panel: tree and action buttons
		 */
		ContainerWidget p = new ContainerWidget();
		p.setGridLayout(new Margins(0));
		p.addCell(UIUtils.addTopBottomBorder(tree)).grow().fill().center();
		
		/*
		 * Panel with action buttons (add path / remove path / etc.)
		 * The buttons are updated automatically when selection in the tree change
		 */
		pathsPanel = new WidgetGroup(5);
		p.addCell(pathsPanel).grow().padTop(10).padBottom(10);
		// Must run after the tree is built, since the button set depends on the current tree
		// selection.
		refreshButtons();
		
		split.addChild(p);

		/*
		 * Right panel: details showing currently selected 
		 */
		detailsPanel = new ContainerWidget();
		split.addChild(detailsPanel);

		addCell(split).center().fill();
		refreshDetails();

		/*
		 * Button bar with the close button
		 */
		buttons = new ButtonBar();
		buttons.addDefaultButton("Close");
		addCell(buttons).grow().pad();
		
		/*
		 * Choose initial selection in the tree
		 */
		if (selectedNode == null || store.getNodeById(selectedNode.id) == null)
			return;
		
		/*
		 * Select viewpoint's parent
		 */
		if (selectedNode instanceof ViewPoint)
			selectedNode = selectedNode.parent;
		
		/*
		 * The node needs to be one of OUR paths for it to be selected
		 */
		if (selectedNode.findParentByClass(GroupNodeBase.class) != group)
			return;
		
		/*
		 * Select the item and perform initialization sequence when selection in tree changes
		 */
		tree.selectItem(selectedNode);
		tree.requestScrollToSelection();
	}

	/**
	 * Re-create panel with buttons according to selection in tree
	 */
	final void refreshButtons() {
		pathsPanel.disposeChildren();
		pathsPanel.getParent().markNeedsLayout();
		pathsPanel.markNeedsLayout();
		
		/*
		 * Selected object may either be a VIEWPOINT or a GROUP
		 */
		Node selected = (Node) tree.getFocusedItem();
		if (selected instanceof ViewPoint)
			pathsPanel.addChild(new ButtonWidget("Show", new ShowViewPointListener(this)));
		
		// With no selection, or the group itself selected, Play All and Add New Path are shown.
		if (!(selected instanceof ViewPoint) && !(selected instanceof Playlist)) {
			ButtonWidget button = new ButtonWidget("Play All", new PlayAllListener(this));
			button.setState(1);
			pathsPanel.addChild(button);
		}
		
		if (selected instanceof Playlist) {
			ButtonWidget button = new ButtonWidget("Play", new PlayListener(this));
			button.setState(1);
			pathsPanel.addChild(button);
		}
		
		if (selected instanceof Playlist || selected instanceof ViewPoint) {
			pathsPanel.addChild(new ButtonWidget("Remove", new RemovePathListener(this)));
		}

		if (!(selected instanceof ViewPoint)) {
			pathsPanel.addChild(new ButtonWidget("Add New Path", new AddPathListener(this)));
		}
		
		if (selected instanceof Playlist) {
			pathsPanel.addChild(new ButtonWidget("Add Current Viewpoint", new AddViewpointListener(this)));
		}

	}

	/**
	 * @see unnamed.Dialog#show(Widget) */
	@Override public Dialog show(Widget host) {
		// Closing goes through a listener that does nothing, so no result is reported to the host.
		return super.showWithListener(host, new NoOpListener(this), 900, 450);
	}

	/**
	 * Display the selected viewpoint
	 */
	public void showSelectedViewPoint() {
		if (callback != null) {
			// Called only from the Show button, which exists only while a viewpoint is selected,
			// so the cast holds.
			ViewPoint node = (ViewPoint) tree.getFocusedItem();
			callback.showViewPoint(node, 1000, null);
		}
	}

	/**
	 * Add viewpoint action
	 */
	public void onAddViewpoint() {
		// Names count from 1 within this group, e.g. with Viewpoint-1 and Viewpoint-2 taken, the
		// next is Viewpoint-3.
		String id = uniqueName(ViewPoint.class, "Viewpoint-");
		ViewPoint vp = new ViewPoint();
		vp.setName(id);
		vp.setParent((Node) tree.getFocusedItem());
		
		
		if (callback != null)
			callback.captureViewPoint(vp);
		addNode(vp);
	}

	/**
	 * Play selected chain
	 */
	public void onPlay() {
		Node selected  = tree.getFocusedItem() != null ? (Node) tree.getFocusedItem() : group;
		// Both Play and Play All come here; a path or, with nothing selected, the group is handed
		// to the callback and the dialog closes.
		if (!(selected instanceof ViewPoint) && callback != null) {
			callback.selectNode(selected);
			dismiss();
		}
	}

	/**
	 * Add path button clicked
	 * Invoked when "add path" button is clicked
	 */
	public void onAddPath() {
		String name = uniqueName(Playlist.class, "Path-");
		Playlist list = new Playlist();
		list.setName(name);
		list.setParent(group);
		
		addNode(list);
	}

	/**
	 * Remove action.
	 * Called when REMOVE button gets clicked.
	 */
	public void onRemove() {
		Node selected  = (Node) tree.getFocusedItem();
		if (selected instanceof Playlist || selected instanceof ViewPoint) {
			store.deleteNode(selected);
			// Selection falls back to the group so the buttons and details refresh against a node
			// that still exists.
			tree.selectItem(group);
			refreshButtons();
			refreshDetails();
		}
	}

	/**
	 * Add supplied node to the store and save
	 * */
	private void addNode(Node node) {
		store.expandNode(node);
		// Selection moves to the new node only after the store confirms it was saved, not right
		// away.
		App.getController().getDeviceTreeListener().armNodeWatch(node, new NodeSelectionHandler(this));
	}

	/**
	 * Create a name not yet used by any node of the given class.
	 * @param klass node-class to check against
	 * @param prefix PREFIX for the name
	 */
	private String uniqueName(Class klass, String prefix) {
		List<Node> existing = group.collectNodesByClass(klass);
		String test = null;
		// Up to 999999 candidates are tried; if all are taken, the last tried name is returned
		// even though it is in use.
		for (int t = 1; t != 1000000; ++t) {
			test = prefix + t;
			boolean match = false;
			for (Node n : existing) if (test.equals(n.getNodeName())) { match = true; break; }
			if (!match)
				return test;
		}
		return test;
	}

	/**
	 * Refresh details panel. Invoked whenever a new item in the tree gets selected 
	 * */
	final void refreshDetails() {
		detailsPanel.disposeChildren();
		// Cleared and rebuilt on every call, so the detail fields always belong to the current
		// selection.
		detailsPanel.setGridLayout(new Margins(5), new Margins(5));
		detailsPanel.markNeedsLayout(); 
		Node selected = (Node) tree.getFocusedItem();
		if (selected == null) return;
		
		final int L = 200;
		if (selected instanceof Playlist) {
			Playlist l = (Playlist)selected;
			
			nameField = new LabelWidget(l.getNodeName());
			detailsPanel.addLabeled("Path Name", nameField, L);
			
			transTypeBox = new ListWidget(Playlist.TRANS_NAMES, Playlist.TRANS_TYPES).selectByValue(l.getTransType());
			detailsPanel.addLabeled("Transition Type", transTypeBox, L);
			
			transTimeBox = buildTimeOptions(l.getTransTime());
			detailsPanel.addLabeled("Transition Time", transTimeBox, L);
			
			displayTimeBox = buildTimeOptions(l.getDisplayTime());
			detailsPanel.addLabeled("Display Time", displayTimeBox, L);

			repeatTypeBox = new ListWidget(Playlist.REP_NAMES, Playlist.REP_TYPES).selectByValue(l.getRepeatType());
			detailsPanel.addLabeled("Repeat", repeatTypeBox, L);
		} else if (selected instanceof ViewPoint) {
			ViewPoint vp = (ViewPoint)selected;
			
			nameField = new LabelWidget(vp.getNodeName());
			detailsPanel.addLabeled("Viewpoint Name", nameField, L);
		}
		
		if (selected instanceof Playlist || selected instanceof ViewPoint) {
			detailsPanel.addLabel("").grow();
			detailsPanel.addCell(new ButtonWidget("Apply", new ApplyDetailsListener(this))).right();
		}
	}

	/**
	 * Build combo box showing time options, preselecting S milliseconds
	 **/
	private ListWidget buildTimeOptions(int S) {
		// Values are milliseconds from 0 to 5 minutes; a value not in this list, such as 2500,
		// matches no option.
		ListWidget options = new ListWidget();
		options.addItem("0 seconds" , 0); 
		options.addItem("0.5 second", 500); 
		options.addItem("1 second" , 1000); 
		options.addItem("1.5 second" , 1500); 
		for (int t = 2; t < 60; ++t) {
			options.addItem(""+t+" seconds", t*1000);
		}
		options.addItem("1 minute", 60000);
		for (int t = 2; t <= 5; ++t) {
			options.addItem(""+t+" minutes", t*60*1000);
		}
		options.selectByValue(S);
		return options;
	}

	/**
	 * Invoked when user clicks the apply button
	 * */
	final void saveDetails() {
		// Uses the selection now, which must be the node the fields were built for; refreshDetails
		// keeps them in step on each click.
		Node selected = (Node) tree.getFocusedItem();
		if (selected instanceof Playlist) {
			Playlist l = (Playlist)selected;
			l.setName(nameField.getText());
			l.setTransType(transTypeBox.getSelectedInteger());
			l.setTransTime(transTimeBox.getSelectedInteger());
			l.setDisplayTime(displayTimeBox.getSelectedInteger());
			l.setRepeatType(repeatTypeBox.getSelectedInteger());
		} else if (selected instanceof ViewPoint) {
			((ViewPoint)selected).setName(nameField.getText());
		}
		
		/*
		 * Write data
		 */
		store.collapseNode(selected);
	}

	/**
	 * One-time initialization of pathsTree
	 * */
	private void buildTree() {
		tree = new NodeTreePanel();
		tree.setTreeMode(true);
		tree.setModel(new NodeTreeModel(group));
		tree.setRootVisible(false);
		tree.setSortable(false);
		tree.addColumn(new ColumnDef("nodeName", "Tracking Paths", 250).setVisible(true).setStretch(true))
			.setRenderer(new DeviceIconRenderer(store));
		tree.addColumn(new ColumnDef("transType", "Transition", 60));
		tree.addColumn(new ColumnDef("transTime", "Trans. Time", 70));
		tree.addColumn(new ColumnDef("displayTime", "Display Time", 75));
		tree.addColumn(new ColumnDef("repeatType", "Repeat", 43));

		tree.setModel(new NodeTreeModel(group));
		// The first child is preselected so the details panel has content when the dialog opens.
		if (group.getChildren().size() != 0)
			tree.selectItem((Object) group.getChildren().get(0));
		else tree.selectItem(group);
		
		/*
		 * Selection listener redraws area below when clicked
		 */
		tree.addListener(new TreeSelectionHandler(this));
	}



}
