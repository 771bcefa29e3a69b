package unnamed;

import com.alvavia.ac.model.nodes.Device;

/**
 * The plot of a stats chart panel: a timeline that also draws the panel's overlay (device events
 * and, for a single unmonitored device, the not-monitored notice) over the series.
 */
class DeviceStatsCanvas extends TimelineView {

	final StatsChartPanel owner;
	final boolean singleUnmonitored;
	final Device device;

	DeviceStatsCanvas(StatsChartPanel owner, boolean singleUnmonitored, Device device) {
		this.owner = owner;
		this.singleUnmonitored = singleUnmonitored;
		this.device = device;
	}

	@Override
	public void draw(GLPainter painter) {
		super.draw(painter);
		owner.drawOverlay(painter, singleUnmonitored, device);
	}
}
