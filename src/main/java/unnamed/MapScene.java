/*
 * Hosts a pannable, zoomable canvas of LinkDecorator widgets drawn through a GLPainter. A scroll
 * point and a scale set the mapping between the scene's bounds and its content; toScreen and
 * toWorld apply that mapping. moveTo and zoomAt reset the hit tester, clear the per-widget
 * widgetData cache, notify ScaleListeners and request layout. Scroll and view-point requests are
 * stored as pending and carried out by layout. drawBackground runs layout lazily, then draws the
 * grid, widgets, selection rectangle and children inside a clip to the bounds. Every constructed
 * scene joins the static allScenes list, so refreshAll can reset them together.
 */
package unnamed;

import com.alvavia.ac.model.nodes.ViewPoint;
import com.alvavia.lib.glwidgets.EarthPoint;
import com.alvavia.lib.glwidgets.Point;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapScene extends ContainerWidget {
  /**
   * zoomAt clamps requested scales to this range, using the same values as literals; setScale and
   * animateTo do not clamp.
   */
  public static final float MIN_SCALE = 0.01f;
  public static final float MAX_SCALE = 2.54f;
  public static final float DEFAULT_MAX_SCALE = 2.53f;

  public static final int GRID_SIZE = 150;
  public static final int GRID_PERIOD = 4;
  public static final boolean DRAW_ALL_GRID = false;

  private GLColor gridColorDark = new GLColor(0.28f, 0.28f, 0.28f);
  private GLColor gridColorLight = new GLColor(0.35f, 0.35f, 0.35f);
  /**
   * Widgets registered through addWidget, in insertion order; setWidgets swaps this list without
   * touching dataToWidget or the hit tester.
   */
  protected List<LinkDecorator> widgets = new ArrayList();
  /**
   * Per-widget cache keyed by widget. moveTo, zoomAt, layout, animateTo and each zoom tick clear
   * it, so entries last only until the view changes.
   */
  protected Map<LinkDecorator, Object> widgetData = new HashMap();
  /**
   * Reverse index from a widget's data to the widget, filled by addWidget for non-null data; when
   * two widgets share data, the later one wins.
   */
  protected Map<Object, LinkDecorator> dataToWidget = new HashMap();
  protected GLColor focusColor = new GLColor(1.0f, 1.0f, 1.0f, 0.5f);
  protected String backgroundImage = "artwork/ubnt_focusedrow_bg_dark.png";
  /**
   * Offset applied together with scale in toScreen and toWorld. moveTo, scrollToObject and
   * ScrollAnimation change this object in place, while zoomAt and centerOn replace it, so a Point
   * taken from getScroll may stop tracking it.
   */
  protected Point scroll = new Point(0, 0);
  /**
   * Scroll minus the bounds origin, recomputed by updateViewOffset.
   */
  protected Point viewOffset = new Point(0, 0);
  protected float scale = 0.3f;
  protected DataBinder binder;
  protected LinkDecorator hoveredWidget;
  protected Integer tag;
  /**
   * Supplies candidate widgets for a visible rectangle; it is reset on every layout and whenever
   * scroll, scale or the widget set changes.
   */
  protected LabelSource hitTester = new LabelManager();
  protected GLColor backgroundColor;
  protected GLColor clearColor = GLColor.WHITE;
  public LinkDecorator activeWidget;
  protected static List<MapScene> allScenes = new ArrayList();
  protected Tool tool;
  protected MapScene parentScene;
  /**
   * A scroll-to-object request and its animate flag, consumed by the next layout that runs while
   * scrolling is not locked.
   */
  protected Object pendingObject;
  protected boolean pendingFlag;
  /**
   * A view-point request and its animation duration; layout serves it ahead of pendingObject.
   */
  protected ViewPoint pendingPoint;
  protected int pendingInt;
  protected Runnable onClick;
  protected ZoomControl overlay;
  /**
   * Distance of the overlay's top-left corner from the top-left corner of the scene bounds,
   * applied in layout.
   */
  protected Point margin = new Point(20, 20);
  protected boolean fastMode;
  /**
   * Both are set on every drawBackground: frameCount from TimeUtil.nowSeconds(), frameTime as
   * milliseconds since this scene was constructed.
   */
  public int frameCount;
  public int frameTime;
  public float zoomFactor = 1.0f;
  private SelectionModel selectionModel;
  /**
   * Scale range over which updateFade ramps zoomFactor from 0 to 1.
   */
  private float fadeStart = 0.03f;
  private float fadeEnd = 0.8f;
  protected long startTime = System.currentTimeMillis();
  protected Rect selectionRect;
  protected boolean gridEnabled;
  public int updateCount;
  /**
   * Widgets collected by the last drawWidgets call; null before the first draw.
   */
  public List<LinkDecorator> visibleWidgets;
  private List<ScaleListener> scaleListeners = new ArrayList();
  /** Drawn over the scene, e.g. the handles of the current tool. */
  protected List<Widget> overlayWidgets = new ArrayList<Widget>();
  /** While set, pending scroll requests wait for the next layout after unlocking. */
  protected boolean scrollLocked;

  /**
   * Each registered widget's dispose runs on every call, and updateFade calls this on every zoom
   * step, including each ZoomAnimation tick.
   */
  public void setZoomFactor(float zoomFactor) {
    this.zoomFactor = zoomFactor;
    for (LinkDecorator widget : this.widgets) {
      widget.dispose();
    }
  }

  @Override
  public boolean dispatchEvent(Event event) {
    // onClick runs on any mouse-down before normal dispatch; the event still goes to the container
    // afterwards.
    if ((event.type == Event.MOUSE_DOWN) &&
      (this.onClick != null)) {
      this.onClick.run();
    }

    return super.dispatchEvent(event);
  }

  @Override
  protected boolean handleEvent(Event event) {
    // Event type 28 sets cursor type 0; every event, whatever its type, is reported as handled by
    // returning true.
    switch (event.type) {
    case 28:
      setCursorType(0);
      break;
    }

    return true;
  }

  public Object getWidgetData(LinkDecorator widget) {
    return this.widgetData.get(widget);
  }

  @Override
  public boolean isModal() {
    return true;
  }

  public void setWidgetData(LinkDecorator widget, Object data) {
    this.widgetData.put(widget, data);
  }

  /**
   * true builds a MapView and false a plain MapScene; anything thrown during construction, errors
   * included, is rethrown wrapped in a RuntimeException.
   */
  public static MapScene create(boolean no) {
    try {
      return no ?
        new MapView() :
        new MapScene();
    } catch (Throwable throwable) {
      throw new RuntimeException(throwable);
    }
  }

  public void onInit() {
  }

  /**
   * Scenes stay in allScenes until onDispose removes them; a scene never disposed is kept alive
   * by the static list.
   */
  public MapScene() {
    allScenes.add(this);
  }

  /**
   * Moves the center and scale toward viewPoint, either at once or through a ZoomAnimation; unlike
   * in zoomAt, the target scale is not clamped.
   */
  protected void animateTo(ViewPoint viewPoint, int duration) {
    this.bounds.getCenterX();
    this.bounds.getCenterY();

    // startCenter is the bounds center mapped through toScreen, while the view point's center is
    // used as given; the difference between them is what the move covers.
    Point startCenter = toScreen(this.bounds.getCenterPoint());

    Point targetCenter = viewPoint.getCenter();

    // The shorter side of each rectangle sets the scale: bounds of 800x600 and a 400x300 view
    // point give 600 / 300 = 2.0.
    int viewSize = Math.min(viewPoint.getWidth(), viewPoint.getHeight());
    int boundsSize = Math.min(this.bounds.width, this.bounds.height);
    // Bounds of zero size count as 1, so the target scale is not 0.
    if (boundsSize == 0) {
      boundsSize = 1;
    }
    float startScale = this.scale;
    float targetScale = (float) boundsSize / viewSize;

    int deltaX = targetCenter.x - startCenter.x;
    int deltaY = targetCenter.y - startCenter.y;
    float scaleDelta = targetScale - startScale;
    // Duration 0 jumps straight to the target, because start plus delta is the target center and
    // scale; it applies them the same way a ZoomAnimation tick does at full progress.
    if (duration == 0) {
      int x = startCenter.x + deltaX;
      int y = startCenter.y + deltaY;
      float newScale = startScale + scaleDelta;
      this.widgetData.clear();
      setScale(newScale);
      updateFade();
      centerOn(new Point(x, y));
      markNeedsLayout();
      return;
    }

    // Vsync stays on until the animation's last tick turns it off.
    setVsync(true);

    AnimationManager.startAnimation(new ZoomAnimation(this, startCenter, deltaX, deltaY, startScale, scaleDelta), duration, 0.0F, 10L);
  }

  /**
   * Scroll is zeroed first so that toWorld(point) is taken without the old scroll; the new scroll
   * is the bounds center minus that value. viewOffset is refreshed after each change. Callers set
   * the scale beforehand, since toWorld uses it.
   */
  void centerOn(Point point) {
    Point center = this.bounds.getCenter();
    this.scroll = new Point(0, 0);
    updateViewOffset();

    this.scroll = center.minus(toWorld(point));
    updateViewOffset();
  }

  /**
   * Does nothing for data without a registered widget, or before bounds exist. The widget's
   * screen-bounds center minus the bounds center is taken off scroll: a center of (500,300)
   * against (400,300), with scroll at (0,0), gives scroll.x = -100 when not animated.
   */
  protected void scrollToObject(Object data, boolean animate) {
    LinkDecorator widget = dataToWidget.get(data);

    if (widget == null)
      return;
    if (this.bounds == null) {
      return;
    }
    Point widgetCenter = widget.getScreenBounds(this).getCenterPoint();

    int centerX = this.bounds.getCenterX();
    int centerY = this.bounds.getCenterY();
    int startX = this.scroll.x;
    int startY = this.scroll.y;
    int deltaX = widgetCenter.x - centerX;
    int deltaY = widgetCenter.y - centerY;
    if (!animate) {
      this.scroll.x = (startX - deltaX);
      this.scroll.y = (startY - deltaY);
      markNeedsLayout();
      return;
    }

    if (this.tag != null) {
      this.tag.intValue();
    }
    setVsync(true);

    // Animated scrolls always last 500 and ease out through ScrollAnimation, which turns vsync off
    // on its last tick.
    AnimationManager.startAnimation(new ScrollAnimation(this, startX, deltaX, startY, deltaY), 500L, 0.0F, 10L);
  }

  public void setBinder(DataBinder binder) {
    this.binder = binder;
  }

  public boolean isMapView() {
    return false;
  }

  @Override
  public Widget findWidgetAt(Point point) {
    // The zoom overlay gets the first chance at a hit, so it stays clickable above the scene's own
    // children.
    Widget widget = this.overlay != null ?
      this.overlay.findWidgetAt(point) :
      null;
    if (widget != null) {
      return widget;
    }
    return super.findWidgetAt(point);
  }

  /**
   * Draggable candidates win, tested against their screen bounds. Otherwise the first
   * non-draggable candidate whose contains accepts the point yields its anchor rather than itself,
   * and null means nothing matched. Candidates come from the hit tester for the visible rectangle,
   * with no painter.
   */
  public LinkDecorator findItemAt(Point point) {
    List candidates = this.hitTester.collect(getVisibleRect(), this, null);
    for (LinkDecorator widget : (List<LinkDecorator>) candidates) {
      if (widget.isDraggable() && widget.getScreenBounds(this).contains(point)) {
        return widget;
      }
    }

    for (LinkDecorator widget : (List<LinkDecorator>) candidates) {
      if (!widget.isDraggable() && widget.contains(point)) {
        return widget.getAnchor();
      }
    }
    return null;
  }

  public void refreshScene() {
    this.hitTester.reset(this);
    clearCache();
  }

  /**
   * Resets the hit tester and cache of every scene still in allScenes.
   */
  public static void refreshAll() {
    for (MapScene scene : allScenes) {
      scene.hitTester.reset(scene);
      scene.clearCache();
    }
  }

  /**
   * This scene is refreshed last, after all the others.
   */
  public void refreshOthers() {
    for (MapScene scene : allScenes) {
      if (scene != this) {
        scene.refreshScene();
      }
    }

    refreshScene();
  }

  @Override
  public void onDispose() {
    // Each widget gets attach(this) before the scene leaves allScenes; after removal, refreshAll
    // and refreshOthers no longer reach this scene.
    for (LinkDecorator widget : this.widgets) {
      widget.attach(this);
    }

    allScenes.remove(this);
  }

  /**
   * Maps the two corners of the bounds through toScreen and rebuilds a rectangle from them, giving
   * the area the hit tester searches.
   */
  public Rect getVisibleRect() {
    Point topLeft = toScreen(new Point(this.bounds.x, this.bounds.y));
    Point bottomRight = toScreen(new Point(this.bounds.getRight(), this.bounds.getBottom()));
    return new Rect(topLeft.x, topLeft.y, bottomRight.x - topLeft.x, bottomRight.y - topLeft.y);
  }

  public void addScaleListener(ScaleListener listener) {
    this.scaleListeners.add(listener);
  }
  public void clearScaleListeners() {
    this.scaleListeners.clear();
  }

  public void removeScaleListener(ScaleListener listener) {
    this.scaleListeners.remove(listener);
  }

  /**
   * The widget receives the current selection model, so a model set later is not passed to widgets
   * added earlier. Widgets with null data stay out of dataToWidget, so getWidget and
   * scrollToObject cannot reach them.
   */
  public void addWidget(LinkDecorator widget) {
    this.widgets.add(widget);
    widget.setLayer(this.selectionModel);
    widget.setHost(this);
    Object data = widget.getData();

    if (data != null)
      this.dataToWidget.put(data, widget);
  }

  /**
   * Returns null for data never registered through addWidget, or cleared by removeAllWidgets.
   */
  public LinkDecorator getWidget(Object data) {
    return  this.dataToWidget.get(data);
  }

  @Override
  public Widget insertAt(Widget widget, int index) {
    // Always throws; scene widgets are registered with addWidget, which fills the widget list and
    // the data index.
    throw new RuntimeException("addGlyph() method should be used for adding glyph-widgets to the scene");
  }

  /**
   * Only the latest request is kept; markNeedsLayout makes the next layout perform the scroll.
   */
  public void setPendingObject(Object data, boolean animate) {
    this.pendingObject = data;
    this.pendingFlag = animate;
    markNeedsLayout();
  }

  /**
   * A newer call overwrites a request not yet served, and a point request is served before an
   * object request.
   */
  public void setPendingPoint(ViewPoint viewPoint, int duration) {
    this.pendingPoint = viewPoint;
    this.pendingInt = duration;
    markNeedsLayout();
  }

  /**
   * Bounds must be non-null here.
   */
  private void updateViewOffset() {
    this.viewOffset.x = (this.scroll.x - this.bounds.x);
    this.viewOffset.y = (this.scroll.y - this.bounds.y);
  }

  @Override
  public void layout(GLPainter painter) {
    updateViewOffset();

    // While locked, nothing pending is served or discarded. A point request takes priority, and
    // any pending object is left for a later layout pass.
    if (this.scrollLocked) {
      // pending requests stay until the scroll is unlocked
    } else if (this.pendingPoint != null) {
      animateTo(this.pendingPoint, this.pendingInt);
      this.pendingPoint = null;
    } else if (this.pendingObject != null) {
      scrollToObject(this.pendingObject, this.pendingFlag);
      this.pendingObject = null;
    }

    this.hitTester.reset(this);
    // Cleared only after the pending request has run, so markNeedsLayout calls made by animateTo
    // or scrollToObject during this pass do not cause another layout.
    this.needsLayout = false;
    if (this.overlay != null) {
      Rect sceneBounds = this.bounds;
      // The overlay is sized by its own measure with no size constraint, and placed margin away
      // from the top-left corner of the bounds.
      Size overlaySize = this.overlay.measure((Size) null, painter);
      Rect overlayBounds = new Rect(sceneBounds.x + this.margin.x, sceneBounds.y + this.margin.y, overlaySize.width, overlaySize.height);

      this.overlay.setBounds(overlayBounds);
      this.overlay.layout(painter);
    }

    clearCache();
  }

  public void onLocationChanged(EarthPoint earthPoint)
  {
  }

  /**
   * Returns the constant -1000000 here whatever the point; toPoint and toEarth likewise ignore
   * their argument and return fresh default points.
   */
  public float getDistance(EarthPoint earthPoint)
  {
    return -1000000.0F;
  }

  public Point toPoint(EarthPoint earthPoint)
  {
    return new Point();
  }

  public EarthPoint toEarth(Point point)
  {
    return new EarthPoint();
  }

  /**
   * A relative move routed through moveTo, so a zero offset does nothing and any other offset
   * triggers the same refresh.
   */
  public void panBy(int dx, int dy) {
    moveTo(this.scroll.x + dx, this.scroll.y + dy);
  }

  public float getScale() {
    return this.scale;
  }

  public Point toScreen(Point point) {
    return point.scaleAround(this.scale, this.scroll.x, this.scroll.y);
  }

  public Point toWorld(Point point) {
    return point.scaleAndTranslate(this.scale, this.scroll.x, this.scroll.y);
  }

  public Rect toScreenRect(Rect rect) {
    Point topLeft = rect.getTopLeft().scaleAround(this.scale, this.scroll.x, this.scroll.y);
    Point bottomRight = rect.getBottomRight().scaleAround(this.scale, this.scroll.x, this.scroll.y);
    return new Rect(topLeft.x, topLeft.y, bottomRight.x - topLeft.x, bottomRight.y - topLeft.y);
  }

  public Rect toWorldRect(Rect rect) {
    Point topLeft = rect.getTopLeft().scaleAndTranslate(this.scale, this.scroll.x, this.scroll.y);
    Point bottomRight = rect.getBottomRight().scaleAndTranslate(this.scale, this.scroll.x, this.scroll.y);
    return new Rect(topLeft.x, topLeft.y, bottomRight.x - topLeft.x, bottomRight.y - topLeft.y);
  }

  /**
   * Divides by scale only, ignoring scroll, and truncates toward zero: at scale 0.3, (100, 50)
   * becomes (333, 166).
   */
  public Point toScenePoint(Point point) {
    return new Point(
      (int)(point.x / this.scale),
      (int)(point.y / this.scale));
  }

  /**
   * At scale 0.3, scaleUp(100) is 30 and scaleDown(100) is 333; both truncate toward zero.
   */
  public int scaleUp(int value) {
    return (int)(value * this.scale);
  }

  public int scaleDown(int value) {
    return (int)(value / this.scale);
  }

  public void moveTo(Point point) {
    moveTo(point.x, point.y);
  }

  public void moveTo(int x, int y) {
    // An unchanged position returns at once, without notifying listeners or requesting layout.
    if ((this.scroll.x == x) && (this.scroll.y == y)) {
      return;
    }
    this.hitTester.reset(this);
    this.scroll.x = x;
    this.scroll.y = y;

    updateViewOffset();

    // The per-widget cache is cleared and scale listeners are notified even though only the scroll
    // changed.
    this.widgetData.clear();
    for (ScaleListener listener : this.scaleListeners)
      listener.onScaleChanged(this);
    markNeedsLayout();
  }

  /**
   * Only stores the scale and notifies listeners: no clamping, cache clear or layout request.
   * Callers such as ZoomAnimation clear widgetData and request layout themselves, and layout
   * resets the hit tester.
   */
  public void setScale(float scale) {
    this.scale = scale;
    for (ScaleListener listener : this.scaleListeners)
      listener.onScaleChanged(this);
  }

  public void zoomAt(float newScale, Point anchor, Point screenAnchor) {
    // The equality test runs before clamping, so asking for 3.0 while at 2.54 still clamps to 2.54
    // and re-anchors the view; a value below 0.01 becomes 0.01.
    if (newScale == this.scale) {
      return;
    }
    if (newScale < 0.01F) {
      newScale = 0.01F;
    } else if (newScale > 2.54F) {
      newScale = 2.54F;
    }

    this.hitTester.reset(this);

    float oldScale = this.scale;
    this.scale = newScale;

    // Scroll becomes screenAnchor minus anchor scaled by the new scale, which keeps anchor under
    // screenAnchor.
    Point scaledAnchor = anchor.scale(newScale);
    this.scroll.x = (screenAnchor.x - scaledAnchor.x);
    this.scroll.y = (screenAnchor.y - scaledAnchor.y);
    this.scroll = new Point(this.scroll);

    updateFade();

    this.widgetData.clear();
    for (ScaleListener listener : this.scaleListeners)
      listener.onScaleChanged(this);
    markNeedsLayout();

    // invalidateView is requested only once the scene has a parent.
    if (this.parent != null)
      invalidateView();
  }

  // Maps the scale linearly between fadeStart and fadeEnd to a zoom factor in [0, 1].
  public void updateFade()
  {
    // At the default scale of 0.3, the factor is (0.3 - 0.03) / (0.8 - 0.03), about 0.35.
    if (this.scale <= this.fadeStart)
      this.zoomFactor = 0.0F;
    else if (this.scale >= this.fadeEnd)
      this.zoomFactor = 1.0F;
    else
      this.zoomFactor = ((this.scale - this.fadeStart) / (this.fadeEnd - this.fadeStart));
    // Runs even when the factor is unchanged.
    setZoomFactor(this.zoomFactor);
  }

  public void clearCache()
  {
    this.widgetData.clear();
  }

  /**
   * Drops only this widget's cache entry; the others survive until the next view change.
   */
  public void invalidateWidget(LinkDecorator widget) {
    this.widgetData.remove(widget);
  }

  public void removeAllWidgets() {
    this.widgets.clear();
    this.widgetData.clear();
    this.dataToWidget.clear();
    this.hitTester.reset(this);
  }

  @Override
  public void draw(GLPainter painter) {
    // drawBackground draws everything inside a clip to the bounds and restores the clip, so
    // overlay widgets and the zoom overlay are painted afterwards, outside that clip, on top.
    drawBackground(painter);

    for (Widget widget : this.overlayWidgets)
      widget.draw(painter);

    if (this.overlay != null)
      this.overlay.draw(painter);
  }

  @Override
  public boolean hasBackground()
  {
    return false;
  }

  // Every fourth grid line is drawn in the light color; the others only when zoomed in past 0.07.
  protected void drawGrid(GLPainter painter) {
    int showMinor = this.scale > 0.07F ? 1 : 0;
    painter.setColor(this.gridColorDark);
    Point topLeft = toScreen(new Point(this.bounds.x, this.bounds.y));
    Point bottomRight = toScreen(new Point(this.bounds.getRight(), this.bounds.getBottom()));

    // Integer division snaps the first line to a multiple of 150: a topLeft.x of 420 gives column
    // 2 and startX 300, and column 4 (x 600) is a major line.
    int startX = 150 * (topLeft.x / 150);
    int startY = 150 * (topLeft.y / 150);

    // The first pass draws major lines in the light color, the second draws minor lines in the
    // dark color.
    for (boolean major : new boolean[] { true, false }) {
      int column = topLeft.x / 150;
      int x = startX;
      painter.setColor(major ?
        this.gridColorLight :
        this.gridColorDark);
      int lineCount = 0;
      while (x < bottomRight.x) {
        boolean onMajor = column % 4 == 0;
        if (((showMinor != 0) || onMajor) &&
          (onMajor == major)) {
          // Grid positions are counted in the toScreen space and mapped back through toWorld, so
          // each line spans the full height of the bounds.
          int lineX = toWorld(new Point(x, startY)).x;
          painter.drawPolyline(new int[] { lineX, this.bounds.y, lineX, this.bounds.getBottom() });
        }

        x += 150;
        column++;
      }

      int row = topLeft.y / 150;
      int y = startY;
      while (y < bottomRight.y) {
        boolean onMajor = row % 4 == 0;
        if (((showMinor != 0) || onMajor) &&
          (onMajor == major)) {
          // Only the y of this mapping is used, so the x left over from the column loop has no
          // effect.
          int lineY = toWorld(new Point(x, y)).y;
          painter.drawPolyline(new int[] { this.bounds.x, lineY, this.bounds.getRight(), lineY });
        }

        y += 150;
        row++;
      }
    }
  }

  @Override
  protected void drawBackground(GLPainter painter) {
    this.frameCount = TimeUtil.nowSeconds();
    this.frameTime = ((int)(System.currentTimeMillis() - this.startTime));

    // Layout runs lazily at draw time, so pending scroll and view-point requests take effect on
    // the next draw.
    if (this.needsLayout) {
      layout(painter);
    }
    // The background fill happens before the clip is narrowed to the bounds.
    if (this.backgroundColor != null) {
      painter.setColor(this.backgroundColor);
      painter.fillRectFromClip(this.bounds);
    }

    Object object = null;
    // The clip is narrowed to the bounds for the grid, widgets, selection rectangle and children,
    // and is restored only when intersectClip returned a previous clip.
    Rect previousClip = painter.intersectClip(this.bounds);

    if (this.gridEnabled)
      drawGrid(painter);
    drawWidgets(painter);

    if (this.selectionRect != null) {
      painter.setColor(GLColor.WHITE);
      // selectionRect goes through toWorldRect before stroking, so it is kept in the coordinates
      // that toScreenRect produces.
      painter.strokeRect(toWorldRect(this.selectionRect));
    }

    for (Widget child : this.children) {
      child.draw(painter);
    }
    if (previousClip != null)
      painter.restoreClip(previousClip);
  }

  /**
   * Unlike findItemAt, this passes the painter to the hit tester.
   */
  public List<LinkDecorator> findVisibleWidgets(GLPainter painter)
  {
    Rect visibleRect = getVisibleRect();
    return this.hitTester.collect(visibleRect, this, painter);
  }

  // Unselected widgets are drawn first, then selected ones, and the active widget last on top.
  protected void drawWidgets(GLPainter painter) {
    // A selection model is needed whenever a visible widget is not the active one, since
    // isSelected is called on its data.
    this.visibleWidgets = findVisibleWidgets(painter);
    // With LiveViewPanel.animationEnabled, unselected widgets get an extra draw pass before their
    // drawWith.
    if (LiveViewPanel.animationEnabled) {
      for (LinkDecorator widget : this.visibleWidgets) {
        if ((widget != this.activeWidget)
          && (!this.selectionModel.isSelected(widget.getData())))
        {
          widget.draw(painter);
        }
      }
    }

    // Within each group, every drawWith call finishes before any update call begins.
    for (LinkDecorator widget : this.visibleWidgets) {
      if ((widget != this.activeWidget)
        && (!this.selectionModel.isSelected(widget.getData()))) {
        widget.drawWith(painter, this);
      }
    }

    for (LinkDecorator widget : this.visibleWidgets) {
      if ((widget != this.activeWidget)
        && (!this.selectionModel.isSelected(widget.getData()))) {
        widget.update(painter);
      }
    }
    for (LinkDecorator widget : this.visibleWidgets) {
      if ((widget != this.activeWidget)
        && (this.selectionModel.isSelected(widget.getData()))) {
        widget.drawWith(painter, this);
      }
    }

    for (LinkDecorator widget : this.visibleWidgets) {
      if ((widget != this.activeWidget)
        && (this.selectionModel.isSelected(widget.getData()))) {
        widget.update(painter);
      }
    }
    // The active widget is drawn even if the hit tester did not return it.
    if (this.activeWidget != null) {
      this.activeWidget.drawWith(painter, this);
      this.activeWidget.update(painter);
    }
  }

  /**
   * The fill is the background image stretched to the widget's screen bounds when one is set,
   * otherwise the focus color; a gray border is stroked in both cases.
   */
  protected void drawWidgetFrame(GLPainter painter, LinkDecorator widget) {
    painter.setColor(this.focusColor);
    Rect widgetBounds = widget.getScreenBounds(this);
    if (this.backgroundImage != null)
      painter.drawLabelInRect(this.backgroundImage, widgetBounds);
    else {
      painter.fillRectFromClip(widgetBounds);
    }
    painter.setColor(new GLColor(0.3f, 0.3f, 0.3f));
    painter.strokeRect(widgetBounds);
  }

  /**
   * Returns the live list; changes made through it bypass dataToWidget and the hit tester.
   */
  public List<LinkDecorator> getWidgets() {
    return this.widgets;
  }

  public void setWidgets(List<LinkDecorator> widgets) {
    this.widgets = widgets;
  }

  public Point getScroll() {
    return this.scroll;
  }

  public Integer getTag() {
    return this.tag;
  }

  public void setTag(Integer tag) {
    this.tag = tag;
  }

  public LabelSource getHitTester() {
    return this.hitTester;
  }

  /**
   * A replacement tester is not reset until the next layout or view change.
   */
  public void setHitTester(LabelSource hitTester) {
    this.hitTester = hitTester;
  }

  public MapScene getParentScene() {
    return this.parentScene;
  }

  public void setParentScene(MapScene parentScene) {
    this.parentScene = parentScene;
  }

  public GLColor getBackgroundColor() {
    return this.backgroundColor;
  }

  public void setBackgroundColor(GLColor backgroundColor) {
    this.backgroundColor = backgroundColor;
  }

  public String getBackgroundImage() {
    return this.backgroundImage;
  }

  public void setBackgroundImage(String backgroundImage) {
    this.backgroundImage = backgroundImage;
  }

  public SelectionModel getSelectionModel() {
    return this.selectionModel;
  }

  /**
   * Widgets already added keep the model they got in addWidget, while drawWidgets consults this
   * one.
   */
  public void setSelectionModel(SelectionModel selectionModel) {
    this.selectionModel = selectionModel;
  }

  public Rect getSelectionRect() {
    return this.selectionRect;
  }

  public void setSelectionRect(Rect selectionRect) {
    this.selectionRect = selectionRect;
  }

  public GLColor getClearColor() {
    return this.clearColor;
  }

  public void setClearColor(GLColor clearColor) {
    this.clearColor = clearColor;
  }

  /** Removes the tool's event handler; the tool is dropped if it is the current one. */
  public void unsetTool(AbstractTool tool) {
    removeTouchListener(tool);
    if (this.tool == tool) {
      this.tool = null;
    }
  }

  /**
   * Vsync stays on for the gesture until endGesture.
   */
  public void beginGesture() {
    setVsync(true);
  }

  /** Ends the gesture and gives up the pointer capture taken when the drag began. */
  public void endGesture() {
    setVsync(false);
    release();
  }

  /**
   * Unlocking requests layout, so requests held while locked run on the next layout.
   */
  public void setScrollLocked(boolean scrollLocked) {
    this.scrollLocked = scrollLocked;
    if (!scrollLocked) {
      markNeedsLayout();
    }
  }

  public void addOverlayWidget(Widget widget) {
    this.overlayWidgets.add(widget);
    invalidateView();
  }

  public void removeOverlayWidget(Widget widget) {
    this.overlayWidgets.remove(widget);
    invalidateView();
  }

  public Tool getTool() {
    return this.tool;
  }

  /**
   * A different previous tool is detached; the new tool's attach is not called here.
   */
  public void setTool(Tool tool) {
    if ((this.tool != null) &&
      (this.tool != tool)) {
      this.tool.detach();
    }
    this.tool = tool;
  }

  public boolean isFastMode() {
    return this.fastMode;
  }

  public void setFastMode(boolean fastMode) {
    this.fastMode = fastMode;
  }

  public boolean isGridEnabled() {
    return this.gridEnabled;
  }

  public void setGridEnabled(boolean gridEnabled) {
    this.gridEnabled = gridEnabled;
  }

  public LinkDecorator getActiveWidget() {
    return this.activeWidget;
  }

  public void setActiveWidget(LinkDecorator activeWidget) {
    this.activeWidget = activeWidget;
  }

  public GLColor getGridColorDark() {
    return this.gridColorDark;
  }

  public void setGridColorDark(GLColor color) {
    this.gridColorDark = color;
  }

  public GLColor getGridColorLight() {
    return this.gridColorLight;
  }

  public void setGridColorLight(GLColor color) {
    this.gridColorLight = color;
  }

  public Runnable getOnClick() {
    return this.onClick;
  }

  public void setOnClick(Runnable onClick) {
    this.onClick = onClick;
  }

  public ZoomControl getOverlay() {
    return this.overlay;
  }

  /**
   * The overlay must not be null: it is parented to this scene at once, then laid out and drawn
   * above everything else.
   */
  public void setOverlay(ZoomControl overlay) {
    this.overlay = overlay;
    overlay.setParent(this);
  }

  public Point getMargin() {
    return this.margin;
  }

  public void setMargin(Point margin) {
    this.margin = margin;
  }
}
