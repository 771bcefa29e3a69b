package com.alvavia.ac.backend;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A build version of this program, such as 2.1.0-beta3 or v2.1.0 ([v]major.minor.patch and an
 * optional -status with a number). Status orders dev, alpha, beta, rc, final; a version without a
 * status is final, one that does not parse is a development version.
 */
public class BuildVersion implements Comparable<BuildVersion> {
	private static final Pattern FORM = Pattern.compile("v?(\\d+)\\.(\\d+)(?:\\.(\\d+))?(?:[-.]([A-Za-z]+)(\\d*))?.*");
	private static final String[] STATUS_ORDER = { "dev", "alpha", "beta", "rc", "final" };

	private int major;
	private int minor;
	private int patch;
	private String status = "dev";
	private int statusIdentifier;

	public BuildVersion(String text) {
		Matcher m = FORM.matcher(text == null ? "" : text.trim());
		if (m.matches()) {
			major = Integer.parseInt(m.group(1));
			minor = Integer.parseInt(m.group(2));
			patch = m.group(3) == null ? 0 : Integer.parseInt(m.group(3));
			status = m.group(4) == null ? "final" : m.group(4).toLowerCase();
			statusIdentifier = m.group(5) == null || m.group(5).isEmpty() ? 0 : Integer.parseInt(m.group(5));
		}
	}

	public int getMajor() {
		return major;
	}

	public int getMinor() {
		return minor;
	}

	public int getPatch() {
		return patch;
	}

	public String getStatus() {
		return status;
	}

	public int getStatusIdentifier() {
		return statusIdentifier;
	}

	public boolean isFinal() {
		return "final".equals(status);
	}

	public boolean isDevelopmentVersion() {
		return statusRank() <= 0;
	}

	private int statusRank() {
		for (int i = 0; i < STATUS_ORDER.length; i++)
			if (STATUS_ORDER[i].equals(status))
				return i;
		return 0;
	}

	@Override
	public int compareTo(BuildVersion o) {
		int r = Integer.compare(major, o.major);
		if (r == 0)
			r = Integer.compare(minor, o.minor);
		if (r == 0)
			r = Integer.compare(patch, o.patch);
		if (r == 0)
			r = Integer.compare(statusRank(), o.statusRank());
		return r != 0 ? r : Integer.compare(statusIdentifier, o.statusIdentifier);
	}

	public int compareTo(String other) {
		return compareTo(new BuildVersion(other));
	}
}
