/*
 * Declares how data is fetched for a widget in a scene, applied to it, released, and told of scene
 * changes.
 */
package unnamed;

public abstract interface DataBinder
{
  public abstract Object fetchData(LinkDecorator widget, MapScene scene);

  public abstract void applyData(LinkDecorator widget, MapScene scene, Object data);

  public abstract void releaseData(Object data);

  public abstract void onSceneChanged(MapScene scene);
}
