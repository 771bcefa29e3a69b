package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.ui.liveview.ViewInfo;

/**
 * Creates the alternate device and link views.
 */
final class AlternateViewFactory implements ViewFactory {

  @Override
  public DeviceRenderer createDeviceView(Device device, ViewContext ctx)
  {
    return new ClientNode(device, ctx);
  }

  @Override
  public LinkRenderer createNodeView(BaseArrowOverlay uplinkParent, DeviceRenderer node, ViewInfo viewInfo, ViewContext ctx){
    return new LiveViewArrowOverlay(uplinkParent, node, viewInfo, ctx);
  }
}
