package unnamed;

import java.util.List;

/**
 * Mouse handler for the statistics diagram; only the release event does anything.
 */
class PanelMouseListener implements EventHandler {
	PanelMouseListener(DevicePanel panel) {
		this.panel = panel;
	}

	@Override
	public boolean onItemEvent(MouseEventData event) {
		// Returning false leaves each event unconsumed for other handlers.
		return false;
	}

	@Override
	public boolean onElementEvent(PointBounds event) {
		return false;
	}

	@Override
	public boolean onPressEvent(MouseEventData ev) {
		return false;
	}

	@Override
	public boolean onMoveEvent(MouseEventData ev) {
		return false;
	}

	@Override
	public boolean onDragEvent(MouseEventData ev) {
		return false;
	}

	@Override
	public boolean onReleaseEvent(MouseEventData ev) {

		// right mouse button opens the device context menu
		if (ev.button == 3) {
			Menu2 menu = new Menu2();
			// The menu covers all devices shown, not only the one under the pointer.
			MainController.getInstance().fillDeviceMenu((List) panel.devices, menu,
					null, -1);
			menu.openAt(panel.chartPanel, ev.getPoint());
		}
		return false;
	}
	final DevicePanel panel;
}
