/*
 * Posted by RedrawThrottle to invalidate the camera's host widget and so trigger a repaint.
 */
package unnamed;

class RedrawTask implements Runnable
{
  final RedrawThrottle throttle;

  RedrawTask(final RedrawThrottle throttle)
  {
    this.throttle = throttle;
  }

  @Override
  public void run()
  {
    // run on ui thread
    throttle.camera.host.invalidateView();
  }
}
