package com.alvavia.ac.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.annotations.Expose;

import unnamed.BinaryCodec;
import unnamed.BinarySerializable;
import unnamed.GLColor;

/**
 * A device firmware version parsed from its version text, such as
 * {@code XW.ar934x.v6.1.7-cs.32555.180523.1754}: platform prefix, optional chip, major, minor and
 * patch, an optional suffix after '-' (a pre-release such as beta2 or rc1, or a build flavour such
 * as cs, licensed or cpu400), build number and build date. Versions are ordered by major, minor,
 * patch, release over pre-release, and build number.
 */
public class FirmwareVersion implements BinarySerializable, Comparable<FirmwareVersion> {
	/** Whether display strings include the build number (a user setting). */
	public static boolean SHOW_BUILD_NUMBER = false;

	private static final Pattern VERSION = Pattern.compile(
			"(?:^|\\.)v(\\d+)(?:\\.(\\d+))?(?:\\.(\\d+))?(?:-([A-Za-z0-9_-]+?))?(?:\\.(\\d+))?(?:\\.(\\d+))?(?:\\.\\d+)?$");
	private static final Pattern PRERELEASE = Pattern.compile("(alpha|beta|rc|test|dev).*", Pattern.CASE_INSENSITIVE);
	public static final FirmwareVersion UNKNOWN = new FirmwareVersion("");

	@Expose
	private String firmwareVersionString;
	private transient String platformPrefix = "";
	private transient int major;
	private transient int minor;
	private transient int patch;
	private transient String specialPrefix = "";
	private transient int buildNumber;
	private transient int buildDate;

	public FirmwareVersion() {
		this("");
	}

	private FirmwareVersion(String text) {
		setText(text);
	}

	public static FirmwareVersion of(int major, int minor, int patch) {
		return parse2("v" + major + "." + minor + "." + patch);
	}

	/** Parses version text; null gives {@link #UNKNOWN}, text of another form an unknown version keeping that text. */
	public static FirmwareVersion parse2(String text) {
		return text == null ? UNKNOWN : new FirmwareVersion(text.trim());
	}

	public static FirmwareVersion parse(String text) {
		return parse2(text);
	}

	public static FirmwareVersion parseVersion(String text) {
		return parse2(text);
	}

	private void setText(String text) {
		firmwareVersionString = text;
		platformPrefix = specialPrefix = "";
		major = minor = patch = buildNumber = buildDate = 0;
		Matcher m = VERSION.matcher(text);
		if (!m.find())
			return;
		int dot = text.indexOf('.');
		platformPrefix = dot > 0 && dot < m.start() + 1 ? text.substring(0, dot) : "";
		major = number(m.group(1));
		minor = number(m.group(2));
		patch = number(m.group(3));
		specialPrefix = m.group(4) == null ? "" : m.group(4);
		buildNumber = number(m.group(5));
		buildDate = number(m.group(6));
	}

	private static int number(String digits) {
		if (digits == null)
			return 0;
		try {
			return Integer.parseInt(digits);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public String getFirmwareVersionString() {
		return firmwareVersionString;
	}

	public String toVersionString() {
		return firmwareVersionString;
	}

	/** v, major, minor, patch and the suffix, e.g. v6.1.7-cs. */
	public String getShortVersionString() {
		return "v" + major + "." + minor + "." + patch + (specialPrefix.isEmpty() ? "" : "-" + specialPrefix);
	}

	public String getDisplayString() {
		if (isUnknown() && major == 0)
			return firmwareVersionString;
		return getShortVersionString() + (SHOW_BUILD_NUMBER && buildNumber != 0 ? "." + buildNumber : "");
	}

	public String getPlatformPrefix() {
		return platformPrefix;
	}

	/** The suffix after '-', or "" when there is none. */
	public String getSpecialPrefix() {
		return specialPrefix;
	}

	public int getMajorVersion() {
		return major;
	}

	public int getMajor() {
		return major;
	}

	public int getMinorVersion() {
		return minor;
	}

	public int getPatchVersion() {
		return patch;
	}

	public int getBuildNumber() {
		return buildNumber;
	}

	/** The build date as yymmdd. */
	public int getBuildDate() {
		return buildDate;
	}

	public boolean isUnknown() {
		return (major == 0 && minor == 0 && patch == 0) || "unknown".equalsIgnoreCase(specialPrefix);
	}

	public boolean isFinal() {
		return !PRERELEASE.matcher(specialPrefix).matches();
	}

	/** Colour of this version offered as an update: green for a release, grey for a pre-release. */
	public GLColor getStatusColor() {
		return isFinal() ? GLColor.DARK_GREEN : GLColor.GRAY;
	}

	public boolean isCsBuild() {
		return hasFlag("cs");
	}

	public boolean isLicensedBuild() {
		return hasFlag("licensed");
	}

	public boolean isCpu400Build() {
		return hasFlag("cpu400");
	}

	/** A suffix that is neither a pre-release nor a known flavour (cs, licensed, cpu400). */
	public boolean isSpecialBuild() {
		return !specialPrefix.isEmpty() && isFinal() && !isCsBuild() && !isLicensedBuild() && !isCpu400Build();
	}

	private boolean hasFlag(String flag) {
		for (String part : specialPrefix.toLowerCase().split("-"))
			if (part.equals(flag))
				return true;
		return false;
	}

	/** Whether major.minor.patch is at least the given one. */
	public boolean isAtLeast(int major, int minor, int patch) {
		return compareParts(major, minor, patch) >= 0;
	}

	public boolean isAtLeastParts(int major, int minor, int patch) {
		return isAtLeast(major, minor, patch);
	}

	public boolean isOlderThan(int major, int minor, int patch) {
		return !isAtLeast(major, minor, patch);
	}

	public boolean isAtLeast(FirmwareVersion other) {
		return compareTo(other) >= 0;
	}

	public boolean isNewerThan(FirmwareVersion other) {
		return compareTo(other) > 0;
	}

	private int compareParts(int major, int minor, int patch) {
		if (this.major != major)
			return Integer.compare(this.major, major);
		if (this.minor != minor)
			return Integer.compare(this.minor, minor);
		return Integer.compare(this.patch, patch);
	}

	@Override
	public int compareTo(FirmwareVersion other) {
		int result = compareParts(other.major, other.minor, other.patch);
		if (result == 0)
			result = Boolean.compare(isFinal(), other.isFinal());
		if (result == 0 && !isFinal())
			result = specialPrefix.compareToIgnoreCase(other.specialPrefix);
		return result != 0 ? result : Integer.compare(buildNumber, other.buildNumber);
	}

	public int compareVersion(FirmwareVersion other) {
		return compareTo(other);
	}

	public int compareWith(FirmwareVersion other) {
		return compareTo(other);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof FirmwareVersion && compareTo((FirmwareVersion) o) == 0;
	}

	@Override
	public int hashCode() {
		return ((major * 31 + minor) * 31 + patch) * 31 + buildNumber;
	}

	@Override
	public String toString() {
		return firmwareVersionString;
	}

	@Override
	public void saveAsBinary(BinaryCodec codec) {
		codec.writeString(firmwareVersionString, 1);
	}

	@Override
	public void loadFromBinary(BinaryCodec codec) {
		String text = codec.readString(1);
		setText(text == null ? "" : text);
	}
}
