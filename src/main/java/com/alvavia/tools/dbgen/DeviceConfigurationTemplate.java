/*
 * Renders a device configuration from a text template file. The file is chosen either by explicit
 * name or by the device's product category and role, and it is read from templateDirectoryPath.
 * Every placeholder is then replaced with the device's IP, hostname and essid, the given country
 * code, and this object's AMPDU frames, IEEE mode and channel width. Callers set those three
 * values before calling getConfiguration, as the backup loop in DatabaseGenerator does.
 */
package com.alvavia.tools.dbgen;

import com.alvavia.ac.model.nodes.Device;

import java.io.File;
import java.io.FileInputStream;

import unnamed.BoardConfigUtils;
import unnamed.StreamUtils;

public class DeviceConfigurationTemplate {

	public DeviceConfigurationTemplate(String templateDirectoryPath) {
		this.templateDirectoryPath = templateDirectoryPath;
	}

	private static String VAR_IP_ADDRESS = "{{IP_ADDRESS}}";
	private static String VAR_COUNTRY_CODE = "{{COUNTRY_CODE}}";
	private static String VAR_RADIO_1_FREQUENCY = "{{RADIO_1_FREQUENCY}}";
	private static String VAR_SSID = "{{SSID}}";
	private static String VAR_HOST_NAME = "{{HOST_NAME}}";
	private static String VAR_RADIO_1_AMPDU_FRAMES = "{{RADIO_1_AMPDU_FRAMES}}";
	private static String VAR_RADIO_1_IEEE_MODE = "{{RADIO_1_IEEE_MODE}}";
	private static String VAR_CHANNEL_WIDTH = "{{CHANNEL_WIDTH}}";

	/**
	 * A blank name is derived from the lower-cased product category and the role; for example,
	 * category Outdoor on an access point gives outdoor_ap.cfg. A file that is missing or is a
	 * directory throws RuntimeException.
	 */
	private File getFile(String fileName, Device device) {
		if (BoardConfigUtils.isBlank(fileName)) {
			String productCategoryLowered = device.getProductCategory().toLowerCase();
			String baseName = productCategoryLowered + "_";
			if (device.isAccessPoint())
				baseName += "ap";
			else
				baseName += "sta";
			fileName = baseName + ".cfg";
		}

		File f = new File(templateDirectoryPath + "/" + fileName);
		if (f.exists() && f.isFile())
			return f;

		throw new RuntimeException("Sample board file does not exists for platform " + fileName);
	}

	private byte[] getTemplateBytes(File file, Device device, int countryCode) {
		try {
			byte[] cfgTemplateBytes = StreamUtils.readAll(new FileInputStream(file));
			// Each replacement is plain text and applies to every occurrence, and a null field or
			// IEEE mode is written as the text null through string concatenation. Bytes are
			// decoded and encoded with the platform default charset, and any read error is
			// rethrown unchecked.
			return new String(cfgTemplateBytes)
					.replace(VAR_IP_ADDRESS, device.getIp() + "")
					.replace(VAR_COUNTRY_CODE, countryCode + "")
					.replace(VAR_SSID, device.getEssid() + "")
					.replace(VAR_HOST_NAME, device.getHostname() + "")
					.replace(VAR_RADIO_1_AMPDU_FRAMES, getRadioAmpduFrames() + "")
					.replace(VAR_RADIO_1_IEEE_MODE, getIeeeMode() + "")
					.replace(VAR_CHANNEL_WIDTH, getChannelWidth() + "")
					.getBytes();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public byte[] getConfiguration(String fileName, Device device, int countryCode) {
		return getTemplateBytes(getFile(fileName, device), device, countryCode);
	}

	public byte[] getConfiguration(Device device, int countryCode) {
		return getTemplateBytes(getFile(null, device), device, countryCode);
	}

	private String templateDirectoryPath;

	public String getTemplateDirectoryPath() {
		return templateDirectoryPath;
	}

	public void setTemplateDirectoryPath(String templateDirectoryPath) {
		this.templateDirectoryPath = templateDirectoryPath;
	}

	private int httpdSessionTimeout = 900;

	public int getHttpdSessionTimeout() {
		return httpdSessionTimeout;
	}

	public void setHttpdSessionTimeout(int httpdSessionTimeout) {
		this.httpdSessionTimeout = httpdSessionTimeout;
	}

	private int radioAmpduFrames = 32;
	private String ieeeMode;

	public int getRadioAmpduFrames() {
		return radioAmpduFrames;
	}

	public void setRadioAmpduFrames(int radioAmpduFrames) {
		this.radioAmpduFrames = radioAmpduFrames;
	}

	public String getIeeeMode() {
		return ieeeMode;
	}

	public void setIeeeMode(String ieeeMode) {
		this.ieeeMode = ieeeMode;
	}

	private int channelWidth = 40;

	public int getChannelWidth() {
		return channelWidth;
	}

	public void setChannelWidth(int channelWidth) {
		this.channelWidth = channelWidth;
	}

}
