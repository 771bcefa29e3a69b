/*
 * Loads a list of PlatformInfo through the subclass's loadPlatforms, then indexes it once by every
 * name, by platform id and by nonzero product code. Lookups read only these indexes, so platforms
 * added with addPlatforms after construction are in the list but cannot be found. reset nulls the
 * indexes, and lookups then throw NullPointerException; buildIndexes runs only from the
 * constructor, so a new instance is needed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PlatformCatalog<T extends PlatformInfo> {
    protected List<T> platforms = new ArrayList<>();
    private Map<String, T> byName;
    private List<String> names;
    private Map<String, T> byPlatformId;
    private Map<Integer, List<T>> byProductCode;

    /**
     * loadPlatforms runs inside this constructor, before any subclass field initializers, so it
     * can rely only on static state and the platforms list initialized here.
     */
    protected PlatformCatalog() {
        this.loadPlatforms();
        this.buildIndexes();
    }

    public boolean isValidPlatform(String platform) {
        return true;
    }

    public boolean isValidProduct(String productCategory) {
        return true;
    }

    public String getPlatformId(String nameOrId) {
        // A name match wins over an id match, and both maps are queried either way; a name or an
        // id yields the platform's id, or null if neither matches.
        PlatformInfo platformInfo = this.byName.getOrDefault(nameOrId, this.byPlatformId.get(nameOrId));
        return platformInfo != null ? platformInfo.getPlatformId() : null;
    }

    public boolean hasName(String name) {
        return this.byName.containsKey(name);
    }

    public boolean hasPlatformId(String platformId) {
        return this.byPlatformId.containsKey(platformId);
    }

    public boolean hasProductCode(Integer productCode) {
        // Unboxing makes a null code throw NullPointerException, and codes of 0 or below report
        // false.
        return productCode > 0 && this.byProductCode.containsKey(productCode);
    }

    public String getPrimaryName(String platformId) {
        PlatformInfo platformInfo = this.byPlatformId.get(platformId);
        return platformInfo != null ? platformInfo.getPrimaryName() : null;
    }

    public T getPlatformById(String platformId) {
        return this.byPlatformId.get(platformId);
    }

    public T getPlatformByName(String name) {
        return this.byName.get(name);
    }

    public List<T> getPlatformsByCode(Integer productCode) {
        return this.byProductCode.get(productCode);
    }

    public void addPlatforms(Collection<? extends T> platforms) {
        this.platforms.addAll(platforms);
    }

    public String getDescription(String platformId) {
        PlatformInfo platform = this.getPlatformById(platformId);
        if (platform != null) {
            return platform.getDescription();
        }
        return null;
    }

    public boolean hasDescription(String platformId, String description) {
        PlatformInfo platform = this.getPlatformById(platformId);
        return platform != null && platform.getDescription().equals(description);
    }

    public boolean haveSameDescription(String platformId1, String platformId2) {
        PlatformInfo platform1 = this.getPlatformById(platformId1);
        String description1 = null;
        if (platform1 != null) {
            description1 = platform1.getDescription();
        }
        PlatformInfo platform2 = this.getPlatformById(platformId2);
        String description2 = null;
        if (platform2 != null) {
            description2 = platform2.getDescription();
        }
        // Returns false when either platform is missing or has a null description.
        return description1 != null && description2 != null && description1.equals(description2);
    }

    public void reset() {
        this.byName = null;
        this.names = null;
        this.byPlatformId = null;
        this.byProductCode = null;
    }

    public abstract ProductBuilder createProduct(String name);

    public abstract FieldRegistry getRegistryFor(String name);

    protected abstract void loadPlatforms();

    private static void logMessage(String message) {
        System.out.println(message);
    }

    private void buildIndexes() {
        this.byName = new HashMap<>();
        this.byPlatformId = new HashMap<>();
        this.names = new ArrayList<>();
        this.byProductCode = new HashMap<>();
        for (T p : this.platforms) {
            // A name listed by several platforms maps to the last one loaded, and names keeps a
            // single copy of each.
            for (String name : p.getNames()) {
                this.byName.put(name, p);
                if (this.names.contains(name)) continue;
                this.names.add(name);
            }
            // A duplicate id only logs a warning, and the later platform replaces the earlier one.
            if (this.byPlatformId.containsKey(p.getPlatformId())) {
                PlatformCatalog.logMessage("Warning: duplicate platform " + p.getPlatformId() + " found while generating product catalog.");
            }
            this.byPlatformId.put(p.getPlatformId(), p);
            int[] productCodes = p.getProductCodes();
            int n = productCodes.length;
            for (int i = 0; i < n; ++i) {
                Integer productCode = productCodes[i];
                // Code 0 is skipped; every other code collects each platform that lists it, in
                // load order.
                if (productCode == 0) continue;
                this.byProductCode.computeIfAbsent(productCode, integer -> new ArrayList<>()).add(p);
            }
        }
        // Names are sorted ignoring case, so "beta" comes before "Gamma".
        this.names.sort(String.CASE_INSENSITIVE_ORDER);
    }
}
