/*
 * A read-only SSH port column. The int sshPort is boxed as the value and printed with
 * String.valueOf as text, SshPortComparator does the sorting, and setValue ignores input.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Comparator;

public final class SshPortColumn
  extends BaseDescriptor
{
  @Override
  public String getId()
  {
    return "sshPort";
  }
  
  @Override
  public String getTitle()
  {
    return "SSH Port";
  }
  
  @Override
  public Object getValue(Object obj)
  {
    return Integer.valueOf(((Device)obj).sshPort);
  }
  
  @Override
  public String getValueText(Object obj)
  {
    // A port of 0 prints as "0" rather than blank.
    return String.valueOf(((Device)obj).sshPort);
  }
  
  @Override
  public void setValue(Object obj, Object value) {}
  
  @Override
  public Comparator createComparator(String mode)
  {
    return new SshPortComparator(this);
  }
}
