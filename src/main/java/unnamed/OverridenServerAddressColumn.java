/*
 * A read-only column that shows Device.getServerEndpoint as both its value and its text. Rows sort
 * through OverridenServerAddressComparator, and setValue discards input.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Comparator;

public final class OverridenServerAddressColumn
  extends BaseDescriptor
{
  @Override
  public String getId()
  {
    return "overridenServerAddress";
  }
  
  @Override
  public String getTitle()
  {
    return "Overriden server address";
  }
  
  @Override
  public Object getValue(Object obj)
  {
    return ((Device)obj).getServerEndpoint();
  }
  
  @Override
  public String getValueText(Object obj)
  {
    // There is no null check here, so a null endpoint is returned as null text.
    return ((Device)obj).getServerEndpoint();
  }
  
  @Override
  public void setValue(Object obj, Object value) {}
  
  @Override
  public Comparator createComparator(String mode)
  {
    return new OverridenServerAddressComparator(this);
  }
}
