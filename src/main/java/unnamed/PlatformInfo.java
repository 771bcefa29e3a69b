/*
 * Holds one platform's id, names, family, description and product codes; the arrays are stored and
 * returned as given, not copied.
 */
package unnamed;

public class PlatformInfo {
    private String platformId;
    private String[] names;
    private String family;
    private String description;
    private int[] productCodes;

    public PlatformInfo(String platformId, String[] names, String family, String description, int[] productCodes) {
        this.platformId = platformId;
        this.names = names;
        this.family = family;
        this.description = description;
        this.productCodes = productCodes;
    }

    public String[] getNames() {
        return this.names;
    }

    public String getPrimaryName() {
        // The first name is the primary one, so names must be non-empty.
        return this.names[0];
    }

    public String getFamily() {
        return this.family;
    }

    public String getPlatformId() {
        return this.platformId;
    }

    public String getDescription() {
        return this.description;
    }

    public int[] getProductCodes() {
        return this.productCodes;
    }

    public int getFirstProductCode() {
        // A null or empty code array yields 0, the code that catalog indexing skips.
        if (this.productCodes != null && this.productCodes.length > 0) {
            return this.productCodes[0];
        }
        return 0;
    }
}
