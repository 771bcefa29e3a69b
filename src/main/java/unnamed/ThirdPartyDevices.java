/*
 * Platform catalog for third-party devices that offers no products and loads no platforms; its one
 * working job is handing out a single shared field registry.
 */
package unnamed;

import com.alvavia.ac.model.nodes.ThirdpartyDevice;

public class ThirdPartyDevices extends PlatformCatalog<PlatformInfo> implements ProductPlatform<ThirdpartyDevice> {

    public static final String THIRD_PARTY_TYPE = "thirdParty";
    private FieldRegistry group;

    @Override
    public ProductBuilder<ThirdpartyDevice> createProduct(final String platform) {
        return null;
    }

    @Override
    public synchronized FieldRegistry getRegistryFor(final String platform) {
        // The platform argument is ignored: every platform gets the same ThirdPartyStatsSource,
        // which buildIndexes creates on first use.
        return buildIndexes();
    }

    @Override
    protected void loadPlatforms() {
    }

    @Override
    public void registerWith(final ProductCatalog productCatalog) {
    }

    @Override
    public void bindAuthorizer(final FeatureRegistry featureRegistry) {
    }

    @Override
    public FieldRegistry buildIndexes() {
        if (group == null) {
            group = new ThirdPartyStatsSource();
        }
        return group;
    }

    public static ThirdPartyDevices getInstance() {
        return ThirdPartyHolder.INSTANCE;
    }
}
