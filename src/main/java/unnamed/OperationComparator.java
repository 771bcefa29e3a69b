/*
 * Orders devices by operation text through Node.nullSafeCompareStringsNoCase. compare casts both
 * arguments to Device and delegates.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.lib.tree.Node;

import java.util.Comparator;

class OperationComparator
  implements Comparator
{
  final OperationColumn column;
  
  OperationComparator(OperationColumn column)
  {
    this.column = column;
  }
  
  public int compareByOperation(Device device1, Device device2)
  {
    // The operation fields, which may be null, are passed to the helper unchanged.
    return Node.nullSafeCompareStringsNoCase(device1.operation, device2.operation);
  }
  
  @Override
  public int compare(Object o1, Object o2)
  {
    Device device1 = (Device)o1;
    Device device2 = (Device)o2;
    return compareByOperation(device1, device2);
  }
}
