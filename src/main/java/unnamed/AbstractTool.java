/*
 * Base for pointer tools on a map scene, turning raw mouse-down, move, up and wheel events into
 * press, drag and release callbacks for subclasses. onMouseDown records the press point, the hit
 * widget and the scroll offset, and locks scrolling outside geo mode, before it calls onPress;
 * onMouseMove hands onDrag the cumulative offset from the press point; onMouseUp calls onRelease
 * and then resets the gesture in endInteraction. Node moves and rotations work on a position
 * snapshot taken at press time, restored before each drag step and compared afterwards to report
 * moved nodes. Geo mode, read from the view, switches moving, panning and zooming to earth
 * coordinates.
 */
package unnamed;

import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.lib.glwidgets.EarthPoint;
import com.alvavia.lib.glwidgets.Point;

import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class AbstractTool implements EventHandler, Tool {
	protected static final int MIN_HANDLE_SIZE = 10;
	protected static final int MAX_HANDLE_SIZE = 100;
	protected static final int HIT_TOLERANCE = 4;
	protected static final int GRID_STEP = 8;
	/**
	 * Scale change per wheel notch in onElementEvent.
	 */
	public static final float SCROLL_STEP = 0.07f;

	public static int STATE_IDLE = 0;
	public static int STATE_ACTIVE = 1;
	public static int STATE_DRAG = 2;
	public static int STATE_DONE = 3;

	/**
	 * multiSelect and inverted are passed to NodeLayout when filtering, snapshotting and moving
	 * the selection.
	 */
	protected boolean multiSelect;
	protected boolean inverted;
	protected boolean pending;
	/**
	 * True between onMouseDown and endInteraction; while false, moves only update hover
	 * highlighting and onMouseUp returns false.
	 */
	protected boolean dragging;
	protected MapScene view;
	/**
	 * Widget under the press point, or null when the press lands on empty space.
	 */
	protected LinkDecorator hitItem;
	protected Point pressPoint;
	protected Point lastPoint;
	protected Object lastTarget;
	protected Point pressLocal;
	protected Point startOffset;
	protected float scale;
	protected Point anchorPoint;
	protected Rect selectionBounds;
	protected Point cachedLocal;
	protected Point lastLocal;
	/**
	 * Cleared on every press and at the end of every gesture; subclasses set it in onPress when a
	 * drag should move nodes rather than pan.
	 */
	protected boolean committed;
	protected int pressButton;
	protected SelectionModel selection;
	protected ToolCallback listener;
	protected LinkDecorator lastHit;
	/**
	 * Filled by captureSnapshot; restoreSnapshot and notifyChanged read it, so it must be captured
	 * before either runs.
	 */
	protected Map<PlaceableNode, NodePosition> snapshot;
	protected TreeManager context;

	public boolean isGeoMode() {
		return view.isMapView();
	}

	/**
	 * Scroll offset at press time in scene mode, put back by restoreStartPoint before each pan
	 * step.
	 */
	Point savedPoint;

	@Override
	public void attach(MapScene rh) {
		// The selection model is taken from the scene here, so attach must come before any event
		// handling that reads selection.
		this.view = rh;
		this.selection = rh.getSelectionModel();
		rh.addTouchListener(this);
		rh.addScaleListener(rootListener);
		rh.setTool(this);
	}

	public void refreshSelection() {
		if (selectionBounds != null) {
			updateSelectionBounds();
		}
	}

	public boolean isMultiSelect() {
		return multiSelect;
	}

	public void setMultiSelect(boolean multiSelectIn) {
		this.multiSelect = multiSelectIn;
	}

	public boolean isInverted() {
		return inverted;
	}

	public void setInverted(boolean inverted) {
		this.inverted = inverted;
	}

	public void captureSnapshot() {
		snapshot = NodeLayout.snapshotPositions(selection.getSelection(), inverted, this.context);
	}

	public void moveSelection(Point rawDelta, Point converted) {
		// In geo mode the raw screen delta is added to the press point, both points are converted
		// to earth coordinates, and their difference is applied; otherwise the scene-space delta
		// is applied directly. Callers restore the snapshot first because the delta is measured
		// from the press, not from the previous event.
		if (isGeoMode()) {
			Point geodNew = pressPoint.plus(rawDelta);
			geoPoint = view.toEarth(pressPoint);
			Vec2 dragvec = view.toEarth(geodNew).delta(geoPoint);
			log("geo delta " + dragvec);
			NodeLayout.applyOrientation(NodeLayout.filterSelection(selection.getSelection(), inverted, this.context), dragvec, inverted, multiSelect);
		} else {
			NodeLayout.moveNodes(NodeLayout.filterSelection(selection.getSelection(), inverted, this.context), converted, inverted, multiSelect);
		}
	}

	public void scaleSelection(float delta) {
		if (isGeoMode()) {
			// Only the first selected item is rotated, and an empty selection makes next() throw
			// NoSuchElementException; geo mode negates the angle.
			PlaceableNode item = (PlaceableNode) selection.getSelection().iterator().next();
			NodeLayout.rotateChildrenGeo(item, -delta);
		} else {
			PlaceableNode item = (PlaceableNode) selection.getSelection().iterator().next();
			NodeLayout.rotateChildren(item, delta);
		}
	}

	public void notifyChanged() {
		if (this.listener != null) {
			// Reports the nodes that NodeLayout finds moved relative to the snapshot.
			this.listener.onSelectionChanged(NodeLayout.findMovedNodes(snapshot));
		}
	}

	public void restoreSnapshot() {
		NodeLayout.restorePositions(snapshot);
	}
	
	public void onEmptyClick(TouchEvent qa) {
		
	}

	@Override
	public void detach() {
		// Unregisters the tool and its scale listener, and removes any selection rectangle the
		// tool left on the view.
		view.unsetTool(this);
		view.removeScaleListener(rootListener);
		if (selectionBounds != null) {
			view.setSelectionRect(null);
			selectionBounds = null;
		}
	}

	public abstract void onPress(TouchEvent qa);

	public abstract void onRelease(TouchEvent qa);

	public abstract void onDrag(TouchEvent qa, Point pointDiff,
			Point pointDiffScene);

	@Override
	public boolean onItemEvent(TouchEvent qa) {
		// Events inside the overlay's bounds are not claimed by the tool.
		if (view.getOverlay() != null
				&& view.getOverlay().getBounds().contains(qa.mouseX, qa.mouseY)) {
			return false;
		}
		return selection.canSelect(view, null);
	}

	@Override
	public boolean onMouseDown(TouchEvent qa) {
		// Every press field below is reset or set before onPress runs, so subclasses can rely on
		// them.
		selection.attachScene(view);

		view.attach();

		this.dragging = true;
		this.pending = false;
		this.committed = false;

		this.pressPoint = qa.getPoint();
		this.hitItem = view.findItemAt(pressPoint);
		this.startOffset = new Point(view.getScroll());
		this.pressLocal = view.toScreen(pressPoint);

		this.pressButton = qa.button;

		view.beginGesture();
		// Scrolling is locked only in scene mode, and endInteraction unlocks it under the same
		// condition.
		if (!isGeoMode()) {
			view.setScrollLocked(true);
		}

		// Runs before onPress so a subclass can pan from the stored start.
		recordStartPoint(qa);
		// An existing selection rectangle on the view is adopted so the tool keeps it in step with
		// the selection.
		if (view.getSelectionRect() != null) {
			this.selectionBounds = view.getSelectionRect();
		}

		onPress(qa);

		return true;
	}

	@Override
	public boolean onMouseHover(TouchEvent qa) {
		// Hover acts only at this exact interval value, activating a widget under the pointer that
		// is not static and not already active.
		if (qa.hoverInterval == 50) {
			LinkDecorator hitItem = view.findItemAt(qa.getPoint());
			if (hitItem != null && !hitItem.isStatic()
					&& view.getActiveWidget() != hitItem) {
				view.setActiveWidget(hitItem);

				view.getSelectionModel().onWidgetAdded(hitItem);
				view.setCursorType(1);
				view.invalidateView();
			}
		}

		return true;
	}

	@Override
	public boolean onMouseMove(TouchEvent qe) {
		// With no drag in progress, moving over nothing clears the active widget, and moving onto
		// a different static widget makes it active.
		if (!dragging) {
			LinkDecorator hitItem = view.findItemAt(qe.getPoint());
			if (hitItem == null && view.getActiveWidget() != null) {
				this.selection.onWidgetRemoved(view.getActiveWidget());
				view.setCursorType(0);
				view.setActiveWidget(null);
				view.invalidateView();
			} else if (hitItem != null && hitItem.isStatic()
					&& hitItem != view.getActiveWidget()) {
				view.setActiveWidget(hitItem);
				view.getSelectionModel().onWidgetAdded(hitItem);
				view.setCursorType(1);
				view.invalidateView();
			}
		}
		if (isGeoMode()) {
			if (!dragging) {
			}
		}
		if (!dragging) {
			return true;
		}
		
		// The delta is taken from the press point: with a press at (100,100) and the pointer at
		// (110,95), onDrag gets (10,-5) however many move events came in between.
		Point delta = qe.getPoint().minus(pressPoint);
		Point dscene = view.toScenePoint(delta);
		onDrag(qe, delta, dscene);

		return true;
	}

	@Override
	public boolean onMouseUp(TouchEvent qa) {
		if (!dragging) {
			return false;
		}
		// The finally block makes endInteraction run even if onRelease throws.
		try {
			onRelease(qa);
		} finally {
			endInteraction();
		}

		return true;
	}

	/**
	 * Subclasses also call this from onPress to cancel a gesture; after it, onMouseMove treats
	 * movement as hover and onMouseUp ignores the release.
	 */
	protected void endInteraction() {
		view.endGesture();
		view.clearCache();

		if (!isGeoMode()) {
			view.setScrollLocked(false);
			
		}

		this.dragging = false;
		this.committed = false;
		this.pressPoint = null;
		pressLocal = null;

	}
	
	
	public void recordStartPoint(TouchEvent qa) {
		// Geo mode stores the press point for incremental panning, and scene mode stores the
		// scroll offset.
		if(isGeoMode()) {
			buildMouseEvent(qa, true);
			lastPoint = qa.getPoint();
		} else {
			savedPoint = new Point(view.getScroll());
		}
	}

	public void dragTo(Point pointDiff, Point pointDiffScene, TouchEvent qa) {

		// Geo mode pans by the step since lastPoint, the previous event, and then advances
		// lastPoint; scene mode adds the cumulative diff to the current scroll, which SelectTool
		// first resets with restoreStartPoint.
		if(isGeoMode()) {
			view.clearCache();
			
			Point diff = qa.getPoint().minus(lastPoint);
		
			((MapView)view).centerOn(diff);
			
			view.onInit();
			
			lastPoint = qa.getPoint();
			if (listener != null) {
				listener.onToolChanged(this);
			}
		} else {
			view.moveTo(view.getScroll().plus(
					pointDiff));
		}
	}
	
	public void restoreStartPoint() {
		if(!isGeoMode()) {
			view.moveTo(new Point(savedPoint));
		}
	}

	@Override
	public boolean onElementEvent(RotationEvent qe) {
		if (isGeoMode()) {
			((MapView)view).setCenterPixel(qe.getPoint(), qe.width<0);
			view.clearCache();
			((MapView)view).updateZoomFactor();
			view.onInit();
			if (listener != null) {
				listener.onToolChanged(this);
			}
			return true;
		}
		// The screen point is recomputed only when the wheel position changes, so repeated notches
		// at one spot zoom around the same anchor.
		if (cachedLocal == null || !lastLocal.equals(qe.getPoint())) {
			lastLocal = new Point(qe.getPoint());
			cachedLocal = view.toScreen(lastLocal);
		}
		// finer zoom steps when zoomed far out
		float step = SCROLL_STEP;
		if (view.getScale() < 0.14f) {
			step = SCROLL_STEP / 3;
		}

		// A non-negative width lowers the scale: at scale 0.1 the step is 0.07/3, about 0.023,
		// giving about 0.077.
		float d = qe.width >= 0 ? -step : step;
		view.zoomAt(view.getScale() + d, cachedLocal, lastLocal);
		return true;
	}

	public void clearSelectionBounds() {
		if (selectionBounds != null) {
			view.setSelectionRect(null);
			selectionBounds = null;
		}
	}

	protected Set<Object> collectItemsInBounds() {
		// Only draggable widgets count, and one is taken when any of its four corners lies inside
		// the selection rect converted with toWorldRect; the set holds the widgets' data objects,
		// not the widgets.
		Rect ew = view.toWorldRect(selectionBounds);
		Set<Object> targets = new HashSet<Object>();
		for (LinkDecorator item : view.findVisibleWidgets(null)) {
			if (!item.isDraggable()) {
				continue;
			}
			Rect b = item.getScreenBounds(view);
			if (ew.contains(b.x, b.y) || ew.contains(b.x + b.width, b.y)
					|| ew.contains(b.x + b.width, b.y + b.height)
					|| ew.contains(b.x, b.y + b.height)) {
				targets.add(item.getData());
			}
		}
		return targets;
	}

	protected void updateSelectionBounds() {
		// Folds together the screen bounds of each selected item that has a widget; with no such
		// item, the view's selection rect becomes null.
		Rect rect = null;
		for (Object item : selection.getSelection()) {
			LinkDecorator wx = view.getWidget(item);
			if (wx == null) {
				continue;
			}
			Rect b = wx.getScreenBounds(view);
			if (rect == null) {
				rect = new Rect(b);
			} else {
				rect = new Rect(rect, b);
			}
		}
		this.selectionBounds = rect == null ? null : view.toScreenRect(rect);
		view.setSelectionRect(selectionBounds);
	}

	protected MouseEvent buildMouseEvent(TouchEvent qa, boolean mmove) {
		// Builds an AWT MouseEvent on the canvas with modifier masks copied from the touch event;
		// mmove adds the button-1 down mask, as in a drag, and the id and time are zero.
		int mod = 0;
		if (qa.altDown) {
			mod = mod | MouseEvent.ALT_DOWN_MASK;
		}
		if (qa.ctrlDown) {
			mod = mod | MouseEvent.CTRL_DOWN_MASK;
		}
		if (qa.shiftDown) {
			mod = mod | MouseEvent.SHIFT_DOWN_MASK;
		}
		if (mmove) {
			mod = mod | MouseEvent.BUTTON1_DOWN_MASK;
		}
		MouseEvent me = new MouseEvent(((FullscreenCanvasView)view.getRoot()).getCanvas(), 0,
				0L, mod, toLocalX(qa.mouseX), toLocalY(qa.mouseY), 0, 0, 0,
				false, qa.button);

		return me;
	}

	private int toLocalX(int x) {
		// Makes x relative to the view: a mouseX of 150 with view bounds at x 100 gives 50.
		return x - view.getBounds().x;
	}

	private int toLocalY(int y) {
		return y - view.getBounds().y;
	}

	public void setListener(ToolCallback listener) {
		this.listener = listener;
	}

	/**
	 * Created along with the instance, so it exists before attach registers it.
	 */
	private ScaleListener rootListener = new ToolListener(this);

	public TreeManager getContext() {
		return context;
	}

	public void setContext(TreeManager context) {
		this.context = context;
	}

	protected static void log(String s) {
		Loggers.LIBRARY_LOG.debug(s);
	}

	public MapScene getView() {
		return view;
	}

	public void setView(MapScene view) {
		this.view = view;
	}
	
	/**
	 * Earth position of the press point, set by moveSelection in geo mode.
	 */
	protected EarthPoint geoPoint;
};
