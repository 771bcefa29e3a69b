package unnamed;

import com.alvavia.lib.tree.Node;

/**
 * Rebuilds the statistics charts when the single displayed device changes.
 */
class DeviceUpdateListener extends NoOpModelListener {
	DeviceUpdateListener(DevicePanel panel) {
		this.panel = panel;
	}

	@Override
	public void onNodeUpdated(Node n) {
		// Identity comparison: only the exact device instance shown here triggers a rebuild.
		if ((panel.device != null) && (panel.device == n)
				&& (panel.chartPanel != null)) {
			panel.chartPanel.disposeChildren();
			MainController.getInstance()
					.fillDeviceProps(panel.devices, panel.chartPanel,
							panel.prefs.getCurrentUser());
			// The new rows are placed at the next frame, before they are drawn.
			panel.statisticsPanel.markNeedsLayout();
			panel.invalidateView();
		}
	}
	final DevicePanel panel;
}
