/*
 * Holds the single ThirdPartyDevices, created when this class first initializes.
 */
package unnamed;

class ThirdPartyHolder {

    private ThirdPartyHolder() {
    }

    static final ThirdPartyDevices INSTANCE = new ThirdPartyDevices();

}
