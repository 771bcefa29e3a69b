package com.alvavia.ac.configurator.validator;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.configurator.LVPair;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * What a property value must satisfy: the validator type names the check, the other fields are
 * its bounds. Sent to clients with the property.
 */
public class ValidationRule {

    @Expose
    private String validatorType;
    @Expose
    private boolean emptyValueAllowed;
    @Expose
    private int intRangeStart;
    @Expose
    private int intRangeEnd;
    @Expose
    private float floatRangeStart;
    @Expose
    private float floatRangeEnd;
    @Expose
    private int minLength;
    @Expose
    private int maxLength;
    @Expose
    private String datePattern;
    @Expose
    private List<LVPair> validValues;

    public ValidationRule(String validatorType, boolean emptyValueAllowed) {
        this.validatorType = validatorType;
        this.emptyValueAllowed = emptyValueAllowed;
    }

    public String getValidatorType() {
        return validatorType;
    }

    public boolean isEmptyValueAllowed() {
        return emptyValueAllowed;
    }

    public int getIntRangeStart() {
        return intRangeStart;
    }

    public int getIntRangeEnd() {
        return intRangeEnd;
    }

    public void setIntRange(int start, int end) {
        this.intRangeStart = start;
        this.intRangeEnd = end;
    }

    public float getFloatRangeStart() {
        return floatRangeStart;
    }

    public float getFloatRangeEnd() {
        return floatRangeEnd;
    }

    public void setFloatRange(float start, float end) {
        this.floatRangeStart = start;
        this.floatRangeEnd = end;
    }

    public int getMinLength() {
        return minLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setLengthRange(int min, int max) {
        this.minLength = min;
        this.maxLength = max;
    }

    /**
     * A new format on each call, since SimpleDateFormat is not thread-safe.
     */
    public SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat(datePattern);
    }

    public void setDatePattern(String datePattern) {
        this.datePattern = datePattern;
    }

    public List<LVPair> getValidValues() {
        return validValues;
    }

    public void setValidValues(List<LVPair> validValues) {
        this.validValues = validValues;
    }
}
