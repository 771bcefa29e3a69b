/*
 * Breaks a FirmwareVersion into its short version string, major, minor and patch numbers, prefixes
 * and build number, plus the group key from FirmwareIndex.versionKey, for JSON output.
 */
package com.alvavia.lib.rest.v1.firmware.model;

import com.alvavia.ac.model.FirmwareVersion;
import com.alvavia.lib.rest.DataObject;

import unnamed.FirmwareIndex;

public class FirmwareInfo implements DataObject {
  public String full;
  public int major;
  public int minor;
  public int patch;
  public String specialPrefix;
  public String platformPrefix;
  public int buildNumber;
  public String firmwareGroup;

  public FirmwareInfo(FirmwareVersion version) {
    // A null version is replaced by FirmwareVersion.UNKNOWN, so every field is read from a real
    // object.
    if (version == null) {
      version = FirmwareVersion.UNKNOWN;
    }
    this.full = version.getShortVersionString();
    this.major = version.getMajorVersion();
    this.minor = version.getMinorVersion();
    this.patch = version.getPatchVersion();
    this.specialPrefix = version.getSpecialPrefix();
    this.platformPrefix = version.getPlatformPrefix();
    this.buildNumber = version.getBuildNumber();
    this.firmwareGroup = FirmwareIndex.versionKey(version);
  }

}
