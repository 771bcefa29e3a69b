package unnamed;

import com.alvavia.ac.model.FirmwareVersion;
import com.alvavia.ac.model.nodes.HardwareItem;

import java.util.HashMap;

/**
 * A singleton class that holds information about supported features and it's variations
 * Feature support is based on device platform (Product, Family) and Firmware
 */
public class FeatureRegistry {
    /**
     * Each module is bound to the registry once it has built its feature states.
     */
    private static ProductPlatform[] featureModules = new ProductPlatform[]{
            AirFiberFamily.getInstance(),
            AirFiberAsicRegistry.getInstance(),
            AirMaxDeviceTypes.getInstance()
    };

    private static ProductCatalog hardwareRegistry;
    private HashMap<FeatureType, FirmwareVersionRegistry> featureStates;

    FeatureRegistry() {
        // This static field is reassigned every time an instance is constructed.
        hardwareRegistry = ProductCatalog.getInstance();
        initFeatures();
    }

    public static FeatureRegistry getInstance() {
        return SharedInstanceHolder.sharedContext;
    }

    private void initFeatures() {
        featureStates = new HashMap<FeatureType, FirmwareVersionRegistry>();
        for(FeatureType ft : FeatureType.copyValues()) {
            FirmwareVersionRegistry fs = new FirmwareVersionRegistry(this);
            fs.setSelected(ft);
            featureStates.put(ft, fs);
        }
        for(ProductPlatform module : featureModules) {
            module.bindAuthorizer(this);
        }
    }

    /**
     * Determines if item supports configuration
     * @param hi HardwareItem which provides information used to determine availability of the feature
     * @return config support state
     */
    public boolean supportsConfiguration(HardwareItem hi) {
        return isFeatureSupported(FeatureType.CONFIGURATION, hi.getPlatform(), hi.getFirmwareVersion());
    }

    /**
     * Checks wheater feature is supported by platform and firmware version
     * @param ft FeatureType enum value
     * @param platform A String with Product id
     * @param fwVersion Item firmware version
     * @return item suppports feature
     */
    public boolean isFeatureSupported(FeatureType ft, String platform, FirmwareVersion fwVersion) {
        if(platform == null)
            return false;
        FirmwareVersionRegistry fv = this.featureStates.get(ft);
        if(fv == null)
            throw new RuntimeException("Feature not found!");
        // Platforms missing from the catalog never support any feature.
        PlatformInfo pl = ProductCatalog.getInstance().getPlatformById(platform);
        // feature is supported, check firmware
        return pl != null && fv.isCompatible(pl.getFamily(), fwVersion);
    }

    /**
     * Finds the firmware version registered for feature on platform
     * @param ft FeatureType enum value
     * @param platform A String with Product id
     * @param productFamily key of the version within the platform's family entry
     * @return firmware version registered for feature
     */
    public FirmwareVersion getFeatureVersion(FeatureType ft, String platform, int productFamily) {
        FirmwareVersionRegistry fv = this.featureStates.get(ft);
        if(fv == null)
            return null; // feature not registered
        PlatformInfo pl = hardwareRegistry.getPlatformById(platform);
        if(pl == null) return null; // platform not found
        // Looks up versions by family and then by productFamily. An unknown platform makes pl null
        // and returns null above.
        HashMap familyVersions = (HashMap) fv.getVersions().get(pl.getFamily());
        if(familyVersions == null) return null; // version not found for this family
        return (FirmwareVersion) familyVersions.get(productFamily);
    }

    /**
     * Retrieves state by feature Type
     */
    public FirmwareVersionRegistry getFeatureState(FeatureType ft) {
        return this.featureStates.get(ft);
    }

}
