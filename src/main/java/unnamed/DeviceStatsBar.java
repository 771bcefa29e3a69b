/*
 * Shows one device's live traffic in a fixed-size popup bar: a timeline chart of two rate series
 * in the right half and two panels of property views right-aligned in the left half. setDevice
 * rebuilds the children through buildChart, then layout places them and records innerBounds, which
 * drawChildren uses as a clip. The chart, a DeviceStatsBarLayer, calls drawImage after drawing
 * itself.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.statstracker.TaggedField;

public class DeviceStatsBar extends PopupFrame {
	
	private static final GLColor barColor = GLColor.BLACK;
	
	/**
	 * Fixed size of the bar; buildChart and layout fill it with the chart and the panels.
	 */
	private static final int BAR_WIDTH = 850;
	private static final int BAR_HEIGHT = 48;
	private static final int MARGIN = -2;
	private static final int STEP = 1;
	private static final int PADDING = 5;
	private static final int LINE_WIDTH = 3;
	
	private Device device;
	private TimelineView chart;
	
	private WidgetGroup signalPanel, throughputPanel;

	private ControllerClientSession session = App.getClientSession();

	/**
	 * Set by layout; drawChildren clips to it whenever a device is set, so layout must run before
	 * the first draw.
	 */
	private Rect innerBounds;

	public DeviceStatsBar(ContainerWidget parent) {
		super("artwork/hooverbar_9.png");
		drawFirst = true;
		
		setSizeOverride(new Size(BAR_WIDTH, BAR_HEIGHT));
		parent.addWithData(this, new Attachment(5, 0, 0));
	}
	
	// draws the maximum value of the rate axis next to the chart
	void drawImage(GLPainter mm)
	{
		// Any failure, such as a first secondary track that is not a ChartAxis, is caught and
		// logged, leaving the already drawn chart as it is.
		try {
			Rect area = chart.getTrackArea();
			
			// Assumes the first secondary track is the rate axis added in buildChart.
			int max = ((ChartAxis)chart.getSecondaryTracks().get(0)).getPosY();
			String text = UnitFormatter.RATE_FORMAT.formatInt(max);
			
			mm.setColor(GLColor.BLACK);
			mm.setFontIndex(3);

			int rx = area.getRight();
			int ty = area.getTop();

			// A tick runs from 3 px inside to 8 px past the track's right edge; the label starts 2
			// px beyond it, with its y 6 less than the track top.
			mm.drawLineInts(rx - 3,
					ty,
					rx + 8,
					ty);

			mm.drawText(text, rx + 10, ty - 6);
		} catch(Throwable cantDraw) {
			logDebug("oops, failed rendering tx/rx max values");
		}
	}

	/**
	 * Old children are disposed first, so a null device leaves the bar empty; both series share
	 * one rate axis over a window ending now and starting 30 seconds back.
	 */
	private void buildChart() {
		
		disposeChildren();
		if(device == null)
			return;

		chart = new DeviceStatsBarLayer(this);
		
		chart.setAccentColor(barColor);

		UnitFormatter timeseriesFormat = UnitFormatter.RATE_FORMAT;
		
		TimeScale time = new TimeScale(TimeUtil.nowSeconds() - 30, TimeUtil.nowSeconds());
		time.setMinSpan(0.3f);
		time.setMaxSpan(432);
		time.setZoomPosition(0.02f);
		time.setTickOffset(0);

		chart.addPrimaryTrack(time);

		ChartAxis rxAxis = new ChartAxis(timeseriesFormat.offset, timeseriesFormat.limit, timeseriesFormat.offset, timeseriesFormat.limit, timeseriesFormat);
		rxAxis.setVisible(true);
		chart.addSecondaryTrack(rxAxis);

		TaggedField rxf = session.createTaggedField(13, "ath0");
		TaggedField txf = session.createTaggedField(12, "ath0");		
		
		addSeries(rxf, time, rxAxis, GLColor.RED);

		addSeries(txf, time, rxAxis, GLColor.BLUE);
		
		String suffix = "@ath0~current";
		
		signalPanel = 
				new WidgetGroup(3,
						
						new DevicePropertyView("deviceTag", device, true)
						.setAlertOnChange(true),
						
						" S:",
						new DevicePropertyView("signal" + suffix, device)
					);
		
		throughputPanel = 
				new WidgetGroup(3,
						
						"TX:",
						new DevicePropertyView("txTroughput" + suffix, device),
	
						"RX:",
						new DevicePropertyView("rxTroughput" + suffix, device)
						.setAlertOnChange(true),
						
						"TXr:",
						new DevicePropertyView("txRate" + suffix, device)
						.setAlertOnChange(true),
	
						"RXr:",
						new DevicePropertyView("rxRate" + suffix, device)
						.setAlertOnChange(true),
						
						"Latency:",
						new DevicePropertyView("wlanLatency" + suffix , device)
						.setAlertOnChange(true)	
				);

		chart.setAutoAdjust(true);
		chart.setSecondaryEnabled(false);
		
		chart.setTouchEnabled(false);

		addChild(chart);
		addChild(signalPanel);
		addChild(throughputPanel);
	}
	
	/**
	 * Needs device and chart already set, as buildChart ensures; the series reads the session's
	 * stats storage by device id and field id.
	 */
	public ChartSeries addSeries(TaggedField field, TimeScale time, ChartAxis rxAxis, GLColor color)
	{
		SeriesQuery query = new SeriesQuery((StatsQuery) session.getStorage().getState(), device.id, field.id);
		GraphSeries series = new GraphSeries(query, time, rxAxis, color);

		chart.addMarker(series);
		
		return series;
	}
	
	@Override
	public void layout(GLPainter mm) {
		needsLayout = false;
		if(device == null)
			return;
		
		final Rect barBounds = bounds.inset(getSizeHint());

		innerBounds = barBounds;
		
		// Example: an 840 px inner width gives size 420, so the chart starts at the midpoint and
		// is 335 px wide, ending 85 px short of the right edge.
		int size = barBounds.width / 2;
		int to = barBounds.x + size;

		chart.setBounds(new Rect(
				barBounds.x + size, 
				barBounds.y + 1, 
				barBounds.width / 2 - 85, barBounds.height - 1));
		
		// Both panels end 5 px left of the midpoint; the throughput panel begins 2 px above the
		// signal panel's bottom.
		int right =  to - 5;
		
		Size leftPanelSize = signalPanel.measure((Size)null, mm);
		Size rightPanelSize = throughputPanel.measure((Size)null, mm);

		int y = barBounds.y;
		signalPanel.setBounds(
				right - leftPanelSize.width, 
				y,
				leftPanelSize.width, 
				leftPanelSize.height);

		y += leftPanelSize.height - 2;
		throughputPanel.setBounds(
				right - rightPanelSize.width, 
				y,
				rightPanelSize.width, 
				rightPanelSize.height);

		for(Widget child : children) {
			child.layout(mm);
		}
	}
	
	@Override
	public void drawChildren(GLPainter mm)
	{
		if(device != null)
		{
			Rect clip = mm.getClipRect();
			mm.intersectClip(innerBounds);
		
			super.drawChildren(mm);
		
			mm.restoreClip(clip);
		}
		else {
			super.drawChildren(mm);
		}
	}

	public void setDevice(Device item) {
		
		this.device = item;
		buildChart();
		
		markNeedsLayout();
	}
}
