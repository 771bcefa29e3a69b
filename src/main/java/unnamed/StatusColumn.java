/*
 * A status column for devices. The int status is the sort value and an index into
 * HardwareItem.STATUS_NAMES for display, and setValue writes an Integer straight back into it.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.HardwareItem;

import java.util.Comparator;

public final class StatusColumn
  extends BaseDescriptor
{
  @Override
  public String getId()
  {
    return "status";
  }
  
  @Override
  public String getTitle()
  {
    return "Status";
  }
  
  @Override
  public Object getValue(Object obj)
  {
    return Integer.valueOf(((Device)obj).status);
  }
  
  @Override
  public String getValueText(Object obj)
  {
    return HardwareItem.STATUS_NAMES[((Device)obj).status];
  }
  
  /**
   * Any Integer is stored as is, and getValueText later needs it to lie within the bounds of
   * STATUS_NAMES.
   */
  @Override
  public void setValue(Object obj, Object value)
  {
    ((Device)obj).status = ((Integer)value).intValue();
  }
  
  @Override
  public Comparator createComparator(String mode)
  {
    return new StatusComparator(this);
  }
}
