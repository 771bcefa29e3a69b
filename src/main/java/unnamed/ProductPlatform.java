/*
 * A contract for one product family; ProductCatalog calls each implementation in turn and treats a
 * null builder or registry as a request that implementation does not handle.
 */
package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;

public interface ProductPlatform<T extends HardwareItem> {
    void registerWith(ProductCatalog productCatalog);

    void bindAuthorizer(FeatureRegistry featureRegistry);

    ProductBuilder<T> createProduct(String productCategory);

    FieldRegistry getRegistryFor(String productBuilder);

    FieldRegistry buildIndexes();
}
