/*
 * New-device request fields plus the id of the device to update.
 */
package com.alvavia.lib.rest.v1.devices.model;

public class DeviceUpdateData extends NewDeviceData {

    public int deviceId;
}
