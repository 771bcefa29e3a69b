/*
 * Delayed half of RedrawThrottle: clears redrawPending under the camera lock so later callbacks
 * can redraw, then invalidates the host.
 */
package unnamed;

class ThrottleReset implements Runnable
{
  final RedrawThrottle throttle;

  ThrottleReset(final RedrawThrottle throttle)
  {
    this.throttle = throttle;
  }

  @Override
  public void run()
  {
    synchronized (throttle.camera.lock)
    {
      throttle.camera.redrawPending = false;
    }
    throttle.camera.host.invalidateView();
  }
}
