/*
 * Callback that MapScene runs after moveTo, setScale and zoomAt change the view.
 */
package unnamed;

public abstract interface ScaleListener
{
  public abstract void onScaleChanged(MapScene scene);
}
