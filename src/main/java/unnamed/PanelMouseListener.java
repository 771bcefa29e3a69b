/*
 * Listens for pointer events on the device statistics chart. It returns false from every handler
 * and acts only on release of mouse button 3. Then it builds the node menu for the panel's devices
 * and opens it at the pointer on the chart panel.
 */
package unnamed;

import java.util.List;

class PanelMouseListener implements EventHandler {
	PanelMouseListener(DevicePanel panel) {
		this.panel = panel;
	}

	@Override
	public boolean onItemEvent(TouchEvent event) {
		return false;
	}

	@Override
	public boolean onElementEvent(RotationEvent event) {
		return false;
	}

	@Override
	public boolean onMouseDown(TouchEvent ev) {
		return false;
	}

	@Override
	public boolean onMouseHover(TouchEvent ev) {
		return false;
	}

	@Override
	public boolean onMouseMove(TouchEvent ev) {
		return false;
	}

	@Override
	public boolean onMouseUp(TouchEvent ev) {

		// right mouse button opens the device context menu
		if (ev.button == 3) {
			Menu menu = new Menu();
			MainController.getInstance().buildNodeMenu((List) panel.devices, menu,
					null, -1);
			menu.openAt(panel.chartPanel, ev.getPoint());
		}
		return false;
	}
	final DevicePanel panel;
}
