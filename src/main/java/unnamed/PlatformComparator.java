/*
 * Orders hardware items by their platform string via Node.nullSafeCompareStringsNoCase. It keeps
 * the PlatformColumn it was created for and casts both compare arguments to HardwareItem.
 */
package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.lib.tree.Node;

import java.util.Comparator;

class PlatformComparator
  implements Comparator
{
  final PlatformColumn column;
  
  PlatformComparator(PlatformColumn column)
  {
    this.column = column;
  }
  
  public int compareByPlatform(HardwareItem hardwareItem1, HardwareItem hardwareItem2)
  {
    return Node.nullSafeCompareStringsNoCase(hardwareItem1.platform, hardwareItem2.platform);
  }
  
  @Override
  public int compare(Object o1, Object o2)
  {
    return compareByPlatform((HardwareItem)o1, (HardwareItem)o2);
  }
}
