/*
 * Flattens either a stored Firmware or a DownloadableFirmware into one JSON-ready shape whose
 * public field names become the JSON keys.
 */
package com.alvavia.lib.rest.v1.firmware.model;

import com.alvavia.ac.model.FirmwareVersion;
import com.alvavia.ac.model.nodes.DownloadableFirmware;
import com.alvavia.ac.model.nodes.Firmware;
import com.alvavia.lib.rest.DataObject;

import java.util.Date;

import unnamed.TimeUtil;

public class FirmwareData implements DataObject {
  public int id;
  public Date created_on;
  public String fileName;
  public int user_id;
  public int size;
  public String changeLogsUrl;
  public FirmwareInfo firmware_version;

  /**
   * For stored images: changeLogsUrl is not set, user_id stays 0 for the caller to fill, and
   * firmware_version stays null when the image has no version.
   */
  public FirmwareData(Firmware firmware) {
    id = firmware.id;
    created_on = TimeUtil.timestampToDate(firmware.getAddedDate());
    fileName = firmware.getFileName();
    size = firmware.getSize();
    if (firmware.getFirmwareVersion() != null) {
      firmware_version = new FirmwareInfo(firmware.getFirmwareVersion());
    }
  }

  /**
   * For downloadable images: fileName is not set, the date comes from publishedOn, and the version
   * is parsed only from a non-null, non-empty version string.
   */
  public FirmwareData(DownloadableFirmware firmware) {
    id = firmware.id;
    created_on = TimeUtil.timestampToDate(firmware.publishedOn);
    this.size = firmware.size;
    if (firmware.firmwareVersionString != null && !firmware.firmwareVersionString.isEmpty()) {
      this.firmware_version = new FirmwareInfo(FirmwareVersion.parse2(firmware.firmwareVersionString));
    }
    changeLogsUrl = firmware.changeLogUrl;
  }
}
