/*
 * Viewport callback that limits redraws to one per 400 ms. Under the camera lock it posts an
 * immediate redraw when none is pending and the interval has passed; otherwise it schedules a
 * single delayed ThrottleReset. For example, calls at 0 ms and 100 ms redraw once, then again
 * after the delay.
 */
package unnamed;

class RedrawThrottle implements Runnable
{
  final MapCamera camera;

  RedrawThrottle(final MapCamera camera)
  {
    this.camera = camera;
  }

  @Override
  public void run()
  {
    // limit fps
    synchronized (camera.lock)
    {
      final long now = System.currentTimeMillis();
      // lastRedrawTime starts at 0, so the first call always redraws at once.
      if (!camera.redrawPending && now - 400L >= camera.lastRedrawTime)
      {
        camera.lastRedrawTime = now;
        camera.host.post(new RedrawTask(this));
      }
      else if (!camera.redrawPending)
      {
        // schedule one delayed redraw
        camera.redrawPending = true;
        camera.host.postDelayed(new ThrottleReset(this), 400L);
      }
    }
  }
}
