package com.alvavia.ac.configurator.validator;

import com.google.gson.annotations.Expose;

import java.util.Map;
import java.util.ResourceBundle;

import unnamed.ConfiguratorMessages;
import unnamed.LocalizedMessage;

/**
 * Outcome of validating one property value: valid or not, and for a failure the message code and
 * parameters that getText turns into text through the configurator bundle.
 */
public class ValidationResult extends LocalizedMessage {

    @Expose
    private boolean valid = true;
    @Expose
    private String propertyKey;

    public ValidationResult() {
    }

    public ValidationResult(Map dataMap) {
        super(dataMap);
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isError() {
        return !valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getPropertyKey() {
        return propertyKey;
    }

    public void setPropertyKey(String propertyKey) {
        this.propertyKey = propertyKey;
    }

    @Override
    public String getText() {
        if (messageCode == null) {
            return "";
        }
        return ConfiguratorMessages.formatMessage(messageCode, parseParameters(parameters));
    }

    @Override
    public LocalizedMessage createMessage(Map dataMap) {
        return new ValidationResult(dataMap);
    }

    @Override
    public String getMessageFromResourceBundle(String messageCode) {
        return ConfiguratorMessages.formatMessage(messageCode);
    }

    @Override
    public ResourceBundle getResourceBundle() {
        return ConfiguratorMessages.getDefaultBundle();
    }
}
