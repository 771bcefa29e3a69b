/*
 * Builds the PlatformInfo for one AirFiber model, tagged with the family's type and family names
 * and wrapping its one id in an array.
 */
package unnamed;

class AirFiberModel extends PlatformInfo {
    AirFiberModel(String name, String [] alias, int id) {
        super(name, alias, AirFiberFamily.TYPE_NAME, AirFiberFamily.FAMILY_NAME, new int [] {id});
    }
}
