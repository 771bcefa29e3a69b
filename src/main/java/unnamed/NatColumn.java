/*
 * A NAT column for devices. getValue maps hasNat to Integer 1 or 0, the text indexes
 * HardwareItem.NAT_NAMES with that same number, and sorting goes through NatComparator.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.HardwareItem;

import java.util.Comparator;

public final class NatColumn
  extends BaseDescriptor
{
  @Override
  public String getId()
  {
    return "nat";
  }
  
  @Override
  public String getTitle()
  {
    return "NAT";
  }
  
  @Override
  public Object getValue(Object obj)
  {
    return ((Device)obj).hasNat() ? Integer.valueOf(1) : Integer.valueOf(0);
  }
  
  @Override
  public String getValueText(Object obj)
  {
    return HardwareItem.NAT_NAMES[(((Device)obj).hasNat() ? 1 : 0)];
  }
  
  @Override
  public void setValue(Object obj, Object value)
  {
    // Only a Boolean value updates the device. Null, or any other type including an Integer,
    // leaves the device unchanged.
    if ((value != null) && ((value instanceof Boolean))) {
      ((Device)obj).setHasNat(((Boolean)value).booleanValue());
    }
  }
  
  @Override
  public Comparator createComparator(String mode)
  {
    return new NatComparator(this);
  }
}
