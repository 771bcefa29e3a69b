/*
 * A static slot for the ProductCatalog singleton, set by getInstance and cleared by reset.
 */
package unnamed;

class ProductCatalogHolder {
    static ProductCatalog instance;

    private ProductCatalogHolder() {
    }
}
