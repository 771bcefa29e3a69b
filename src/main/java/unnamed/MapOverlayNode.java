/*
 * Widget that shows a MapCamera and turns input events into camera moves. Event type 20 starts a
 * drag and records the anchor, 21 drags or, when not dragging, marks the pointer position, and 22
 * ends the drag. Type 25 zooms at the event's point. Every event is reported as handled.
 */
package unnamed;

import com.alvavia.lib.glwidgets.EarthPoint;
import com.alvavia.lib.glwidgets.Point;

class MapOverlayNode extends Widget
{
  protected MapCamera camera;

  protected boolean dragging;

  private Point pressPoint;

  MapOverlayNode(final PatchRenderer source, final EarthPoint start, final int zoom)
  {
    super();
    camera = new MapCamera(this, source);
    camera.setCenter(start);
    camera.setZoom(zoom);
  }

  @Override
  public void draw(final GLPainter graphics)
  {
    if (needsLayout)
    {
      layout(graphics);
    }

    // The layer is reset to the current bounds on each frame, so the camera follows resizes even
    // when no layout pass ran.
    camera.setLayer(bounds);
    camera.draw(graphics);

    graphics.setColor(GLColor.RED);
    graphics.strokeRect(bounds);

    // dbg
    if (pressPoint != null)
    {
      graphics.setColor(GLColor.RED);
      graphics.setPointSize(4);
      graphics.drawPoint(pressPoint.x, pressPoint.y);
      graphics.setPointSize(1);
    }
  }

  @Override
  public void layout(final GLPainter graphics)
  {
    super.layout(graphics);
    camera.setLayer(bounds);
  }

  @Override
  public boolean isModal()
  {
    return true;
  }

  @Override
  protected boolean handleEvent(final Event e)
  {
    switch (e.type)
    {
      case 20:
      {
        dragging = true;
        attach();
        camera.updateAnchor((TouchEvent) e);
        break;
      }
      case 21:
      {
        if (dragging)
        {
          camera.dragTo((TouchEvent) e);
        }
        else
        {
          // Round-trips the pointer through earth coordinates and back, so the red dot draw paints
          // shows where the projection places it.
          final EarthPoint ep = camera.screenToEarth(((TouchEvent) e).getPoint());
          pressPoint = camera.earthToScreen(ep);
          invalidateView();
        }
        break;
      }
      case 22:
      {
        // Release happens only if a drag was started, which keeps attach and release calls paired.
        if (dragging)
        {
          dragging = false;
          release();
        }
        break;
      }
      case 25:
      {
        final RotationEvent re = (RotationEvent) e;
        // A negative width zooms in, and any other value zooms out.
        camera.zoomAt(re.getPoint(), re.width < 0);
        break;
      }
      default:
        break;
    }
    // Returning true for every type means this widget consumes all events it receives.
    return true;
  }
}
