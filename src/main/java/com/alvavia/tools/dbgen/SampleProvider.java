/*
 * Reads per-platform sample files from the tree sampleDirectory/platforms/<platform>/, which holds
 * board.inc and one <countryCode>.bin regdomain file per country. Every lookup first requires the
 * platform id to be known to ProductCatalog. The two getters throw RuntimeException when the
 * platform, its directory or the file is missing, whereas hasSampleForPlatform answers false
 * instead, which is why DatabaseGenerator checks it before reading.
 */
package com.alvavia.tools.dbgen;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import unnamed.ProductCatalog;
import unnamed.RegDomainCache;
import unnamed.RegdomainChannelEntry;
import unnamed.StreamUtils;

public class SampleProvider {

	private String sampleDirectory;

	private String platformDirectory;

	public SampleProvider(String sampleDirectory) {
		this.sampleDirectory = sampleDirectory;
		this.platformDirectory = this.sampleDirectory + "/platforms";
	}

	public byte[] getBoardInfo(String platform) {
		if (!ProductCatalog.getInstance().hasPlatformId(platform)) {
			throw new RuntimeException("Unknown platform " + platform);
		}

		File f = new File(platformDirectory + "/" + platform);
		if (f.exists() && f.isDirectory()) {
			File file = new File(f + "//board.inc");
			if (file.exists() && file.isFile()) {
				try {
					return StreamUtils.readAll(new FileInputStream(file));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			} else
				throw new RuntimeException("Sample board.inc does not exists for platform " + platform);
		}

		throw new RuntimeException("Sample data does not exists for platform " + platform);

	}

	public List<RegdomainChannelEntry> getRegdomainEntries(String platform, int countryCode) {
		if (!ProductCatalog.getInstance().hasPlatformId(platform)) {
			throw new RuntimeException("Unknown platform " + platform);
		}
		File f = new File(platformDirectory + "/" + platform);

		if (f.exists() && f.isDirectory()) {
			// hasSampleForPlatform does not look for this file, so a platform that has board.inc
			// but no file for the country code still throws here.
			File file = new File(f + "/" + countryCode + ".bin");

			if (file.exists() && file.isFile()) {
				try {
					// The raw file bytes are turned into channel entries by
					// RegDomainCache.decodeEntries, and read or decode errors come back unchecked.
					return RegDomainCache.decodeEntries(StreamUtils.readAll(new FileInputStream(file)));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			} else
				throw new RuntimeException("Sample regdomain data does not exists for platform " + platform
						+ " and country code " + countryCode);
		}

		throw new RuntimeException("Sample data does not exists for platform " + platform);

	}

	public boolean hasSampleForPlatform(String platform) {
		if (!ProductCatalog.getInstance().hasPlatformId(platform)) {
			return false;
		}
		File f = new File(platformDirectory + "/" + platform);

		if (f.exists() && f.isDirectory()) {
			File file = new File(f + "//board.inc");
			if (file.exists() && file.isFile())
				return true;
			else
				return false;
		}

		return false;
	}

	public String getSampleDirectory() {
		return sampleDirectory;
	}

	public void setSampleDirectory(String sampleDirectory) {
		// platformDirectory was derived once in the constructor and does not follow a new sample
		// directory.
		this.sampleDirectory = sampleDirectory;
	}

	public String getPlatformDirectory() {
		return platformDirectory;
	}

	public void setPlatformDirectory(String platformDirectory) {
		this.platformDirectory = platformDirectory;
	}

}
