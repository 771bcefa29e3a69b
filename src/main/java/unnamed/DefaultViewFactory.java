package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.ui.liveview.ViewInfo;

/**
 * Creates the default device and link views.
 */
final class DefaultViewFactory implements ViewFactory {

  @Override
  public DeviceRenderer createDeviceView(Device device, ViewContext ctx)
  {
    return new DeviceRenderer(device, ctx);
  }

  @Override
  public LinkRenderer createNodeView(BaseArrowOverlay uplinkParent, DeviceRenderer node, ViewInfo viewInfo, ViewContext ctx){
    return new LinkRenderer(uplinkParent, node, viewInfo, ctx);
  }
}
