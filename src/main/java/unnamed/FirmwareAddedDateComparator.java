/*
 * Sorts Firmware nodes by ascending addedDate. compare casts both arguments to Firmware and
 * delegates.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Firmware;

import java.util.Comparator;

public class FirmwareAddedDateComparator
  implements Comparator
{
  final Firmware firmware;
  
  public FirmwareAddedDateComparator(Firmware firmware)
  {
    this.firmware = firmware;
  }
  
  public int compareByAddedDate(Firmware firmware1, Firmware firmware2)
  {
    // Integer.compareTo returns only a sign, so widely separated values cannot overflow as
    // subtraction might.
    return Integer.valueOf(firmware1.addedDate).compareTo(Integer.valueOf(firmware2.addedDate));
  }
  
  @Override
  public int compare(Object o1, Object o2)
  {
    return compareByAddedDate((Firmware)o1, (Firmware)o2);
  }
}
