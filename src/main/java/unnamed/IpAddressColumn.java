/*
 * An IP address column for hardware items. The sort value is the numeric longIp, while the shown
 * text is the ip string, so ordering follows the number rather than the text. The mode argument
 * does not change the comparator.
 */
package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;

import java.util.Comparator;

public final class IpAddressColumn
  extends BaseDescriptor
{
  @Override
  public String getId()
  {
    return "ip";
  }
  
  @Override
  public String getTitle()
  {
    return "IP Address";
  }
  
  @Override
  public Object getValue(Object obj)
  {
    return Long.valueOf(((HardwareItem)obj).longIp);
  }
  
  @Override
  public String getValueText(Object obj)
  {
    return ((HardwareItem)obj).ip;
  }
  
  @Override
  public Comparator createComparator(String mode)
  {
    return new Comparator<HardwareItem>()
    {
      @Override
      public int compare(HardwareItem item1, HardwareItem item2)
      {
        long longIp1 = item1.longIp;
        long longIp2 = item2.longIp;
        // Explicit comparisons are used instead of subtraction, because a long difference cast to
        // int could flip sign once it exceeds 2^31.
        if (longIp1 > longIp2) {
          return 1;
        }
        return longIp1 == longIp2 ? 0 : -1;
      }
    };
  }
}
