package unnamed;

/**
 * Moves data between scene widgets and their backing objects.
 */
public abstract interface DataBinder
{
  public abstract Object fetchData(Label2 widget, MapScene scene);

  public abstract void applyData(Label2 widget, MapScene scene, Object data);

  public abstract void releaseData(Object data);

  public abstract void onSceneChanged(MapScene scene);
}
