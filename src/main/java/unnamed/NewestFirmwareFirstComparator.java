/*
 * Sorts Firmware nodes by firmware version and keeps no state of its own.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Firmware;

import java.util.Comparator;

public final class NewestFirmwareFirstComparator
  implements Comparator
{
  // Newest version first
  public int compareByVersion(Firmware firmware1, Firmware firmware2)
  {
    // The arguments are passed in swapped order, which reverses compareWith's ordering.
    return firmware2.getFirmwareVersion().compareWith(firmware1.getFirmwareVersion());
  }
  
  @Override
  public int compare(Object o1, Object o2)
  {
    return compareByVersion((Firmware)o1, (Firmware)o2);
  }
}
