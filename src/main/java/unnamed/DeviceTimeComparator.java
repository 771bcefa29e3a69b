/*
 * Comparator that DiscoveryPanel uses to order each of its four device lists.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Comparator;

class DeviceTimeComparator implements Comparator {

   final DiscoveryPanel panel;

   DeviceTimeComparator(DiscoveryPanel panel) {
      this.panel = panel;
   }

   // devices with a running operation first, then the most recently seen first
   public int compareDevices(Device first, Device second) {
      // A non-null operation counts as running; if only the second device has one, the first gets
      // 1 and sorts after it.
      if(first.operation == null && second.operation != null) {
         return 1;
      } else if(second.operation == null && first.operation != null) {
         return -1;
      } else {
         // Descending by timeSeqId: with ids 3 and 7, compare(d3, d7) returns 7.compareTo(3) = 1,
         // so d7 sorts ahead of d3.
         Integer secondSeq = Integer.valueOf(second.timeSeqId);
         Integer firstSeq = Integer.valueOf(first.timeSeqId);
         return secondSeq.compareTo(firstSeq);
      }
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareDevices((Device)first, (Device)second);
   }
}
