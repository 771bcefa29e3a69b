/*
 * A wireless mode column for hardware items. The int wmode is the value and sort key and indexes
 * HardwareItem.WMODE_NAMES for text, and setValue writes an Integer back into wmode.
 */
package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;

import java.util.Comparator;

public final class WirelessModeColumn
  extends BaseDescriptor
{
  @Override
  public String getId()
  {
    return "wlanOpMode";
  }
  
  @Override
  public String getTitle()
  {
    return "Wireless Mode";
  }
  
  @Override
  public Object getValue(Object obj)
  {
    return Integer.valueOf(((HardwareItem)obj).wmode);
  }
  
  @Override
  public void setValue(Object obj, Object value)
  {
    ((HardwareItem)obj).wmode = ((Integer)value).intValue();
  }
  
  @Override
  public String getValueText(Object obj)
  {
    // A wmode outside the bounds of WMODE_NAMES throws ArrayIndexOutOfBoundsException.
    return HardwareItem.WMODE_NAMES[((HardwareItem)obj).wmode];
  }
  
  @Override
  public Comparator createComparator(String mode)
  {
    return new WirelessModeColumnComparator(this);
  }
}
