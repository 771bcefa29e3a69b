/*
 * Unchecked exception that only passes its message to RuntimeException.
 */
package com.alvavia.lib.rest.configurator;

public class DeviceNotFoundException extends RuntimeException {

    public DeviceNotFoundException(String message) {
        super(message);
    }
}
