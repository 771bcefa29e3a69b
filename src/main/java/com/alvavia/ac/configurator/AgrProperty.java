/*
 * Represents one configuration key across every device in a DeviceConfig, so a group of devices
 * can be edited as a single property. Once model and key are set, init reads the first device's
 * ConfigProperty as a sample for metadata and validation. It then walks all devices to find a
 * shared value, group device ids by value and decide availability, while calculateValidValues
 * intersects the devices' valid choices. isModified compares the edited value with originalValue,
 * and the binary encoding carries the computed state without the model or the sample property.
 */
package com.alvavia.ac.configurator;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.configurator.validator.ValidationResult;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.BinaryCodec;
import unnamed.BinarySerializable;
import unnamed.ConfigProperty;
import unnamed.DeviceConfig;
import unnamed.ValidationResults;
import unnamed.WirelessSettings;

public class AgrProperty extends CBaseProperty implements BinarySerializable {

    /**
     * Not exposed and not written by saveAsBinary, yet init and calculateValidValues both need it
     * set first.
     */
    public DeviceConfig model;
    @Expose
    private boolean hasSameValue;
    /**
     * Means that property is in config of all devices present in the model.
     */
    @Expose
    protected boolean isAvailable;
    @Expose
    protected boolean isEditable;
    @Expose
    public String label;
    @Expose
    protected String value;
    @Expose
    private String originalValue;
    @Expose
    private List<LVPair> validValues;
    @Expose
    private boolean hasStaticValidValues;
    @Expose
    private boolean hasPredefinedValidValues;
    @Expose
    private List<String> invalidValues;
    @Expose
    private boolean hasBooleanValue;
    private List<AgrProperty> dependantProperties;
    @Expose
    private List<String> dependantPropertyKeys;
    /**
     * Maps each device value to the ids of the devices holding it, for example {"20": [1, 3],
     * "40": [2]} for three devices.
     */
    @Expose
    private Map<String, List<Integer>> valueToDeviceIdMap;
    @Expose
    private String defaultValue;
    private ValidationResult validationResult;
    /**
     * Set by init. While it is null, both validate methods fall back to
     * ValidationResults.resultForKey.
     */
    private ConfigProperty samplePropertyInstance;
    private boolean isVisible;
    @Expose
    private boolean isDualBand;

    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public boolean hasSameValue() {
        return hasSameValue;
    }

