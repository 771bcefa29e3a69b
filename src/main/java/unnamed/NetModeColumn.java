/*
 * A network mode column for devices. isRouter becomes Integer 1 or 0, which serves as both the
 * sort value and the index into HardwareItem.NETMODE_NAMES, and setValue turns an Integer back
 * into the router flag.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.HardwareItem;

import java.util.Comparator;

public final class NetModeColumn
  extends BaseDescriptor
{
  @Override
  public String getId()
  {
    return "netMode";
  }
  
  @Override
  public String getTitle()
  {
    return "Network Mode";
  }
  
  @Override
  public Object getValue(Object obj)
  {
    return ((Device)obj).isRouter() ? Integer.valueOf(1) : Integer.valueOf(0);
  }
  
  @Override
  public String getValueText(Object obj)
  {
    return HardwareItem.NETMODE_NAMES[(((Device)obj).isRouter() ? 1 : 0)];
  }
  
  /**
   * Only 1 sets the router flag. Any other Integer, such as 0 or 2, clears it, and a non-Integer
   * throws ClassCastException.
   */
  @Override
  public void setValue(Object obj, Object value)
  {
    ((Device)obj).setRouter(((Integer)value).intValue() == 1);
  }
  
  @Override
  public Comparator createComparator(String mode)
  {
    return new NetModeComparator(this);
  }
}
