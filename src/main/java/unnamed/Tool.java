/*
 * A pluggable scene handler; MapScene.setTool calls detach on a tool being replaced.
 */
package unnamed;

public abstract interface Tool
{
  public abstract void attach(MapScene scene);

  public abstract void detach();
}
