/*
 * AirOS-derived entry whose protocol is fixed to "AirGateway", with its single product id wrapped
 * in a one-element array.
 */
package unnamed;

@SuppressWarnings("WeakerAccess")
class AirGatewayEntry extends AirOsEntry {

   AirGatewayEntry(String id, String[] friendlyNames, String platformId, int type, int productId) {
      super(id, friendlyNames, "AirGateway", platformId, type, new int[]{productId});
   }

}
