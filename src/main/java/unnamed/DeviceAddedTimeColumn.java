/*
 * Shows when a device was added. getValue converts addedTime with
 * TimeUtil.timestampToSecondsWithSkew and scales it to milliseconds, while the text uses
 * TimeUtil's date-time format. Rows sort by the raw addedTime, and edits are ignored.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Comparator;

public final class DeviceAddedTimeColumn
  extends BaseDescriptor
{
  @Override
  public String getId()
  {
    return "deviceAddedTime";
  }
  
  @Override
  public String getTitle()
  {
    return "Device Added Time";
  }
  
  @Override
  public Object getValue(Object obj)
  {
    // The 1000L literal keeps the product in long arithmetic, so the seconds-to-milliseconds step
    // cannot overflow int.
    return Long.valueOf(TimeUtil.timestampToSecondsWithSkew(((Device)obj).addedTime) * 1000L);
  }
  
  @Override
  public String getValueText(Object obj)
  {
    return TimeUtil.formatTimestampWith(((Device)obj).addedTime, TimeUtil.DATE_TIME_FORMAT);
  }
  
  @Override
  public void setValue(Object obj, Object value) {}
  
  @Override
  public Comparator createComparator(String mode)
  {
    return new DeviceAddedTimeComparator(this);
  }
}
