/*
 * Describes the airFiber device family. It lists its models as platform entries and records
 * firmware versions per feature for the AirFiber type. It hands out a device builder and a field
 * registry only for registered model names. Those names live in a static set that registerModel
 * fills alongside the inherited platforms list, so every instance shares the set. The single
 * instance sits in AirFiberFamilyHolder; reset clears the set and drops the instance, so the next
 * getInstance call builds a new one.
 */
package unnamed;

import com.alvavia.ac.model.FirmwareVersion;
import com.alvavia.ac.model.nodes.Device;

import java.util.Collection;
import java.util.HashSet;

public class AirFiberFamily extends PlatformCatalog<PlatformInfo> implements ProductPlatform<Device> {
    static final String TYPE_NAME = "AirFiber";
    public static final String FAMILY_NAME = "airFiber";
    private static Collection<String> supportedModels = new HashSet();

    protected AirFiberFamily() {
    }

    /**
     * Synchronized so that, after a reset, only one new instance is created when several threads
     * call at once. Before any reset it returns the instance the holder built when it was loaded.
     */
    public static synchronized AirFiberFamily getInstance() {
        if (AirFiberFamilyHolder.instance == null)
            AirFiberFamilyHolder.instance = new AirFiberFamily();
        return AirFiberFamilyHolder.instance;
    }

    @Override
    public void registerWith(ProductCatalog catalog) {
        catalog.addPlatforms(platforms);
    }

    @Override
    public void bindAuthorizer(FeatureRegistry featuresState) {
        FirmwareVersionRegistry authenticationTokenFeatures = featuresState.getFeatureState(FeatureType.AUTHENTICATION_TOKEN);
        authenticationTokenFeatures.addVersion(TYPE_NAME, FirmwareVersion.of(3, 2, 0));
        authenticationTokenFeatures.addVersion(TYPE_NAME, FirmwareVersion.of(4, 0, 0));
        FirmwareVersionRegistry managingFeatures = featuresState.getFeatureState(FeatureType.MANAGING);
        managingFeatures.addVersion(TYPE_NAME, FirmwareVersion.of(3, 2, 0));
        managingFeatures.addVersion(TYPE_NAME, FirmwareVersion.of(4, 0, 0));
        FirmwareVersionRegistry md5PasswordFeatures = featuresState.getFeatureState(FeatureType.MD5_PASSWORD);
        md5PasswordFeatures.addVersion(TYPE_NAME, FirmwareVersion.of(4, 0, 0));
        FirmwareVersionRegistry unmsFeatures = featuresState.getFeatureState(FeatureType.UNMS_SUPPORT);
        unmsFeatures.addVersion(TYPE_NAME, FirmwareVersion.of(4, 1, 0));
    }

    @Override
    public ProductBuilder<Device> createProduct(String platform) {
        if (supportedModels.contains(platform))
            return new ManagedDeviceBuilder();
        return null;
    }

    @Override
    public FieldRegistry getRegistryFor(String platform) {
        if (supportedModels.contains(platform))
            return buildIndexes();
        return null;
    }

    @Override
    public FieldRegistry buildIndexes() {
        return AirFiberMonitor.getInstance();
    }

    @Override
    protected void loadPlatforms() {
        registerModel("AF24", new String[]{"airFiber 24G"}, 44801);
        registerModel("AF24HD", new String[]{"airFiber 24G HD"}, 44805);
        registerModel("AF2X", new String[]{"airFiber 2X"}, 44808);
        registerModel("AF3X", new String[]{"airFiber 3X"}, 44807);
        registerModel("AF4X", new String[]{"airFiber 4X"}, 44810);
        registerModel("AF5X", new String[]{"airFiber 5X"}, 44806);
        registerModel("AF5U", new String[]{"airFiber 5U"}, 44802);
        registerModel("AF5", new String[]{"airFiber 5"}, 44803);
        registerModel("AF11FX", new String[]{"airFiber 11FX", "airFiber 11X"}, 44809);
    }

    @Override
    public void reset() {
        super.reset();
        supportedModels.clear();
        AirFiberFamilyHolder.instance = null;
    }

    public boolean logMessage(String platformId) {
        return supportedModels.contains(platformId);
    }

    private void registerModel(String name, String [] alias, int id) {
        platforms.add(new AirFiberModel(name, alias, id));
        supportedModels.add(name);
    }
}
