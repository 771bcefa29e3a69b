/*
 * Plots statistics for a list of nodes; setNodes disposes the children and rebuilds an optional
 * zoom slider, a plot with a button strip and time scale, one axis per unit category, one series
 * per plotted device and visible field, optional legends and a Close bar. Display choices are read
 * from and written to user properties under keyPrefix. Each toggle flips its flag, persists it and
 * calls rebuildKeepingZoom, which saves the current span before rebuilding. setNodes must run
 * before anything that uses plot or hiddenFieldKeys. Pause state and zoom span are also mirrored
 * into static fields shared by every panel.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.statstracker.FieldSet;
import com.alvavia.ac.statstracker.MetaField;
import com.alvavia.lib.glwidgets.Point;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StatsChartPanel extends ContainerWidget {

	/**
	 * User-property key suffixes, each appended to keyPrefix so panels with different prefixes
	 * keep separate settings.
	 */
	protected static final String KEY_FIELD_SET = "cp_fs";
	protected static final String KEY_SHOW_SLIDER = "cp_ss";
	protected static final String KEY_SHOW_LEGENDS = "cp_sl";
	protected static final String KEY_SHOW_EVENTS = "cp_se";
	protected static final String KEY_HIDDEN_FIELDS = "cp_hp";
	protected static final String KEY_ZOOM = "cp_zm";
	/**
	 * Seconds of history shown initially: the time scale ends at the end time (now unless set) and
	 * starts 180 seconds before it.
	 */
	public static final int TIME_WINDOW = 180;
	/**
	 * Client session taken at construction; it supplies chart sets, node deletion, the stats query
	 * and event segments.
	 */
	protected ControllerClientSession fieldSetModel;
	/**
	 * Holds the chart-options button built in createButtonStrip; showOptionsMenu anchors its menu
	 * here, so the strip must be built first.
	 */
	private Widget plotPanel;
	protected FieldSet fieldSet;
	/**
	 * Chart set copied from another panel; restoreFieldSet falls back to it once and then clears
	 * it.
	 */
	private FieldSet pendingFieldSet;
	protected TimelineView plot;
	protected List<Node> nodes;
	private ButtonWidget pauseButton;
	protected boolean paused;
	protected boolean standalone;
	/**
	 * While set, setEnabledDeep forces the panel disabled; resumeRedraw clears it.
	 */
	private boolean suppressRedraw;
	protected boolean autoScrollEnabled = true;
	protected boolean showZoomSlider = true;
	protected boolean showLegends = true;
	protected boolean showDeviceEvents = true;
	/**
	 * Hidden fields, keyed by the field id as a decimal string with the id as value; loaded in
	 * setNodes, so null before the first call.
	 */
	protected Map<String, Integer> hiddenFieldKeys;
	protected boolean showControls = true;
	/**
	 * First-scrollbar span captured before a rebuild, applied to the new time scale only when
	 * controls are hidden or the chart is paused.
	 */
	protected int zoomLevel;
	protected StatsChartPanel sourcePanel;
	protected PresetSlider zoomController;
	/**
	 * Fields shown on top of the chart set's own; fieldsWithExtras skips any the set already has.
	 */
	private List<FieldSet.FieldSetField> extraFields;
	/**
	 * Color given to every axis and to the time scale.
	 */
	protected GLColor backgroundColor = globalEnabled ? TimelineView.dimColor : GLColor.BLACK;
	/**
	 * Static, so shared by every panel; applyPaused writes both, and ZoomListener writes the zoom
	 * level too.
	 */
	private static boolean sharedPaused;
	protected static int sharedZoomLevel;
	protected String keyPrefix;
	/**
	 * When true, drawOverlay never draws the not-monitored notice.
	 */
	private boolean ignoreUnmonitored;
	/**
	 * Where the time scale ends, in seconds; 0 means now.
	 */
	private int endTime;
	/**
	 * Device ids passed to loadSegments; drawEvents refills it from nodes only while it is empty,
	 * so once it holds ids a later change of nodes is not picked up.
	 */
	private Set<Integer> seenDeviceIds = new HashSet<Integer>();
	/**
	 * Events per device id, filled by loadSegments for the visible range and read by drawEvents.
	 */
	protected Map<Integer, List<DeviceEvent>> eventsByDevice = new HashMap<Integer, List<DeviceEvent>>();

	public StatsChartPanel(String keyPrefix) {
		this.keyPrefix = keyPrefix;
		fieldSetModel = MainController.currentClient();
	}

	public void showOptionsMenu() {
		logDebug("show");
		Menu menu = new Menu();
		// Each chart set becomes an item whose setEnabled flag is true only for the current set;
		// choosing one goes through setFieldSet.
		for (FieldSet set : fieldSetModel.getFieldSets()) {
			menu.addItem(set.getNodeName(), new ChartSetSelectAction(this, set)).setEnabled(set == fieldSet);
		}
		menu.endGroup();
		// Each toggle item passes its current flag to setEnabled, and choosing it calls the
		// matching toggle method.
		menu.addItem("Show Zoom Level Slider", new ZoomSliderAction(this)).setEnabled(showZoomSlider);
		menu.addItem("Show Legends", new LegendsAction(this)).setEnabled(showLegends);
		menu.addItem("Show Device Events", new DeviceEventsAction(this)).setEnabled(showDeviceEvents);
		// Maximizing is not offered in a standalone panel.
		if (!standalone) {
			menu.addItem("Maximize Plot Area", new MaximizePlotAction(this));
		}
		menu.openAtAnchor(plotPanel, 0);
	}

	public void toggleLegends() {
		showLegends = !showLegends;
		MainController.getInstance().setUserProperty(keyPrefix + KEY_SHOW_LEGENDS, showLegends);
		// setNodes re-reads showLegends from the property written above, so the write must come
		// before the rebuild.
		rebuildKeepingZoom();
	}

	public void toggleDeviceEvents() {
		showDeviceEvents = !showDeviceEvents;
		MainController.getInstance().setUserProperty(keyPrefix + KEY_SHOW_EVENTS, showDeviceEvents);
		// setNodes does not reload this flag, so the rebuild uses the value flipped above.
		rebuildKeepingZoom();
	}

	public void toggleZoomSlider() {
		showZoomSlider = !showZoomSlider;
		MainController.getInstance().setUserProperty(keyPrefix + KEY_SHOW_SLIDER, showZoomSlider);
		rebuildKeepingZoom();
	}

	public void setZoomScale(int scale) {
		// The slider gets the reciprocal of scale, e.g. 4 gives 0.25. zoomController is only
		// created by setNodes while the slider is shown.
		zoomController.setValue(1f / (float) scale);
	}

	protected StatsChartPanel createCopy() {
		// The copy keeps this key prefix, and copyStateFrom links it back here as sourcePanel.
		StatsChartPanel panel = new StatsChartPanel(keyPrefix);
		panel.copyStateFrom(this);
		return panel;
	}

	protected void copyStateFrom(StatsChartPanel another) {
		paused = another.paused;
		sourcePanel = another;
		// The field set is only parked; restoreFieldSet uses it when the stored property yields
		// null.
		pendingFieldSet = another.fieldSet;
		// The list is shared between both panels, not copied.
		extraFields = another.extraFields;
		ignoreUnmonitored = another.ignoreUnmonitored;
		showDeviceEvents = another.showDeviceEvents;
		autoScrollEnabled = another.autoScrollEnabled;
		setShowControls(another.isShowControls());
	}

	public void maximizePlot() {
		// Disables this panel, then opens a StatsDialog for it that is 15 pixels smaller than the
		// root in each dimension.
		StatsDialog dialog = new StatsDialog(this);
		Widget root = getRoot();
		setSuppressRedraw(true);
		dialog.openIn(root, root.getWidth() - 15, root.getHeight() - 15);
	}

	public void filterToDevice(Device device) {
		List<ChartSeries> markers = new ArrayList<ChartSeries>();
		// Keeps active only series whose tag is this exact device object; a device without series
		// yields an empty list.
		for (ChartSeries series : plot.getMarkers()) {
			if (device == series.getTag()) {
				markers.add(series);
			}
		}
		plot.setMarkersActive(markers);
	}

	public void setSuppressRedraw(boolean suppressRedraw) {
		this.suppressRedraw = suppressRedraw;
		setEnabled(suppressRedraw);
	}

	// while redraw is suppressed the panel stays disabled
	@Override
	protected void setEnabledDeep(boolean state) {
		// Suppression wins: the enabled flag is forced false and the super call is skipped
		// whatever state is asked for.
		if (suppressRedraw) {
			enabled = false;
		} else {
			super.setEnabledDeep(state);
		}
	}

	public void openChartSetChooser() {
		// Creates a chart-set dialog for the session's chart-set group and attaches a
		// FetchStatsAction to it.
		ChartSetDialog dialog = MainController.getInstance().createChartSetDialog(fieldSetModel.getFieldSetsGroup());
		dialog.addActionListener(new FetchStatsAction(this, dialog));
	}

	public void removeCurrentFieldSet() {
		// The group must keep at least one chart set, because its first remaining child becomes
		// current.
		if (fieldSetModel.getFieldSetsGroup().countChildren() == 1) {
			Dialog.showError("Cannot remove the last chart set", this);
			return;
		}
		fieldSetModel.deleteNode(fieldSet);
		// Unlike setFieldSet, hidden fields are kept and no action event is fired.
		fieldSet = (FieldSet) fieldSetModel.getFieldSetsGroup().getChildren().get(0);
		MainController.getInstance().setUserProperty(keyPrefix + KEY_FIELD_SET, fieldSet.id);
		rebuildKeepingZoom();
	}

	public void setFieldSet(FieldSet fieldSet) {
		this.fieldSet = fieldSet;
		// Hidden-field choices belong to the previous set, so they are cleared and the empty map
		// persisted; listeners are notified before the rebuild.
		hiddenFieldKeys.clear();
		MainController.getInstance().setUserProperty(keyPrefix + KEY_FIELD_SET, this.fieldSet.id);
		MainController.getInstance().setUserProperty(keyPrefix + KEY_HIDDEN_FIELDS, hiddenFieldKeys);
		fireAction(new ActionEvent(this));
		rebuildKeepingZoom();
	}

	protected ContainerWidget createButtonStrip() {
		ButtonStrip strip = new ButtonStrip();
		// Style 1 selects the light icon variants here and in updatePauseButton.
		strip.setStyle(globalEnabled ? 1 : 0);
		strip.setOffsetX(22);

		String path = strip.getStyle() == 1 ? "artwork/ubntnew_dropdown_menu_icon_light.png" : "artwork/ubnt_dropdown_menu_icon.png";
		plotPanel = new ButtonWidget(path, "chart options menu").setActionListener(new ChartOptionsAction(this));
		// The pause button is always created, even when controls are hidden and it is not added.
		pauseButton = new ButtonWidget();
		strip.addWidget(plotPanel);

		// The TimeRangeSelector is bound to plot, so plot must exist before the strip is built.
		strip.addWidget(new TimeRangeSelector(plot));
		if (showControls) {
			updatePauseButton(strip.getStyle() == 1);
			pauseButton.setActionListener(new PauseToggleAction(this));
			strip.addWidget(pauseButton);
		}
		return strip;
	}

	public void togglePaused() {
		applyPaused(!paused);
	}

	protected void updatePauseButton(boolean darkTheme) {
		if (pauseButton != null) {
			if (darkTheme) {
				// Shows the resume icon while paused and the pause icon while running; the light
				// variants are used when darkTheme is true.
				pauseButton.setLabel(paused ? "artwork/ubntnew_resume_icon_light.png" : "artwork/ubntnew_pause_icon_light.png");
			} else {
				pauseButton.setLabel(paused ? "artwork/resume_icon.png" : "artwork/pause_icon.png");
			}
			pauseButton.setTooltip(paused ? "Resume time-axis scrolling" : "Pause time-axis scrolling");
		}
	}

	public void setPaused(boolean paused) {
		// Only stores the flag; unlike applyPaused it leaves the button, the plot and the shared
		// statics unchanged.
		this.paused = paused;
	}

	private void applyPaused(boolean pause) {
		paused = pause;
		// Publishes the current span for other panels; plot must be set.
		sharedZoomLevel = plot.getFirstScrollbar().getSpan();
		sharedPaused = paused;
		// Without controls, auto-adjust is left as is; setNodes already turned it off in that
		// case.
		if (showControls) {
			updatePauseButton(globalEnabled);
			plot.setAutoAdjust(!paused);
		}
	}

	protected List<FieldSet.FieldSetField> fieldsWithExtras(FieldSet fieldSet) {
		// Works on a new list, so callers may remove items without touching the chart set. An
		// extra is appended only if isSameField finds no match among the fields gathered so far,
		// which include earlier extras. Example: set fields A and B with extras B2 and C, where B2
		// matches B, give A, B, C.
		List<FieldSet.FieldSetField> fields = new ArrayList<FieldSet.FieldSetField>(fieldSet.getFields());
		if (extraFields != null) {
			for (FieldSet.FieldSetField extra : extraFields) {
				boolean found = false;
				for (FieldSet.FieldSetField field : fields) {
					if (field.isSameField(extra)) {
						found = true;
						break;
					}
				}
				if (!found) {
					fields.add(extra);
				}
			}
		}
		return fields;
	}

	protected void addFieldSeries(List<FieldSet.FieldSetField> fields, TimeScale scale) {
		// Removes hidden fields from the caller's list in place, stepping i back after each
		// removal so the next element is not skipped.
		for (int i = 0; i < fields.size(); i++) {
			FieldSet.FieldSetField field = fields.get(i);
			if (hiddenFieldKeys.containsKey("" + field.fieldId)) {
				fields.remove(i--);
			}
		}
		// find distinct unit categories
		Map<UnitFormatter, ChartAxis> axisByCategory = new HashMap<UnitFormatter, ChartAxis>();
		for (FieldSet.FieldSetField field : fields) {
			MetaField metaField = FieldLookup.getMetaByKind(field.fieldKind);
			UnitFormatter units = metaField.units;
			if (!axisByCategory.containsKey(metaField.units)) {
				ChartAxis axis = new ChartAxis(units.offset, units.limit, units.offset, units.limit, metaField.units);
				axis.updateTickStep(units.step);
				axis.createFormat(units.offset);
				axis.setPosY(units.limit);
				axis.setColor(backgroundColor);
				plot.addSecondaryTrack(axis);
				axisByCategory.put(metaField.units, axis);
			}
		}

		// index counts devices already plotted, and a device is plotted only while index is at
		// most MainController.retryLimit. A limit of 2 therefore plots 3 devices. Nodes that are
		// not devices neither count nor get series.
		int index = 0;
		for (Node item : nodes) {
			if (item instanceof Device && MainController.retryLimit >= index) {
				++index;
				Device device = (Device) item;
				// Each plotted device gets one series per visible field, on the axis for that
				// field's units, colored by its color index and tagged with the device for
				// filterToDevice.
				for (FieldSet.FieldSetField field : fields) {
					ChartAxis axis = axisByCategory.get(FieldLookup.getMetaByKind(field.fieldKind).units);
					SeriesQuery series = new SeriesQuery(getDataSource(), device.id, field.fieldId);
					GraphSeries gs = new GraphSeries(series, scale, axis, ChartColors.COLOR_VALUES[field.color]);
					gs.setTag(device);
					gs.setLabel(device.getNodeName());
					plot.addMarker(gs);
				}
			}
		}
	}

	public boolean hasNodes() {
		return nodes != null;
	}

	protected void onZoomChanged() {
		if (showControls) {
			plot.setAutoAdjust(false);
			applyPaused(true);
		}
	}

	protected StatsQuery getDataSource() {
		// Every series queries through this state, cast to StatsQuery.
		return (StatsQuery) fieldSetModel.getStorage().getState();
	}

	public void restoreFieldSet() {
		// The session's first chart set is passed as the default; pendingFieldSet is used only
		// when the read still yields null.
		fieldSet = MainController.getInstance().getNodeSetting(keyPrefix + KEY_FIELD_SET, fieldSetModel.getFieldSets().get(0));
		if (fieldSet == null && pendingFieldSet != null) {
			fieldSet = pendingFieldSet;
			pendingFieldSet = null;
		}
	}

	public FieldSet getFieldSet() {
		return fieldSet;
	}

	private void drawEvents(GLPainter painter) {
		if (seenDeviceIds.isEmpty()) {
			for (Node node : nodes) {
				if (node.isDevice()) {
					seenDeviceIds.add(node.id);
				}
			}
		}
		Rect trackArea = plot.getTrackArea();
		Rect oldClip = painter.getClipRect();
		// Drawing is clipped to the track area, and the previous clip is restored at the end.
		painter.intersectClip(trackArea);

		TimeScale scrollbar = plot.getFirstScrollbar();
		int start = scrollbar.getStart();
		int end = scrollbar.getEnd();
		painter.setColor(GLColor.WHITE);
		// Loads events in the first scrollbar's visible range for the seen device ids into
		// eventsByDevice.
		fieldSetModel.getStorage().getConfig().loadSegments(start, end, seenDeviceIds, eventsByDevice);
		int deviceIndex = 0;
		for (Node node : nodes) {
			// Uses the same device cap as addFieldSeries, so events appear only for devices that
			// have series.
			if (node.isDevice() && MainController.retryLimit >= deviceIndex) {
				++deviceIndex;
				Device device = (Device) node;
				List<DeviceEvent> events = eventsByDevice.get(device.id);
				if (events == null) {
					continue;
				}
				// Pixels per second over the visible range; a 600-pixel track over 180 seconds
				// gives about 3.33, so an event 90 seconds after start lands 300 pixels in.
				float scale = (float) trackArea.width / (float) (end - start);
				int offsetY = trackArea.getCenterY();
				int size = events.size();
				int last = size - 1;
				painter.setColor(GLColor.WHITE);
				List<Hotspot> hotspots = new ArrayList<Hotspot>();
				// Of consecutive events with equal times, only the last is drawn.
				for (int index = 0; index != size; index++) {
					DeviceEvent event = events.get(index);
					// check next event to skip rendering into same pixel
					if (index == last || events.get(index + 1).time != event.time) {
						int x = trackArea.x + (int) ((float) (event.time - start) * scale);
						// With globalEnabled, each drawn icon sits on a background label and gets
						// a 24 by 23 hotspot; otherwise the icon is centered in a nine-patch box
						// and no hotspot is added.
						if (globalEnabled) {
							painter.drawLabel("artwork/ubntnew_event-bg.png", x - 10, offsetY - 10);
							painter.drawLabel(event.getPropertyIcon(null), x - 5, offsetY - 7);
							hotspots.add(new Hotspot(new Rect(x - 10, offsetY - 10, 24, 23), event));
						} else {
							Rect bounds = new Rect(x - 10, offsetY - 10, 29, 25);
							String key = globalEnabled ? "artwork/ubntnew_grey_rounded_box_9.png" : "artwork/dark_grey_rounded_box_9.png";
							SkinImage element = RectMath.findPatch(key);
							painter.drawNinePatch(key, bounds);
							bounds = element.inset(bounds);
							String icon = event.getPropertyIcon(null);
							Size text = painter.measureLabel(icon);
							painter.drawLabel(icon, bounds.getOffsetX(text.width), bounds.getOffsetY(text.height));
						}
					}
				}
				plot.setHotspots(hotspots);
			}
		}
		painter.restoreClip(oldClip);
	}

	protected void drawOverlay(GLPainter painter, boolean platform, Device device) {
		// draw events
		if (showDeviceEvents) {
			drawEvents(painter);
			// When labels are on and the plot reports a hotspot, draws a box with the event name
			// and its dateTime text.
			if (plot.isShowLabel() && plot.getHotspot() != null) {
				Hotspot hot = plot.getHotspot();
				painter.setFontIndex(2);
				SkinImage skinElement = RectMath.getInstance().getPatch(TimelineView.labelBgPath);
				String text = hot.icon.getName() + " (" + hot.icon.getPropertyAsText("dateTime") + ")";
				Size textSize = painter.measureTextBox(text);
				int height = textSize.height + skinElement.margin.top + skinElement.margin.bottom;
				Size padding = new Size(14, 15);
				// The box starts 14 pixels right of and 15 below the hotspot's corner.
				int offsetX = hot.bounds.x + padding.width;
				int offsetY = hot.bounds.y + padding.height;
				Rect track = plot.getBounds();
				// Flips to the left when the box would reach the plot's right edge. Example: x
				// 950, width 100 and margins 10 against a right edge of 1000 move it to 840.
				if (offsetX + textSize.width + skinElement.margin.getHorizontal() >= track.getRight()) {
					offsetX -= skinElement.margin.getHorizontal() + textSize.width;
				}
				// Flips above the anchor when the box would pass the bottom edge.
				if (offsetY + height > track.getBottom()) {
					offsetY -= height;
				}
				Rect bounds = new Rect(offsetX, offsetY, textSize.width + skinElement.margin.left + skinElement.margin.right, height);
				painter.setColor(TimelineView.labelBgColor);
				painter.drawNinePatch(TimelineView.labelBgPath, bounds);
				painter.setColor(TimelineView.labelTextColor);
				painter.drawText(text, offsetX + skinElement.margin.left, offsetY + skinElement.margin.top);
			}
		}
		// device is only dereferenced when platform is true; the notice also needs the chart
		// running and ignoreUnmonitored off.
		if (platform && !device.isMonitored() && !paused && !ignoreUnmonitored) {
			Point center = plot.getTrackArea().getCenter();
			String message1 = "Device " + nodes.get(0).getNodeName() + " is not monitored";
			String message2 = "Please start monitoring the device to receive statistics";
			painter.setFontIndex(globalEnabled ? 2 : 3);
			Size line1Size = painter.measureTextBox(message1);
			Size line2Size = painter.measureTextBox(message2);
			// Text block as wide as the wider line and as tall as both lines stacked.
			Size size = new Size(Math.max(line1Size.width, line2Size.width), line1Size.height + line2Size.height);
			SkinImage element = RectMath.findPatch(globalEnabled ? "artwork/ubntnew_light_grey_rounded_box_9.png" : "artwork/dark_grey_rounded_box_9.png");
			Rect bounds = new Rect(center.x - size.width / 2, center.y - size.height / 2, size.width, size.height);
			painter.setColor(GLColor.WHITE);
			Rect frame = element.outset(bounds);

			// The frame is the nine-patch outset of the text block, grown by 10 pixels on every
			// side.
			frame.x = frame.x - 10;
			frame.y = frame.y - 10;
			frame.height = frame.height + 10 + 10;
			frame.width = frame.width + 10 * 2;

			painter.drawNinePatch(globalEnabled ? "artwork/ubntnew_light_grey_rounded_box_9.png" : "artwork/dark_grey_rounded_box_9.png", frame);
			painter.setColor(GLColor.BLACK);
			painter.drawTextCenteredX(message1, bounds.x, bounds.y, bounds.width);
			painter.drawTextCenteredX(message2, bounds.x, bounds.y + line1Size.height, bounds.width);
		}

	}

	/**
	 * keepZoom is ignored; zoom is carried via zoomLevel set in rebuildKeepingZoom.
	 */
	public void setNodesRefresh(List<Node> nodes, Boolean keepZoom) {
		setNodes(nodes);
	}

	public void setNodes(List<Node> nodes) {
		// The rebuild starts from scratch: old children are disposed, and flags, hidden fields and
		// the chart set are reloaded from user properties before any widget is made.
		this.nodes = nodes;
		markNeedsLayout();
		disposeChildren();
		showLegends = MainController.getInstance().getUserProperty(keyPrefix + KEY_SHOW_LEGENDS, true);
		showZoomSlider = MainController.getInstance().getUserProperty(keyPrefix + KEY_SHOW_SLIDER, true);
		hiddenFieldKeys = MainController.getInstance().getUserProperty(keyPrefix + KEY_HIDDEN_FIELDS, new HashMap<String, Integer>());
		restoreFieldSet();

		// Single-column grid stacking the slider, plot, legends and Close bar in that order; only
		// the plot is always present.
		setGridLayout(1, 0);
		if (showZoomSlider) {
			zoomController = new PresetSlider();
			addCell(zoomController).fillWidth().center().finish();
		}

		int numDevices = 0;
		int numOfflineDevices = 0;
		for (Node node : nodes) {
			if (node.isDevice()) {
				++numDevices;
				Device device = (Device) node;
				if (!device.isMonitored()) {
					++numOfflineDevices;
				}
			}
		}
		// The flag is set only for exactly one device that is unmonitored, and that device must be
		// first in nodes because nodes.get(0) is cast.
		boolean singleOff = numDevices == 1 && numOfflineDevices == 1;
		Device single = singleOff ? (Device) nodes.get(0) : null;
		plot = new DeviceStatsCanvas(this, singleOff, single);
		plot.addListener(new ZoomListener(this));
		// Without controls the plot never auto-adjusts; with them it follows the pause state.
		if (showControls) {
			plot.setAutoAdjust(!paused);
		} else {
			plot.setAutoAdjust(false);
		}

		plot.setLayout(new AttachLayout());
		plot.addWithData(createButtonStrip(), new Attachment(1, new Point(0, 0)));
		plot.setTouchEnabled(true);
		plot.setPrimaryEnabled(true);
		plot.setSecondaryEnabled(true);

		plot.setShowLabel(true);
		if (!globalEnabled) {
			plot.setHighlightColor(new GLColor(0.2f, 0.2f, 0.2f, 0.5f));
		}

		addCell(plot).expandX().fillHeight().pack();

		int end = endTime != 0 ? endTime : TimeUtil.nowSecondsWithSkew();
		TimeScale scale = new TimeScale(end - TIME_WINDOW, end);
		// With endTime 0 and now at 1000, the scale runs 820 to 1000; the saved span replaces that
		// width only when the scale will not auto-adjust.
		if (!showControls || paused) {
			scale.setZoomStep(zoomLevel);
		}
		scale.setTickOffset(-1);
		scale.setColor(backgroundColor);
		// Defaults to 0.05; ZoomListener persists this value on every scroll.
		scale.setZoomPosition(MainController.getInstance().getUserProperty(keyPrefix + KEY_ZOOM, 0.05f));
		plot.addPrimaryTrack(scale);
		if (showZoomSlider) {
			// The slider attaches after the primary track exists.
			zoomController.attach(plot);
		}

		List<FieldSet.FieldSetField> fields = fieldsWithExtras(fieldSet);

		// build legends
		ContainerWidget legends = null;
		// Legends are built before addFieldSeries strips hidden fields, so a hidden field still
		// gets an item, marked hidden, that can toggle it back.
		if (showLegends) {
			legends = new ContainerWidget();
			legends.setGridLayout(new Margins(0), new Margins(0, 4, 0, 4));
			for (FieldSet.FieldSetField field : fields) {
				LegendItem item = new LegendItem(fieldLabel(field), ChartColors.COLOR_VALUES[field.color], hiddenFieldKeys.containsKey("" + field.fieldId));
				item.setActionListener(new FieldToggleAction(this, field));
				legends.addCell(item);
			}
		}

		addFieldSeries(fields, scale);

		if (showLegends) {
			addCell(legends).vertical().setSpacing(4).fillWidth();
		}
		if (standalone) {
			addCell(new ButtonBar().addButton("Close", new CloseAction(this))).fillWidth().finish().center();
		}
		// Makes this plot the controller's timeline; resumeRedraw does the same when a maximized
		// view closes.
		MainController.getInstance().setTimeline(plot);
	}

	public void toggleField(FieldSet.FieldSetField field) {
		// The map is persisted whole, and setNodes reloads it during the rebuild.
		String key = "" + field.fieldId;
		if (hiddenFieldKeys.containsKey(key)) {
			hiddenFieldKeys.remove(key);
		} else {
			hiddenFieldKeys.put(key, field.fieldId);
		}
		MainController.getInstance().setUserProperty(keyPrefix + KEY_HIDDEN_FIELDS, hiddenFieldKeys);
		rebuildKeepingZoom();
	}

	public void rebuildKeepingZoom() {
		// Captures the span before setNodes replaces plot; plot and nodes must already be set.
		zoomLevel = plot.getFirstScrollbar().getSpan();
		setNodesRefresh(nodes, showZoomSlider);
	}

	/**
	 * sourcePanel is the panel this copy was made from; its redraw resumes before the dialog closes.
	 */
	public void closeParent() {
		// Requires sourcePanel set by copyStateFrom and a Dialog as parent.
		sourcePanel.resumeRedraw();
		((Dialog) getParent()).dismiss();
	}

	public void resumeRedraw() {
		// Clears suppression, re-enables plot and panel, relayouts from the root and takes back
		// the controller's timeline.
		suppressRedraw = false;
		plot.setEnabled(true);
		setEnabled(true);
		getRoot().markNeedsLayout();
		MainController.getInstance().setTimeline(plot);
	}

	protected String fieldLabel(FieldSet.FieldSetField field) {
		// A custom name wins; otherwise the field kind's description, with "@" and the interface
		// label appended when the kind applies to network interfaces.
		if (field.hasCustomName()) {
			return field.customName;
		}
		MetaField meta = FieldLookup.getMetaByKind(field.fieldKind);
		String label = meta.description;
		if (meta.hasApplicableNetworkInterfaces()) {
			label += "@" + AppConstants.getInterfaceLabel(field.iface);
		}
		return label;
	}

	public String getTitle() {
		return "Charts";
	}

	public TimelineView getPlot() {
		return plot;
	}

	public void setPlot(TimelineView plot) {
		this.plot = plot;
	}

	public boolean isPaused() {
		return paused;
	}

	public List<Node> getNodes() {
		return nodes;
	}

	public void setNodesOnly(List<Node> nodes) {
		// Replaces nodes without rebuilding, unlike setNodes.
		this.nodes = nodes;
	}

	public boolean isStandalone() {
		return standalone;
	}

	public void setStandalone(boolean standalone) {
		this.standalone = standalone;
	}

	public List<FieldSet.FieldSetField> getExtraFields() {
		return extraFields;
	}

	public void setExtraFields(List<FieldSet.FieldSetField> extraFields) {
		this.extraFields = extraFields;
	}

	public boolean isShowControls() {
		return showControls;
	}

	public void setShowControls(boolean showControls) {
		this.showControls = showControls;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	public void setZoomLevel(int zoomLevel) {
		this.zoomLevel = zoomLevel;
	}

	public FieldSet getPendingFieldSet() {
		return pendingFieldSet;
	}

	public void setPendingFieldSet(FieldSet pendingFieldSet) {
		this.pendingFieldSet = pendingFieldSet;
	}

	public static boolean isSharedPaused() {
		return sharedPaused;
	}

	public static void setSharedPaused(boolean sharedPaused) {
		StatsChartPanel.sharedPaused = sharedPaused;
	}

	public static int getSharedZoomLevel() {
		return sharedZoomLevel;
	}

	public static void setSharedZoomLevel(int sharedZoomLevel) {
		StatsChartPanel.sharedZoomLevel = sharedZoomLevel;
	}

	public void setEndTime(int endTime) {
		// Takes effect at the next setNodes; 0 means now.
		this.endTime = endTime;
	}

	public boolean isIgnoreUnmonitored() {
		return ignoreUnmonitored;
	}

	public void setIgnoreUnmonitored(boolean ignoreUnmonitored) {
		this.ignoreUnmonitored = ignoreUnmonitored;
	}

	public boolean isAutoScrollEnabled() {
		return autoScrollEnabled;
	}

	public void setAutoScrollEnabled(boolean autoScrollEnabled) {
		this.autoScrollEnabled = autoScrollEnabled;
	}
}
