/*
 * A total memory column for hardware items. The raw int totalMemory is the value and sort key, and
 * the text divides it by 1024 and adds a KB suffix.
 */
package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;

import java.util.Comparator;

public final class TotalMemoryColumn
  extends BaseDescriptor
{
  @Override
  public String getId()
  {
    return "memTotal";
  }
  
  @Override
  public String getTitle()
  {
    return "Total Memory";
  }
  
  @Override
  public Object getValue(Object obj)
  {
    return Integer.valueOf(((HardwareItem)obj).totalMemory);
  }
  
  @Override
  public void setValue(Object obj, Object value)
  {
    ((HardwareItem)obj).totalMemory = ((Integer)value).intValue();
  }
  
  @Override
  public String getValueText(Object obj)
  {
    int totalMemory = ((HardwareItem)obj).totalMemory;
    // Zero shows as blank instead of "0 KB".
    if (totalMemory == 0) {
      return "";
    }
    // Integer division truncates, so 2097152 gives "2048 KB" and 1500 gives "1 KB".
    return String.valueOf(totalMemory / 1024) + " KB";
  }
  
  @Override
  public Comparator createComparator(String mode)
  {
    return new HardwareItemMemoryComparator(this);
  }
}
