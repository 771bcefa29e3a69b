/*
 * Supplies defaults for string-valued configuration properties: availability, editability and
 * visibility default to true, and the optional lists and default value to null. Validation runs
 * through a ValidationRule that is fed the current valid values. The class also offers label
 * lookup over valid values and shared enabled/disabled choice lists in text and digit encodings.
 */
package com.alvavia.ac.configurator;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.configurator.validator.ValidationResult;
import com.alvavia.ac.configurator.validator.ValidationRule;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.ValidationDispatcher;
import unnamed.ValidationResults;
import unnamed.ValidationRules;

@SuppressWarnings("unused")
public abstract class CBaseProperty extends CElement {

    /**
     * Each instance starts with the rule from ValidationRules.getInstance().validValueRule(),
     * which subclasses may replace or set to null.
     */
    @Expose
    public ValidationRule validationRule = ValidationRules.getInstance().validValueRule();

    public abstract String getValue();
    public abstract void setValue(String value);

    public boolean isAvailable() {
        return true;
    }

    public ValidationResult validate(String newValue) {
        // A null rule accepts any value. When getValidValues returns null, the rule keeps whatever
        // valid values were last set on it.
        if (validationRule != null) {
            List<LVPair> validValues = getValidValues();
            if (validValues != null) {
                validationRule.setValidValues(validValues);
            }
            return ValidationDispatcher.validate(getKey(), validationRule, newValue);
        } else {
            return ValidationResults.resultForKeyWithValidity(getKey(), true);
        }
    }

    public String getDefaultValue() {
        return null;
    }

    public String[] dependsOn() {
        return null;
    }

    public boolean canBeMassChanged() {
        return true;
    }

    public List<LVPair> getValidValues() {
        return null;
    }

    public List<String> getInvalidValues() {
        return null;
    }

    /**
     * Returns the label of the first pair whose value matches, otherwise the value itself. For
     * example, "1" against the digit pairs gives "Enabled", while "2" gives "2".
     */
    public String getValueLabel(String value) {
        if (getValidValues() != null) {
            for (LVPair pair : getValidValues()) {
                if (pair.value.equals(value)) {
                    return pair.label;
                }
            }
        }
        return value;
    }

    /**
     * Returns false whenever getValidValues is null.
     */
    public boolean hasValidValue(String value) {
        if (getValidValues() != null) {
            for (LVPair pair : getValidValues()) {
                if (pair.value.equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Orders pairs by label. AgrProperty.calculateValidValues sorts with whatever
     * getValidValuesComparator returns.
     */
    static final Comparator<LVPair> VALID_VALUE_LABEL_COMPARATOR = Comparator.comparing(a -> a.label);

    public Comparator<LVPair> getValidValuesComparator() {
        return VALID_VALUE_LABEL_COMPARATOR;
    }

    public static final String TEXT_VALUE_ENABLED = "enabled";
    public static final String TEXT_VALUE_DISABLED = "disabled";

    private static List<LVPair> ENABLED_DISABLED_VALUE_PAIRS;

    /**
     * Builds the list once and caches it in the static field. Every later caller gets the same
     * mutable list, so changing it affects all users.
     */
    public static List<LVPair> getEnabledDisabledValuePairs() {
        if (ENABLED_DISABLED_VALUE_PAIRS == null) {
            List<LVPair> enabledPairs = new ArrayList<>();
            enabledPairs.add(new LVPair(TEXT_VALUE_ENABLED, "Enabled"));
            enabledPairs.add(new LVPair(TEXT_VALUE_DISABLED, "Disabled"));
            ENABLED_DISABLED_VALUE_PAIRS = enabledPairs;
        }
        return ENABLED_DISABLED_VALUE_PAIRS;
    }

    public static final String NUMERIC_VALUE_ENABLED = "1";
    public static final String NUMERIC_VALUE_DISABLED = "0";

    private static List<LVPair> ENABLED_DISABLED_VALUE_DIGIT_PAIRS;

    /**
     * Uses the same caching as the text pairs, with values "1" and "0" instead of "enabled" and
     * "disabled".
     */
    public static List<LVPair> getEnabledDisabledDigitValuePairs() {
        if (ENABLED_DISABLED_VALUE_DIGIT_PAIRS == null) {
            List<LVPair> enabledPairs = new ArrayList<>();
            enabledPairs.add(new LVPair(NUMERIC_VALUE_ENABLED, "Enabled"));
            enabledPairs.add(new LVPair(NUMERIC_VALUE_DISABLED, "Disabled"));
            ENABLED_DISABLED_VALUE_DIGIT_PAIRS = enabledPairs;
        }
        return ENABLED_DISABLED_VALUE_DIGIT_PAIRS;
    }

    public boolean hasBooleanValue() {
        return false;
    }

    public boolean isEditable() {
        return true;
    }

    public ValidationRule getValidationRule() {
        return validationRule;
    }

    public boolean hasStaticValidValues() {
        return false;
    }

    public boolean hasPredefinedValidValues() {
        return false;
    }

    public boolean isVisible() {
        return true;
    }
}
