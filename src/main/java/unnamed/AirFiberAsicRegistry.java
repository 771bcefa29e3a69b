/*
 * Catalog of the airFiber ASIC product line. registerModel records each model as a platform entry
 * and also in the static supportedModels set. That set gates createProduct, getRegistryFor and
 * logMessage, which return a builder, the AirFiberAsicMonitor singleton or true only for listed
 * product numbers. bindAuthorizer enters firmware versions for several features under the ASIC
 * name. The shared instance is kept in AirFiberAsicRegistryHolder, and reset clears both the model
 * set and that instance so getInstance builds a fresh registry.
 */
package unnamed;

import com.alvavia.ac.model.FirmwareVersion;
import com.alvavia.ac.model.nodes.Device;

import java.util.Collection;
import java.util.HashSet;

public class AirFiberAsicRegistry extends PlatformCatalog<PlatformInfo>
      implements ProductPlatform<Device> {

   static final String ASIC_NAME = "airFiber ASIC";
   public static final String ASIC_ID = "airFiberAsic";
   /**
    * Static, so it is shared by every instance and lasts until reset clears it; registerModel is
    * its only writer here.
    */
   private static Collection<String> supportedModels = new HashSet<>();


   protected AirFiberAsicRegistry() {
      super();
   }



   public static synchronized AirFiberAsicRegistry getInstance() {
      // The holder already creates an instance when its class loads, so this branch runs only
      // after reset has set the field to null.
      if (AirFiberAsicRegistryHolder.instance == null) {
         AirFiberAsicRegistryHolder.instance = new AirFiberAsicRegistry();
      }
      return AirFiberAsicRegistryHolder.instance;
   }


   @Override
   public void registerWith(ProductCatalog productCatalog) {
      productCatalog.addPlatforms(platforms);
   }

   @Override
   public void bindAuthorizer(FeatureRegistry featureRegistry) {

      // The managing, MD5 password and protocol buffer features each receive the same five
      // versions under ASIC_NAME: 1.0.0, 8.0.0, 9.0.0, 10.0.0 and 11.0.0.
      final FirmwareVersionRegistry managingFeature = featureRegistry.getFeatureState(FeatureType.MANAGING);
      managingFeature.addVersion(ASIC_NAME, FirmwareVersion.of(1, 0, 0));
      managingFeature.addVersion(ASIC_NAME, FirmwareVersion.of(8, 0, 0));
      managingFeature.addVersion(ASIC_NAME, FirmwareVersion.of(9, 0, 0));
      managingFeature.addVersion(ASIC_NAME, FirmwareVersion.of(10, 0, 0));
      managingFeature.addVersion(ASIC_NAME, FirmwareVersion.of(11, 0, 0));

      final FirmwareVersionRegistry md5Feature = featureRegistry.getFeatureState(FeatureType.MD5_PASSWORD);
      md5Feature.addVersion(ASIC_NAME, FirmwareVersion.of(1,0, 0));
      md5Feature.addVersion(ASIC_NAME, FirmwareVersion.of(8,0, 0));
      md5Feature.addVersion(ASIC_NAME, FirmwareVersion.of(9,0, 0));
      md5Feature.addVersion(ASIC_NAME, FirmwareVersion.of(10, 0, 0));
      md5Feature.addVersion(ASIC_NAME, FirmwareVersion.of(11, 0, 0));


      final FirmwareVersionRegistry pbFeature = featureRegistry.getFeatureState(FeatureType.PROTOCOL_BUFFERS);
      pbFeature.addVersion(ASIC_NAME, FirmwareVersion.of(1, 0, 0));
      pbFeature.addVersion(ASIC_NAME, FirmwareVersion.of(8, 0, 0));
      pbFeature.addVersion(ASIC_NAME, FirmwareVersion.of(9, 0, 0));
      pbFeature.addVersion(ASIC_NAME, FirmwareVersion.of(10, 0, 0));
      pbFeature.addVersion(ASIC_NAME, FirmwareVersion.of(11, 0, 0));

      final FirmwareVersionRegistry tokenFeature = featureRegistry.getFeatureState(FeatureType.AUTHENTICATION_TOKEN);
      // The token and UNMS features each receive a single version: 1.1.2 and 1.1.0.
      tokenFeature.addVersion(ASIC_NAME, FirmwareVersion.of(1, 1, 2));

      final FirmwareVersionRegistry unmsFeature = featureRegistry.getFeatureState(FeatureType.UNMS_SUPPORT);
      unmsFeature.addVersion(ASIC_NAME, FirmwareVersion.of(1, 1, 0));
   }




   @Override
   public ProductBuilder<Device> createProduct(String productType) {
      ProductBuilder<Device> builder = null;
      // Any product type that registerModel did not add gets null, so callers must check the
      // result.
      if (supportedModels.contains(productType)) {
         builder = new ManagedDeviceBuilder();
      }
      return builder;
   }

   @Override
   public FieldRegistry getRegistryFor(String productType) {
      FieldRegistry registry = null;
      if (supportedModels.contains(productType)) {
         // Every supported model shares the one AirFiberAsicMonitor instance that buildIndexes
         // returns.
         registry = this.buildIndexes();
      }
      return registry;
   }

   @Override
   public FieldRegistry buildIndexes( ) {
      return AirFiberAsicMonitor.getInstance();
   }

   @Override
   protected void loadPlatforms() {
      registerModel("AF-5XHD", new String[]{"airFiber 5XHD", "AirFiber 5XHD"}, 0xae03);
      registerModel("AF-LTU", new String[]{"airFiber LTU", "AirFiber LTU"}, 0xae02);
      // AF-5MX is registered with the same product id as AF-LTU.
      registerModel("AF-5MX", new String[]{"airFiber 5MX", "AirFiber 5MX"}, 0xae02);
   }

   @Override
   public void reset() {
      super.reset();
      supportedModels.clear();
      // With the holder's field set to null, the next getInstance call builds and stores a new
      // registry.
      AirFiberAsicRegistryHolder.instance = null;
   }

   private void registerModel(String productNumber, String[] names, int id) {
      platforms.add(new AirFiberAsicEntry(productNumber, names, id));
      // Writing to both collections keeps the lookup set in step with the catalog entries.
      supportedModels.add(productNumber);
   }

   public boolean logMessage(String productId) {
      // Plain membership test: "AF-LTU" gives true, while an unregistered number such as "AF-24"
      // gives false.
      return supportedModels.contains(productId);
   }

}
