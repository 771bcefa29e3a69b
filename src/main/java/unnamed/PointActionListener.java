/*
 * Scroll listener that stores the statistics pane's current offset with the controller, so
 * DevicePanel can restore it when the hint matches.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

class PointActionListener implements ActionListener {
	PointActionListener(DevicePanel panel, MainController ctrl) {
		this.panel = panel;
		this.ctrl = ctrl;
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		ctrl.setLastPoint(new Point(panel.statisticsPanel.getScrollOffset()));
	}
	final MainController ctrl;
	final DevicePanel panel;
}
