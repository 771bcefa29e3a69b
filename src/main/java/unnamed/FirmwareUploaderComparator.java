/*
 * Sorts Firmware nodes by addedByUser using String.compareTo. compare casts both arguments and
 * delegates to compareByUploader.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Firmware;

import java.util.Comparator;

public class FirmwareUploaderComparator
  implements Comparator
{
  final Firmware firmware;
  
  public FirmwareUploaderComparator(Firmware firmware)
  {
    this.firmware = firmware;
  }
  
  public int compareByUploader(Firmware firmware1, Firmware firmware2)
  {
    // The comparison is case-sensitive, so "Zed" sorts before "bob". A null addedByUser on either
    // item throws NullPointerException.
    return firmware1.addedByUser.compareTo(firmware2.addedByUser);
  }
  
  @Override
  public int compare(Object o1, Object o2)
  {
    return compareByUploader((Firmware)o1, (Firmware)o2);
  }
}
