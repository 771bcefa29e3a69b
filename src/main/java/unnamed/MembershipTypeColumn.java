/*
 * Shows a device's topology node type, taken from getSimulatedFlag. The integer is the sort value
 * and also indexes HardwareItem.MEMBERSHIP_NAMES for display, while setValue ignores edits.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.HardwareItem;

import java.util.Comparator;

public final class MembershipTypeColumn
  extends BaseDescriptor
{
  @Override
  public String getId()
  {
    return "membershipType";
  }
  
  @Override
  public String getTitle()
  {
    return "Topology Node Type";
  }
  
  @Override
  public Object getValue(Object obj)
  {
    return Integer.valueOf(((Device)obj).getSimulatedFlag());
  }
  
  @Override
  public String getValueText(Object obj)
  {
    // A flag outside the bounds of MEMBERSHIP_NAMES throws ArrayIndexOutOfBoundsException.
    return HardwareItem.MEMBERSHIP_NAMES[((Device)obj).getSimulatedFlag()];
  }
  
  @Override
  public void setValue(Object obj, Object value) {}
  
  @Override
  public Comparator createComparator(String mode)
  {
    return new MembershipTypeComparator(this);
  }
}
