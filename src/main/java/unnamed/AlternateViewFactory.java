/*
 * Supplies NodeLayout with ClientNode device views and LiveViewArrowOverlay links once installed
 * through NodeLayout.setFactory; only the link view receives the ViewInfo argument.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.ui.liveview.ViewInfo;

/**
 * Creates the alternate device and link views.
 */
final class AlternateViewFactory implements ViewFactory {

  @Override
  public DeviceRenderer createDeviceView(Device device, AbstractServerState ctx)
  {
    return new ClientNode(device, ctx);
  }

  @Override
  public LinkRenderer createNodeView(NetNode uplinkParent, DeviceRenderer node, ViewInfo viewInfo, AbstractServerState ctx){
    return new LiveViewArrowOverlay(uplinkParent, node, viewInfo, ctx);
  }
}
