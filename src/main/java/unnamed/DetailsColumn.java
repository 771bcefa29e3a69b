/*
 * A read-only summary column that builds one text line per device from its wireless mode, status,
 * alert count and MAC. setValue discards input, and createComparator returns null.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.HardwareItem;

import java.util.Comparator;

public final class DetailsColumn
  extends BaseDescriptor
{
  @Override
  public String getId()
  {
    return "details";
  }
  
  @Override
  public String getTitle()
  {
    return "Details";
  }
  
  @Override
  public Object getValue(Object obj)
  {
    Device device = (Device)obj;
    String descr = "";
    // wmode and status index the name tables directly, so a value outside their bounds throws
    // ArrayIndexOutOfBoundsException.
    descr = descr + "Mode: " + HardwareItem.WMODE_NAMES[device.wmode] + ", ";
    descr = descr + "Status: " + HardwareItem.STATUS_NAMES[device.status] + ", ";
    // "Alerts:" and "MAC:" have no space after the colon, unlike the Mode and Status parts.
    descr = descr + "Alerts:" + device.alertsCount + ", ";
    descr = descr + "MAC:" + device.mac;
    return descr;
  }
  
  @Override
  public void setValue(Object obj, Object value) {}
  
  @Override
  public Comparator createComparator(String mode)
  {
    return null;
  }
}
