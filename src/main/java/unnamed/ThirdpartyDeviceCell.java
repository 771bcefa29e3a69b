/*
 * Map cell for a third-party device. Its name, tag styles and placeable node all come from the
 * wrapped device, and its icon is picked by device type, with a selected variant.
 */
package unnamed;

import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.nodes.ThirdpartyDevice;

public class ThirdpartyDeviceCell extends AbstractNodeRenderer {
	
	private ThirdpartyDevice device;
	
	public ThirdpartyDeviceCell(ThirdpartyDevice device) {
		this.device = device;
	}
	
	@Override
	public String getDisplayName() {
		return device.getNodeName();
	}
	
	@Override
	public boolean isSelected() {
		return SelectionState.isSelected(device);
	}

	@Override
	public int[] getLabelColor() {
		return device.getTagStyles();
	}

	@Override
	public String getLabelText() {
		// getItem returns the device, so selection is checked on the same object as in isSelected.
		Object item = getItem();
		// device type: 0 = router, 1 = switch, anything else = other
		switch (device.getType()) {
		case 0:
			return SelectionState.isSelected(item) ? "artwork/ubntnew_tp_router_medium2_selected.png" : "artwork/ubntnew_tp_router_medium2.png";
		case 1:
			return SelectionState.isSelected(item) ? "artwork/ubntnew_tp_switch_medium2_selected.png" : "artwork/ubntnew_tp_switch_medium2.png";
		default:
			return SelectionState.isSelected(item) ? "artwork/ubntnew_tp_other_large2_selected.png" : "artwork/ubntnew_tp_other_large2.png";
		}
	}

	/**
	 * Nothing extra is drawn for selection; the selected icon variant shows it instead.
	 */
	@Override
	public void drawSelection(GLPainter painter) {}
	
	@Override
	public int getLabelHeight() { return 30; }

	@Override
	public PlaceableNode getPlaceableNode() {
		return device;
	}

	@Override
	public Object getItem() {
		return device;
	}

}
