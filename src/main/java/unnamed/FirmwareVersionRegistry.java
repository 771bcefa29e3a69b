/*
 * For each product name, holds the minimum accepted firmware version per major version number,
 * plus a selected feature type and a label. addVersion registers one entry per product and major
 * number. isCompatible looks up the entry for a version's major number and accepts the version
 * only if it isAtLeast that entry.
 */
package unnamed;

import com.alvavia.ac.model.FirmwareVersion;

import java.util.HashMap;

public class FirmwareVersionRegistry {

    /**
     * Product name, then major version number, mapping to the required minimum version.
     */
    HashMap<String, HashMap<Integer, FirmwareVersion>> versions;
    private FeatureType selected;
    private String label;
    final FeatureRegistry context;

    public FirmwareVersionRegistry(FeatureRegistry context) {
        this.context = context;
        this.versions = new HashMap<String, HashMap<Integer, FirmwareVersion>>();
    }

    public FeatureType getSelected() {
        return this.selected;
    }

    public void setSelected(FeatureType selected) {
        this.selected = selected;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    HashMap<String, HashMap<Integer, FirmwareVersion>> getVersions() {
        return versions;
    }

    public void addVersion(String productName, FirmwareVersion fwVersion) {
        HashMap<Integer, FirmwareVersion> productVersions = this.versions.computeIfAbsent(productName, p -> new HashMap<>());
        // A second entry for the same product and major number throws instead of overwriting; the
        // product's inner map is still created first.
        if (productVersions.containsKey(fwVersion.getMajorVersion())) {
            throw new RuntimeException("Trying to add duplicated major version");
        }
        productVersions.put(fwVersion.getMajorVersion(), fwVersion);
    }

    boolean isCompatible(String productName, FirmwareVersion fwVersion) {
        int majorVersion;
        // A null version, an unknown product and an unregistered major number all give false. For
        // example, a 4.x version is rejected when only major 3 was registered for that product.
        if (fwVersion == null) {
            return false;
        }
        HashMap<Integer, FirmwareVersion> productVersions = this.versions.get(productName);
        if (productVersions == null) {
            return false;
        }
        FirmwareVersion desiredVersion = productVersions.get(majorVersion = fwVersion.getMajorVersion());
        if (desiredVersion == null) {
            return false;
        }
        return fwVersion.isAtLeast(desiredVersion);
    }
}
