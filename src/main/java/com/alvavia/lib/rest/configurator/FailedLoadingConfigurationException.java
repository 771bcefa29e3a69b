/*
 * Unchecked exception that only hands its message to RuntimeException, so callers need not declare
 * it.
 */
package com.alvavia.lib.rest.configurator;

public class FailedLoadingConfigurationException extends RuntimeException {

    public FailedLoadingConfigurationException(String message) {
        super(message);
    }
}
