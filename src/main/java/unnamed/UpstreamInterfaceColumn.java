/*
 * A read-only column for a device's upstreamIface string. getValue returns it as is, getValueText
 * turns null into an empty string, and UpstreamInterfaceComparator sorts it.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Comparator;

public final class UpstreamInterfaceColumn
  extends BaseDescriptor
{
  @Override
  public String getId()
  {
    return "upstreamIface";
  }
  
  @Override
  public String getTitle()
  {
    return "Upstream Interface";
  }
  
  @Override
  public Object getValue(Object obj)
  {
    return ((Device)obj).upstreamIface;
  }
  
  @Override
  public String getValueText(Object obj)
  {
    String text = ((Device)obj).upstreamIface;
    // Null becomes "", so callers of the text always receive a string.
    return text != null ? text : "";
  }
  
  @Override
  public void setValue(Object obj, Object value) {}
  
  @Override
  public Comparator createComparator(String mode)
  {
    return new UpstreamInterfaceComparator(this);
  }
}
