/*
 * Demo application that shows a single map. initScene first initializes devices, then adds a map
 * overlay node that fills the display with a margin, uses a named tile provider and starts at a
 * fixed center and zoom 15. dumpUrl and createWindow fetch a URL through HttpFetcher and log the
 * result. main launches the demo and logs anything it throws.
 */
package unnamed;

import com.alvavia.lib.glwidgets.EarthPoint;

public class MapDemo extends BaseApplication
{

  private static final EarthPoint DEFAULT_CENTER = new EarthPoint(55.0f, 15.0f);

  private static final int DEFAULT_ZOOM = 15;

  private MapDemo()
  {
  }

  private void showMap()
  {
    display.setClearColor(GLColor.DARKEST_GRAY);

    final PatchRenderer r = MapProviders.getInstance().getProvider("bing");
    // The overlay's camera first clamps its default zoom to the provider's range, then takes
    // DEFAULT_ZOOM as given.
    final MapOverlayNode mon = new MapOverlayNode(r, DEFAULT_CENTER, DEFAULT_ZOOM);
    display.addWithData(mon, new Attachment(new Margins(20)));
  }

  @Override
  public void initScene(final FullscreenCanvasView view)
  {
    AppVersionLoader.initDevices();
    showMap();
  }

  private void dumpUrl(final String url)
  {
    final byte[] content = HttpFetcher.getInstance().fetch(url);
    logDebug(url + "content:");
    logDebug(new String(content));
  }

  public void createWindow()
  {
    final String url =
        "http://ecn.t0.tiles.virtualearth.net/tiles/r3.jpeg?g=1128&mkt=en&shading=hill&stl=H";
    // A failed fetch surfaces as a RuntimeException from HttpFetcher.
    final byte[] content = HttpFetcher.getInstance().fetch(url);
    logDebug(url + " content " + content.length);
  }

  public static void main(final String[] args)
  {
    try
    {
      final MapDemo demo = new MapDemo();
      demo.launch("[airControl]");
    }
    catch (final Throwable ex)
    {
      ex.printStackTrace();
      Loggers.LIBRARY_LOG.error("got ex", ex);
    }
  }
}
