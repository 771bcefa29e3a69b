/*
 * Holds two mutable int tallies plus a reference to its ReportGenerator.
 */
package unnamed;

class DeviceCounter {
   public int airMaxMCount;
   public int airMaxACCount;

   final ReportGenerator owner;

   DeviceCounter(ReportGenerator owner)
   {
    this.owner = owner;
   }

}
