/*
 * Node set for devices that drops, without any error, every device marked as removed or ignored.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

public class DeviceNodeSet
  extends HashNodeSet<Device>
{
  public void add(Device d) {
    if ((d.isRemoved()) || (d.isIgnored()))
      return;
    super.add(d);
  }
}
