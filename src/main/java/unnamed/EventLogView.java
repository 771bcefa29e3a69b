/*
 * Lays out the event log screen: a topology tree that selects which nodes an EventLogPanel shows,
 * and a stats chart for the device of the focused event around its time. Split positions start
 * from user properties and are saved back by the two split listeners. Tree selection and table
 * activity reach this view through NodeSelectHandler and RefreshHandler, and updateDetail reads
 * the focused event to drive the chart and the detail title.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.lib.tree.Node;

public class EventLogView extends SplitPane {

	public static final String LOG_PREFIX = "lgvp_";
	
	// Used to look up the device of a selected event
	private AbstractServerState topology;
	
	private ToolboxHeader detailPanel;
	private StatsChartPanel eventDetail;
	private NodeTreePanel deviceTree;
	private ToolboxHeader filterPanel;

	EventLogPanel eventsPanel;
	
	public EventLogView(AbstractServerState topology) {
		super(1);
		this.topology = topology;
		
		// Devices to select from
		deviceTree = new NodeTreePanel();
		deviceTree.setModel(new NodeTreeModel(topology.getTopologyRoot()));
		deviceTree.addColumn(new ColumnDef("nodeName", "Topology", 600).setVisible(true).setEnabled(true)).setRenderer(new DeviceIconRenderer(topology));
		
		// Device stats
		eventDetail = new StatsChartPanel("ev");
		eventDetail.setStandalone(false);
		eventDetail.setShowControls(false);
		
		// Left size - filter panel
		filterPanel = new ToolboxHeader("");
		filterPanel.addChild(new SimpleLabel("Filter events for ").setColor(GLColor.WHITE));
		filterPanel.addChild(deviceTree);
		
		// Starts with no nodes; the constructor's last steps set the root and run the first
		// refresh.
		eventsPanel = new EventLogPanel("Events", topology, null, LOG_PREFIX);
		
		detailPanel = new ToolboxHeader("");
		detailPanel.setCentered(true);
		
		SplitPane splitOne = this;
		SplitPane splitChild = new SplitPane(2);
		
		splitOne.addChild(splitChild);
		splitOne.addChild(detailPanel);
		
		detailPanel.addChild(eventDetail);
		splitChild.addChild(filterPanel);
		splitChild.addChild(eventsPanel);

		// Saved offsets override the defaults of 400 and 340.
		splitOne.setSplitPosition(MainController.getInstance().getUserProperty("LOG_RES_HORIZ_SPLIT_DIV_OFS", 400));
		splitChild.setSplitPosition(MainController.getInstance().getUserProperty("LOG_RES_VERT_SPLIT_DIV_OFS", 340));

		splitOne.addActionListener(new HorizSplitListener(this, splitOne));
		splitChild.addActionListener(new VertSplitListener(this, splitChild));
		
		// Nodes to filter by
		deviceTree.selectItem(MainController.currentClient().getTopologyRoot());
		deviceTree.expandAll();
		deviceTree.expandNode(MainController.currentClient().getTopologyRoot());
		deviceTree.addListener(new NodeSelectHandler(this));

		eventsPanel.getTable().addListener(new RefreshHandler(this));
		
		// Always show our topology starting with top-level
		deviceTree.setFocusedItem(topology.getTopologyRoot());
		// setNode only stores the node list, so refreshEvents must follow to apply it.
		eventsPanel.setNode((Node)deviceTree.getFocusedItem());
		eventsPanel.refreshEvents(true);
	}
	
	public EventLogPanel getEventsPanel() {
		return eventsPanel;
	}
	
	/**
	 * Example: with a scrollbar span of 3600 the end moves to event.time + 1800, placing the event
	 * mid-window, and a marker is set at the event time.
	 */
	public void updateDetail() {
		TreeList events = eventsPanel.getTable();
		// Anything other than a DeviceEvent, including a time bucket or no focus, hides the chart.
		if (!(events.getFocusedItem() instanceof DeviceEvent)) {
			eventDetail.setShown(false);
			return;
		}
		
		// On any event selection
		DeviceEvent event = (DeviceEvent)events.getFocusedItem();
		// The device may have been removed from the topology; hide the stats then.
		Device device = topology.getDeviceById(event.devId);
		if (device == null) {
			eventDetail.setShown(false);
			return;
		}
		eventDetail.setNodes(device.getAsList());
		eventDetail.getPlot().getFirstScrollbar().moveEnd(event.time + eventDetail.getPlot().getFirstScrollbar().getSpan() / 2);
		// Event time
		eventDetail.getPlot().getFirstScrollbar().setMarkerPosition(event.time);
		eventDetail.setShown(true);
		// Update stats panel title
		detailPanel.setTitle("" + event.getName() + " @ " + device.getNodeName() + " on " + TimeUtil.formatTimestampWith(event.time, TimeUtil.DATE_TIME_FORMAT));
	}
	
	/**
	 * Expands the tree down to the device before selecting it, after clearing the previous
	 * selection.
	 */
	public void showDevice(final Device d) {
		deviceTree.clearSelectionOnly();
		deviceTree.expandTo(d);
		deviceTree.selectItem(d);
	}
}
