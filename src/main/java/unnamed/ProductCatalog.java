/*
 * A singleton catalog of the platforms supplied by four fixed ProductPlatform providers. Each
 * provider registers with the catalog during construction. Requests for builders or field
 * registries go to the providers in array order, and the first non-null answer wins. reset drops
 * the indexes, clears each provider's fields and the singleton, so the next getInstance builds a
 * fresh catalog.
 */
package unnamed;

import com.alvavia.ac.statstracker.MetaField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductCatalog extends PlatformCatalog<PlatformInfo> {
    /**
     * The array is static, so it is set at class initialization, before loadPlatforms runs from
     * the superclass constructor.
     */
    private static ProductPlatform[] productPlatforms = {AirFiberFamily.getInstance(), AirFiberAsicRegistry.getInstance(), AirMaxDeviceTypes.getInstance(), ThirdPartyDevices.getInstance()};

    public static synchronized ProductCatalog getInstance() {
        // Creates the catalog lazily under the class lock; reset clears the holder field, so a
        // later call constructs it again.
        if (ProductCatalogHolder.instance == null) {
            ProductCatalogHolder.instance = new ProductCatalog();
        }
        return ProductCatalogHolder.instance;
    }

    @Override
    public ProductBuilder createProduct(String productCategory) {
        for (ProductPlatform productPlatform : ProductCatalog.getProviders()) {
            ProductBuilder productBuilder = productPlatform.createProduct(productCategory);
            if (productBuilder == null) continue;
            return productBuilder;
        }
        // Reached only when every provider returned null, and the caller then gets null too.
        ProductCatalog.logMessage("Unknown product platform '" + productCategory + "' detected.");
        return null;
    }

    @Override
    public FieldRegistry getRegistryFor(String productCategory) {
        for (ProductPlatform productPlatform : ProductCatalog.getProviders()) {
            FieldRegistry registry = productPlatform.getRegistryFor(productCategory);
            if (registry == null) continue;
            return registry;
        }
        ProductCatalog.logMessage("Unknown product platform '" + productCategory + "' detected.");
        return null;
    }

    public Map<String, List<MetaField>> getMetaFields() {
        HashMap<String, List<MetaField>> fields = new HashMap<String, List<MetaField>>();
        for (ProductPlatform provider : ProductCatalog.getProviders()) {
            FieldRegistry registry = provider.buildIndexes();
            if (registry == null) continue;
            // Because of putAll, a group name found in several providers keeps the list from the
            // later provider.
            fields.putAll(registry.getFieldGroups());
        }
        return fields;
    }

    @Override
    public void reset() {
        super.reset();
        for (ProductPlatform productPlatform : ProductCatalog.getProviders()) {
            FieldRegistry registry = productPlatform.buildIndexes();
            if (registry == null) continue;
            registry.clearFields();
        }
        ProductCatalogHolder.instance = null;
    }

    @Override
    protected void loadPlatforms() {
        for (ProductPlatform productPlatform : ProductCatalog.getProviders()) {
            // This runs inside the PlatformCatalog constructor, just before buildIndexes.
            productPlatform.registerWith(this);
        }
    }

    public static ProductPlatform[] getProviders() {
        return productPlatforms;
    }

    private static void logMessage(String message) {
        System.out.println(message);
    }
}
