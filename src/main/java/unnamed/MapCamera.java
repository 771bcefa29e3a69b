package unnamed;

import com.alvavia.lib.glwidgets.EarthPoint;
import com.alvavia.lib.glwidgets.Point;

public class MapCamera
{
  /**
   * Starts at 1 and is clamped into the source's range when a source is set.
   */
  private int zoom = 1;

  /**
   * Stays null until setCenter is called, and draw and the projections need it set.
   */
  private EarthPoint center;

  private Rect layer;

  Widget host;

  private PatchRenderer source;

  private EarthPoint anchor;

  private EarthPoint pivotPoint;

  protected Point screenPoint;

  long lastRedrawTime;

  protected boolean enabled;

  boolean redrawPending;

  private static final long REDRAW_INTERVAL = 400L;

  final Object lock = new Object();

  public MapCamera(final Widget host, final PatchRenderer source)
  {
    this.host = host;
    setSource(source);
  }

  public void updateAnchor(final TouchEvent event)
  {
    // earth coordinate to which the center is currently binded
    screenPoint = event.getPoint();
    // Copies the center so that later center changes do not move the drag's reference point.
    anchor = new EarthPoint(getCenter());
    // Earth point under the finger at drag start; dragTo measures each move against it.
    pivotPoint = screenToEarth(screenPoint);
  }

  public void dragTo(final TouchEvent event)
  {
    // translation from the anchor point
    final EarthPoint diff = source.screenToEarth(event.getPoint(), anchor, layer, zoom).minus(pivotPoint);
    // Moving the center opposite to the pointer's earth offset keeps the grabbed point under the
    // finger.
    setCenter(anchor.minus(diff));
    host.invalidateView();
  }

  public void zoomAt(final Point screenPoint, final boolean zoomIn)
  {
    // find earth coordinate under center of pointer
    final EarthPoint earthPoint = source.screenToEarth(screenPoint, center, layer, zoom);

    // zoom
    if (zoomIn)
    {
      zoom += 1;
      // Clamping keeps zoom within the source's limits; at the maximum, zooming in leaves zoom
      // unchanged.
      zoom = Math.min(zoom, source.getMaxZoom());
    }
    else
    {
      zoom -= 1;
      zoom = Math.max(zoom, source.getMinZoom());
    }

    // reproject
    final EarthPoint newPosition = source.screenToEarth(screenPoint, center, layer, zoom);
    // Shifts the center by how far the pointer's earth point moved with the new zoom, so that
    // point stays under the pointer.
    center = center.plus(earthPoint.minus(newPosition));
    host.invalidateView();
  }

  public void draw(final GLPainter graphics)
  {
    // The center is replaced by the source's projection before tiles are chosen, so the stored
    // center follows whatever adjustment the source makes.
    center = source.projectPoint(center, layer, zoom);

    graphics.setColor(GLColor.WHITE);
    // The previous clip is saved and restored at the end so drawing outside this camera is not
    // clipped to its layer.
    final Rect oldClip = graphics.getClipRect();
    graphics.intersectClip(layer);

    final ScreenTile[][] screenMap = source.tilesFor(center, layer, zoom);
    source.drawTiles(screenMap, graphics);

    source.drawLogo(graphics, layer);
    source.drawCopyright(graphics, layer, center, zoom);

    graphics.restoreClip(oldClip);
  }

  public Point earthToScreen(final EarthPoint startPoint)
  {
    return source.earthToScreen(startPoint, center, layer, zoom);
  }

  public EarthPoint screenToEarth(final Point e)
  {
    return source.screenToEarth(e, center, layer, zoom);
  }

  public EarthPoint screenToEarthFixed(final Point e)
  {
    return source.screenToEarthAt(e, center, layer, zoom);
  }

  public PatchRenderer getSource()
  {
    return source;
  }

  public void setSource(final PatchRenderer source)
  {
    this.source = source;
    // Redraw requests from the viewport go through the throttle rather than straight to the host.
    this.source.getViewport().setCallback(new RedrawThrottle(this));
    zoom = Math.min(zoom, source.getMaxZoom());
    zoom = Math.max(zoom, source.getMinZoom());
  }

  public int getZoom()
  {
    return zoom;
  }

  public void setZoom(final int zoom)
  {
    // Unlike setSource and zoomAt, this stores the value without clamping it to the source's
    // range.
    this.zoom = zoom;
  }

  public EarthPoint getCenter()
  {
    return center;
  }

  public void setCenter(final EarthPoint center)
  {
    this.center = center;
  }

  public Rect getLayer()
  {
    return layer;
  }

  public void setLayer(final Rect layer)
  {
    this.layer = layer;
  }

  private static void log(final String msg)
  {
    System.out.println(msg);
  }
}
