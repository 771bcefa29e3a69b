/*
 * Produces plain DeviceRenderer and LinkRenderer views for NodeLayout.buildViewTree once installed
 * with setFactory; the link joins the uplink parent's view to the device view.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.ui.liveview.ViewInfo;

/**
 * Creates the default device and link views.
 */
final class DefaultViewFactory implements ViewFactory {

  @Override
  public DeviceRenderer createDeviceView(Device device, AbstractServerState ctx)
  {
    return new DeviceRenderer(device, ctx);
  }

  @Override
  public LinkRenderer createNodeView(NetNode uplinkParent, DeviceRenderer node, ViewInfo viewInfo, AbstractServerState ctx){
    return new LinkRenderer(uplinkParent, node, viewInfo, ctx);
  }
}
