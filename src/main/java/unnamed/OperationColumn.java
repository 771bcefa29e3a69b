/*
 * An operation column for devices that holds a free-text operation string. The value can be read,
 * written and sorted, and the column is shown only where a device has a non-empty operation.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Comparator;

public final class OperationColumn
  extends BaseDescriptor
{
  @Override
  public String getId()
  {
    return "operation";
  }
  
  @Override
  public String getTitle()
  {
    return "Operation";
  }
  
  @Override
  public Object getValue(Object obj)
  {
    return ((Device)obj).operation;
  }
  
  /**
   * A non-String value throws ClassCastException, while null is stored as null.
   */
  @Override
  public void setValue(Object obj, Object value)
  {
    ((Device)obj).operation = ((String)value);
  }
  
  @Override
  public Comparator createComparator(String mode)
  {
    return new OperationComparator(this);
  }
  
  @Override
  public boolean isVisible(Object obj)
  {
    // Both null and "" count as empty, so the column hides for either of them.
    String value = ((Device)obj).operation;
    if ((value != null) && (value.length() != 0)) {
      return true;
    }
    return false;
  }
}
