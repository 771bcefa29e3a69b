/*
 * Orders hardware items by ascending numeric wmode, the code WirelessModeColumn displays by name,
 * so items with the same mode sort together.
 */
package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;

import java.util.Comparator;

class WirelessModeColumnComparator
  implements Comparator
{
  final WirelessModeColumn column;
  
  WirelessModeColumnComparator(WirelessModeColumn column)
  {
    this.column = column;
  }
  
  public int compareByWirelessMode(HardwareItem hardwareItem1, HardwareItem hardwareItem2)
  {
    Integer integer1 = Integer.valueOf(hardwareItem1.wmode);
    Integer integer2 = Integer.valueOf(hardwareItem2.wmode);
    // For example, wmode 1 sorts before 3, and equal modes return 0.
    return integer1.compareTo(integer2);
  }
  
  @Override
  public int compare(Object o1, Object o2)
  {
    return compareByWirelessMode((HardwareItem)o1, (HardwareItem)o2);
  }
}
