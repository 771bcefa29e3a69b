/*
 * Holds the shared AirFiberAsicRegistry, which is created as soon as this class loads.
 */
package unnamed;

class AirFiberAsicRegistryHolder {

   private AirFiberAsicRegistryHolder() {
      super();
   }

   static AirFiberAsicRegistry instance = new AirFiberAsicRegistry();
}
