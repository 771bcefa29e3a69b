/*
 * Orders hardware items by the ascending integer from getUplinkTypeBits, the same number
 * UplinkTypeColumn shows by name. compare casts both arguments to HardwareItem.
 */
package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;

import java.util.Comparator;

class UplinkTypeComparator
  implements Comparator
{
  final UplinkTypeColumn column;
  
  UplinkTypeComparator(UplinkTypeColumn column)
  {
    this.column = column;
  }
  
  public int compareByUplinkType(HardwareItem hardwareItem1, HardwareItem hardwareItem2)
  {
    Integer integer1 = Integer.valueOf(hardwareItem1.getUplinkTypeBits());
    Integer integer2 = Integer.valueOf(hardwareItem2.getUplinkTypeBits());
    // Equal bits, such as 2 and 2, return 0, and smaller values sort first.
    return integer1.compareTo(integer2);
  }
  
  @Override
  public int compare(Object o1, Object o2)
  {
    return compareByUplinkType((HardwareItem)o1, (HardwareItem)o2);
  }
}
