/*
 * Holds the shared AirFiberFamily instance, built when the class loads and replaced by getInstance
 * after a reset.
 */
package unnamed;

class AirFiberFamilyHolder {
    private AirFiberFamilyHolder() {
    }

    static AirFiberFamily instance = new AirFiberFamily();
}