    /**
     * True whenever hasSameValue is false, including before init runs and after loading data that
     * carried false.
     */
    public boolean hasDifferentValues() {
        return !hasSameValue;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    public void setOriginalValue(String originalValue) {
        this.originalValue = originalValue;
    }

    /**
     * The comparison is null-safe: value "a" against original "b" or null counts as modified, null
     * against null does not, and null against "a" does.
     */
    public boolean isModified() {
        if (value != null) {
            return originalValue == null || !value.equals(originalValue);
        } else {
            return originalValue != null;
        }
    }

    @Override
    public List<LVPair> getValidValues() {
        return validValues;
    }

    @Override
    public boolean hasBooleanValue() {
        return hasBooleanValue;
    }

    public boolean hasDependantProperties() {
        return dependantProperties != null && dependantProperties.size() > 0;
    }

    public List<AgrProperty> getDependantProperties() {
        return dependantProperties;
    }

    public List<String> getDependantPropertyKeys() {
        return dependantPropertyKeys;
    }

    /**
     * Both lists are created together on the first add, so they stay the same length and
     * index-aligned. Duplicates are not filtered.
     */
    public void addDependantProperty(AgrProperty property) {
        if (dependantProperties == null) {
            dependantProperties = new ArrayList<>();
            dependantPropertyKeys = new ArrayList<>();
        }
        dependantProperties.add(property);
        dependantPropertyKeys.add(property.getKey());
    }

    public DeviceConfig getModel() {
        return model;
    }

    public void setModel(DeviceConfig model) {
        this.model = model;
    }

    @Override
    public boolean isAvailable() {
        return isAvailable;
    }

    public Map<String, List<Integer>> getValueToDeviceIdMap() {
        return valueToDeviceIdMap;
    }

    public ValidationResult getValidationResult() {
        return validationResult;
    }

    public boolean hasValidationError() {
        return validationResult != null && validationResult.isError();
    }

    public void setValidationResult(ValidationResult validationResult) {
        this.validationResult = validationResult;
    }

    @Override
    public boolean isEditable() {
        return isEditable;
    }

    /**
     * Validates the given value using the sample property.
     */
    @Override
    public ValidationResult validate(String newValue) {
        // Delegates to the sample property instead of the inherited rule-based check, so the
        // validationRule copied in init is not used here.
        if (samplePropertyInstance != null) {
            return samplePropertyInstance.validate(newValue);
        } else {
            return ValidationResults.resultForKey(getKey());
        }
    }

    /**
     * Validates the current value using the sample property.
     */
    public ValidationResult validate() {
        // Uses the same delegation to check the current aggregate value, which is null when the
        // devices differ.
        if (samplePropertyInstance != null) {
            return samplePropertyInstance.validate(this.value);
        } else {
            return ValidationResults.resultForKey(getKey());
        }
    }

    public ConfigProperty getSamplePropertyInstance() {
        return samplePropertyInstance;
    }

    @Override
    public List<String> getInvalidValues() {
        return invalidValues;
    }

    public void init() {

        // init must run after setModel and after key is set. It throws if there is no first device
        // or if that device lacks this key.
        WirelessSettings sampleModel = model.getFirstDevice();
        if (sampleModel == null) {
            throw new RuntimeException("Error: sample model is null");
        }
        // With one device, canBeMassChanged is ignored. With several, any property that can't be
        // mass-changed makes the aggregate unavailable.
        boolean hasMultipleDevices = model.getDevices().size() > 1;

        samplePropertyInstance = sampleModel.elementsByKey.get(key);
        if (samplePropertyInstance == null) {
            throw new RuntimeException("Error: sample property of aggregate property is null for " + key);
        }

        // Derived state is cleared so that calling init again rebuilds it, while originalValue is
        // left untouched.
        valueToDeviceIdMap = new HashMap<>();
        validValues = null;
        invalidValues = null;
        value = null;
        validationResult = null;

        hasSameValue = true;
        isAvailable = true;
        hasBooleanValue = samplePropertyInstance.hasBooleanValue();
        hasStaticValidValues = samplePropertyInstance.hasStaticValidValues();
        hasPredefinedValidValues = samplePropertyInstance.hasPredefinedValidValues();
        label = samplePropertyInstance.getLabel();
        isEditable = samplePropertyInstance.isEditable();
        validationRule = samplePropertyInstance.getValidationRule();
        defaultValue = samplePropertyInstance.getDefaultValue();
        // Dual-band support and all the copied metadata come from the first device only.
        isDualBand = sampleModel.supportsDualBand();
        isVisible = samplePropertyInstance.isVisible();

        for (WirelessSettings setting : model.getDevices()) {

            ConfigProperty property = setting.elementsByKey.get(key);

            if (property.isAvailable() && (!hasMultipleDevices || property.canBeMassChanged())) {
                String currentValue = property.getValue();
                // Once hasSameValue turns false, value stays null and the remaining devices only
                // feed valueToDeviceIdMap. Trace: values 20, 20 keep value 20, while 20, 40 set
                // hasSameValue false and value null. If the first value is null, value stays null
                // and the next device's value becomes the candidate.
                if (hasSameValue) {
                    if (value == null) {
                        value = currentValue;
                    } else if (!value.equals(currentValue)) {
                        hasSameValue = false;
                        value = null;
                    }
                }

                // HashMap accepts a null key, so devices whose value is null are grouped under
                // null.
                valueToDeviceIdMap.computeIfAbsent(currentValue, s -> new ArrayList<>()).add(setting.getDevice().getId());

            } else {
                //not available
                isAvailable = false;
                // Stopping at the first unavailable device leaves value and valueToDeviceIdMap
                // covering only the devices walked so far.
                break;
            }
        }

        // Valid values are still computed for an unavailable property when the sample reports
        // static valid values. Otherwise validValues and invalidValues stay null.
        if (isAvailable || hasStaticValidValues) {
            validValues = calculateValidValues(null);
            invalidValues = samplePropertyInstance.getInvalidValues();
        }
    }

    /**
     * Returns the intersection of every device's valid values, minus excludeValues, sorted by the
     * first device's comparator. Example: device A offers {20, 40, 80}, device B offers {20, 40},
     * and excludeValues [40] leaves [20]. Devices whose list is null don't narrow the result, and
     * if no device has a list the result is an empty list, not null.
     */
    public List<LVPair> calculateValidValues(List<String> excludeValues) {
        // This local set shadows the validValues field; only init assigns the field.
        Set<String> validValues = null;

        Map<String, LVPair> pairMap = new HashMap<>();
        Comparator<LVPair> comparator = null;
        for (WirelessSettings setting : model.getDevices()) {
            ConfigProperty property = setting.elementsByKey.get(key);
            // The comparator comes from the first device even when that device's valid-value list
            // is null.
            if (comparator == null) {
                comparator = property.getValidValuesComparator();
            }
            List<LVPair> list = property.getValidValues();
            if (list != null) {
                Set<String> values = new HashSet<>();
                for (LVPair pair : list) {
                    if (excludeValues != null && excludeValues.contains(pair.value)) {
                        continue;
                    }
                    values.add(pair.value);
                    // When several devices offer the same value, the pair from the last device
                    // walked supplies its label.
                    pairMap.put(pair.value, pair);
                }
                if (validValues == null) {
                    validValues = new HashSet<>(values);
                } else {
                    validValues.retainAll(values);
                }

            }
        }

        final List<LVPair> validPairs = new ArrayList<>();
        if (validValues != null) {
            for (String val : validValues) {
                validPairs.add(pairMap.get(val));
            }
            if (comparator != null) {
                validPairs.sort(comparator);
            }
        }
        return validPairs;
    }


    @SuppressWarnings("unchecked")
    @Override
    public void saveAsBinary(BinaryCodec codec) {

        // Each field uses a fixed number that loadFromBinary must reuse. model,
        // samplePropertyInstance, the dependants, validationResult, validationRule and isVisible
        // are not written. After loading, validate therefore uses ValidationResults.resultForKey
        // and isVisible is false.
        codec.writeString(label, 1);
        codec.writeBoolean(hasSameValue, 2);
        codec.writeString(value, 3);
        codec.writeBoolean(hasStaticValidValues, 4);
        codec.writeMap(valueToDeviceIdMap, 5);
        codec.writeString(defaultValue, 6);
        codec.writeString(originalValue, 7);
        codec.writeBoolean(isAvailable, 8);
        codec.writeList(validValues, 9);
        codec.writeString(key, 10);

        codec.writeBoolean(hasBooleanValue, 11);
        codec.writeBoolean(isEditable, 12);
        codec.writeList(invalidValues, 13);

        codec.writeBoolean(isDualBand, 14);
        codec.writeBoolean(hasPredefinedValidValues, 15);

    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadFromBinary(BinaryCodec codec) {

        this.label = codec.readString(1);
        this.hasSameValue = codec.readBoolean(2);
        this.value = codec.readString(3);
        this.hasStaticValidValues = codec.readBoolean(4);
        // The unchecked casts rely on the codec returning the same collection types that were
        // written.
        this.valueToDeviceIdMap = (Map<String, List<Integer>>) codec.readValue(5);
        this.defaultValue = codec.readString(6);
        this.originalValue = codec.readString(7);
        this.isAvailable = codec.readBoolean(8);
        this.validValues = (List<LVPair>) codec.readValue(9);
        this.key = codec.readString(10);

        this.hasBooleanValue = codec.readBoolean(11);
        this.isEditable = codec.readBoolean(12);
        this.invalidValues = (List<String>) codec.readValue(13);

        this.isDualBand = codec.readBoolean(14);
        this.hasPredefinedValidValues = codec.readBoolean(15);

    }

    @Override
    public String toString() {
        // Prints "same" only when value is non-null, so a group whose devices all hold null also
        // shows "differs".
        return "AgrProperty [key=" + key + " " + (value != null ? "same" : "differs") + "]";
    }

    @Override
    public boolean hasStaticValidValues() {
        return hasStaticValidValues;
    }

    @Override
    public boolean isVisible() {
        return isVisible;
    }

    @Override
    public boolean hasPredefinedValidValues() {
        return this.hasPredefinedValidValues;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getOriginalValue() {
        return originalValue;
    }
}
