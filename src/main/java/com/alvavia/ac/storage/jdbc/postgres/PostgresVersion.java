/*
 * Parses the text returned by PostgreSQL's version() into a major.minor VersionNumber and compares
 * it with a minimum given as a dotted string.
 */
package com.alvavia.ac.storage.jdbc.postgres;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PostgresVersion
{
	private VersionNumber versionNumber = null;
	private String fullVersion;
	/**
	 * Matches e.g. PostgreSQL 12.4 on x86_64-pc-linux-gnu, compiled by gcc, 64-bit as 12 and 4; at
	 * least one character and then a comma must follow the minor number.
	 */
	private static Pattern versionPattern = Pattern.compile(".*PostgreSQL\\s(\\d+)\\.(\\d+).+,.*");

	public PostgresVersion(String version)
	{
		versionNumber = extractVersionNumber(version);
		fullVersion = version;
	}

	/**
	 * False when the version text did not match; otherwise 12.4 against 9.6 passes because 12 > 9,
	 * while 9.5 against 9.6 fails on the minor number.
	 */
	public boolean isEqualOrAbove(String minVersion)
	{
		return versionNumber != null && !versionNumber.isBelow(new VersionNumber(minVersion));
	}

	private VersionNumber extractVersionNumber(String dbVersion)
	{
		Matcher matcher = versionPattern.matcher(dbVersion);
		if (matcher.matches())
		{
			int major = Integer.parseInt(matcher.group(1));
			int minor = Integer.parseInt(matcher.group(2));
			return new VersionNumber(major,minor);
		}
		return null;
	}

	public VersionNumber getVersionNumber()
	{
		return versionNumber;
	}

	public String getFullVersion()
	{
		return fullVersion;
	}

	public static class VersionNumber
	{
		private int first;
		private int second;
		public VersionNumber(int major, int minor)
		{
			first = major;
			second = minor;
		}

		/**
		 * "9.6.3" gives 9 and 6 with extra parts ignored; "10" throws RuntimeException; a
		 * non-numeric part throws NumberFormatException.
		 */
		public VersionNumber(String version)
		{
			String errorMessage = "Invalid PostgreSql version " + version;
			String [] versionParts = version.split("\\.");
			if (versionParts.length > 1)
			{
				first = Integer.parseInt(versionParts[0]);
				second = Integer.parseInt(versionParts[1]);
			}
			else
			{
				throw new RuntimeException(errorMessage);
			}
		}

		public boolean isEqual(VersionNumber otherVersion)
		{
			return otherVersion != null && (first == otherVersion.first && second == otherVersion.second );
		}

		public boolean isAbove(VersionNumber otherVersion)
		{
			return otherVersion != null && !this.isEqual(otherVersion) && (first > otherVersion.first || (first == otherVersion.first && second > otherVersion.second));
		}

		/**
		 * Major is compared first, then minor.
		 */
		public boolean isBelow(VersionNumber otherVersion)
		{
			return !this.isAbove(otherVersion) && !this.isEqual(otherVersion);
		}

		@Override
		public String toString()
		{
			return "" + first + "." + second;
		}
	}

}
