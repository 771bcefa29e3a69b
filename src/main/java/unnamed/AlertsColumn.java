/*
 * Shows each device's unchecked alert count as a table column. It reads and writes
 * Device.alertsCount as an Integer and sorts rows through AlertsComparator.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Comparator;

public final class AlertsColumn
  extends BaseDescriptor
{
  @Override
  public String getId()
  {
    return "numNewAlerts";
  }
  
  @Override
  public String getTitle()
  {
    return "Alerts (unchecked)";
  }
  
  @Override
  public Object getValue(Object obj)
  {
    return Integer.valueOf(((Device)obj).alertsCount);
  }
  
  /**
   * value must be a non-null Integer. Any other type throws ClassCastException, and null throws
   * NullPointerException on unboxing.
   */
  @Override
  public void setValue(Object obj, Object value)
  {
    ((Device)obj).alertsCount = ((Integer)value).intValue();
  }
  
  @Override
  public Comparator createComparator(String mode)
  {
    return new AlertsComparator(this);
  }
}
