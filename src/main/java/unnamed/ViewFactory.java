package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.ui.liveview.ViewInfo;

/**
 * Builds visual representation for node hierarchy.
 */
public interface ViewFactory
{
  /**
   * Build a visual representation for node.
   */
  DeviceRenderer createDeviceView(Device device, AbstractServerState ctx);

  /**
   * Build an arrow representation to path.
   * This arrow connects the uplink parent's view to the device view.
   */
  LinkRenderer createNodeView(NetNode uplinkParent, DeviceRenderer node, ViewInfo viewInfo, AbstractServerState ctx);
}
