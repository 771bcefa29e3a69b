/*
 * Sorts device events into time-range buckets for the event tree list. reset loads each bucket not
 * yet loaded from the storage config, keeps only events passing belongsTo (device set, time
 * window, type mask), drops empty buckets when there are several, and selects the newest event
 * once the inherited loaded flag is set. The owning panel sets the filters before populating; the
 * LiveEventListener registered on the topology in the constructor inserts arriving events, so
 * unregister must be called when the model is dropped.
 */
package unnamed;

import com.alvavia.lib.glwidgets.treelist.TimeDivNode;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EventFilterModel extends TimeDivTreeModel {

	// The desired type mask (combined event type)
	private int typeMask = 16777215;
	// The scope - devices to include in view
	private Set<Integer> deviceIds = new HashSet<Integer>();
	/**
	 * Set when the loaded flag is consumed; it survives further resets until some bucket has
	 * events to select.
	 */
	private boolean selectPending = false;
	/**
	 * True only while reset calls host.selectItem; isUpdating exposes it to callers during that
	 * call.
	 */
	private boolean updating = false;

	// Data to use
	private TimeDivLoader source;
	private AbstractServerState topology;

	public EventFilterModel(TreeList t, AbstractServerState topology) {
		super(t);
		this.topology = topology;
		// The cast requires the topology to be a ControllerClientSession; any other
		// AbstractServerState throws ClassCastException here.
		source = ((ControllerClientSession)topology).getStorage().getConfig();
		topology.registerListener(treeListener);
	}
	
	public void unregister() {
		topology.removeListener(treeListener);
	}

	@Override
	public String getIcon(Object obj, String propertyName) {
		if (propertyName.equals("device")) {
			if (obj instanceof DeviceEvent) {
				// Only DeviceEvent rows get a device icon, taken from the node of their devId;
				// other rows in the device column get null.
				Node nd = topology.getDeviceById(((DeviceEvent)obj).devId);
				return nd.getPropertyIcon(propertyName);
			} else {
				return null;
			}
		}
		return super.getIcon(obj, propertyName);
	}
	
	@Override
	public void setMode(int mode) {
		super.setMode(mode);
	}
	
	@Override
	public void reset() {
		boolean emptyRanges = false;
		
		// Each bucket is loaded at most once, guarded by its loaded flag; rows come back for the
		// current device ids and are re-filtered by belongsTo.
		for (TimeDivNode node : nodes) {
			if (!node.isLoaded()) {
				node.setLoaded(true);

				List<DeviceEvent> list = source.loadRows(node, deviceIds);
				node.divChildren = new ArrayList<>();
				
				// Descending order
				for (int i = list.size() - 1; i >= 0; i--) {
					DeviceEvent u = list.get(i);
					if (belongsTo(u, node)) {
						node.divChildren.add(u);
						nodeMap.put(u, node);
					}
				}
			}
			
			if (!node.hasChildren2()) {
				emptyRanges = true;
			}
		}
		
		// Drop empty ranges (on device filter on for example)
		if (nodes.size() > 1 && emptyRanges) {
			List<TimeDivNode> remaining = new ArrayList<TimeDivNode>();
			for (TimeDivNode node : nodes) {
				if (node.hasChildren2()) {
					remaining.add(node);
				}
			}
			nodes = remaining;
		}
		
		TimeDivNode latest = null;
		
		// Select the latest one on show
		if (topLevel) {
			for (TimeDivNode node : nodes) {
				if (node.hasDivChildren()) {
					latest = node;
					break;
				}
			}
		} else {
			if (parentNode.hasDivChildren()) {
				latest = parentNode;
			}	
		}
		
		// loaded is consumed here and becomes a pending selection.
		if (loaded) {
			loaded = false;
			selectPending = true;
		}
		
		// Jump to the latest node once a selection is pending
		if (selectPending && latest != null) {
			
			if (topLevel) {
				List<TimeDivNode> path = new ArrayList<TimeDivNode>();
				path.add(latest);
				host.setPendingExpand(new ArrayList<Object>(path));
			}
			
			// Selected always
			selectPending = false;
			updating = true;
			// Entry 0 is the first child, which the reversed fill order puts first.
			host.selectItem(latest.divChildren.get(0));
			updating = false;
		}
	}
	
	/**
	 * Example: a node with time 1000 and interval 3600 accepts events with 1000 <= time < 4600
	 * from a device in deviceIds whose type shares at least one bit with typeMask.
	 */
	public boolean belongsTo(final DeviceEvent evt, final TimeDivNode node) {
		// Devices should match
		if (!deviceIds.contains(evt.devId)) {
			return false;
		}
		// Date interval should match
		if (evt.time >= node.time && evt.time < node.time + node.interval) {
			// And type bitmask should intersect 
			if ((evt.type & typeMask) == 0) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	
	public int getTypeMask() {
		return typeMask;
	}
	
	/**
	 * Stores the type mask that later belongsTo checks use.
	 */
	public void addRangeNode(int typeMask) {
		this.typeMask = typeMask;
	}

	public Set<Integer> getDeviceIds() {
		return deviceIds;
	}

	/**
	 * The set is stored as given, not copied, so later changes by the caller alter the filter.
	 */
	public void setDeviceIds(Set<Integer> deviceIds) {
		this.deviceIds = deviceIds;
	}

	public boolean isUpdating() {
		return this.updating;
	}
	
	// When event added, insert a corresponding node and update range
	private NoOpModelListener treeListener = new LiveEventListener(this);
}
