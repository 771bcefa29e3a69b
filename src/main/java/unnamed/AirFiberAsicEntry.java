/*
 * Platform record for one airFiber ASIC model: the ASIC name and ID are fixed, and the single
 * product id is wrapped in a one-element array.
 */
package unnamed;

@SuppressWarnings("WeakerAccess")
class AirFiberAsicEntry extends PlatformInfo {

   AirFiberAsicEntry(String id, String[] friendlyNames, int productId) {
      super(id, friendlyNames, AirFiberAsicRegistry.ASIC_NAME,
            AirFiberAsicRegistry.ASIC_ID, new int[]{productId});
   }
}
