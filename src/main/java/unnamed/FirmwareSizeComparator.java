/*
 * Sorts Firmware nodes by ascending int size. compare casts both arguments to Firmware and
 * delegates to compareBySize.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Firmware;

import java.util.Comparator;

public class FirmwareSizeComparator
  implements Comparator
{
  final Firmware firmware;
  
  public FirmwareSizeComparator(Firmware firmware)
  {
    this.firmware = firmware;
  }
  
  public int compareBySize(Firmware firmware1, Firmware firmware2)
  {
    // Equal sizes, such as two values of 4096, return 0.
    return Integer.valueOf(firmware1.size).compareTo(Integer.valueOf(firmware2.size));
  }
  
  @Override
  public int compare(Object o1, Object o2)
  {
    return compareBySize((Firmware)o1, (Firmware)o2);
  }
}
