/*
 * Brings a stored database up to internal schema version 13 at startup. migrate first stops the
 * process if a legacy-format ac_nodes.dat is found under the working directory, then runs thirteen
 * guarded steps in ascending order, each running its migration only while the stored internal
 * version is below that step's number. The legacy check reads raw bytes from the file header
 * rather than deserializing it.
 */
package com.alvavia.ac.storage.migration;

import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.storage.DatabaseSettings;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import unnamed.AirControlServer;
import unnamed.ConfigurationDetailsMigration;
import unnamed.DatabaseSettingsProvider;
import unnamed.HeartbeatIntervalMigration;
import unnamed.Loggers;
import unnamed.MonitoredFieldsMigration;
import unnamed.RolesMigrationV6;
import unnamed.RuleExpressionMigration;
import unnamed.StorageContext;
import unnamed.Version11Migration;
import unnamed.Version12Migration;
import unnamed.Version13Migration;
import unnamed.Version1Migration;
import unnamed.Version2Migration;
import unnamed.Version3Migration;
import unnamed.Version4Migration;
import unnamed.Version5Migration;

public class ServerMigration
{
	/**
	 * Must match the whole 8-byte chunk read from the file, so only [V0. followed by exactly three
	 * digits and ] qualifies, e.g. [V0.123].
	 */
	private static Pattern legacyVersionPattern = Pattern.compile("\\[V0\\.\\d*\\]");

	/**
	 * Order matters: steps run from 1 to 13 and each re-reads the settings through
	 * getDatabaseSettings, so a database at internal version 5 skips steps 1 to 5 and runs 6 to
	 * 13, while a version of 0 runs all thirteen.
	 */
	public static void migrate(StorageContext context)
	{
		failIfLegacyDbExists(context);
        migrateToDbVersion1(context);
        migrateToDbVersion2(context);
        migrateToDbVersion3(context);
        migrateToDbVersion4(context);
        migrateToDbVersion5(context);
        migrateToDbVersion6(context);
		migrateToDbVersion7(context);
        migrateToDbVersion8(context);
        migrateToDbVersion9(context);
        migrateToDbVersion10(context);
        migrateToDbVersion11(context);
        migrateToDbVersion12(context);
        migrateToDbVersion13(context);
	}

	/**
	 * Read-modify-write on the whole settings object: only the internal version changes, and the
	 * other fields go back to setSettings as getSettings returned them.
	 */
	public static void setDbVersion(DatabaseSettingsProvider context, double internalVersion)
	{
		DatabaseSettings settings = context.getSettings();
		settings.setDbInternalVersion(internalVersion);
		context.setSettings(settings);
	}

	private static void migrateToDbVersion1(StorageContext context)
	{
		if (context.getDatabaseSettings().getDbInternalVersion() < 1)
		{
			new Version1Migration().update(context);
		}
	}

	private static void migrateToDbVersion2(StorageContext context)
	{
		if (context.getDatabaseSettings().getDbInternalVersion() < 2)
		{
			new Version2Migration().update(context);
		}
	}

	private static void migrateToDbVersion3(StorageContext context)
	{
		if (context.getDatabaseSettings().getDbInternalVersion() < 3)
		{
			new Version3Migration().migrate(context);
		}
	}

	private static void migrateToDbVersion4(StorageContext context)
	{
		if (context.getDatabaseSettings().getDbInternalVersion() < 4)
		{
			new Version4Migration().migrate(context);
		}
	}

	private static void migrateToDbVersion5(StorageContext context)
	{
		if (context.getDatabaseSettings().getDbInternalVersion() < 5)
		{
			new Version5Migration().update(context);
		}
	}

	private static void migrateToDbVersion6(StorageContext context)
	{
		if (context.getDatabaseSettings().getDbInternalVersion() < 6)
		{
			new RolesMigrationV6().migrate(context);
		}
	}

	private static void migrateToDbVersion7(StorageContext context)
	{
		if (context.getDatabaseSettings().getDbInternalVersion() < 7)
		{
			new MonitoredFieldsMigration().update(context);
		}
	}

	private static void migrateToDbVersion8(StorageContext context)
	{
		if (context.getDatabaseSettings().getDbInternalVersion() < 8)
		{
			new ConfigurationDetailsMigration().migrate(context);
		}
	}

	private static void migrateToDbVersion9(StorageContext context)
	{
		if (context.getDatabaseSettings().getDbInternalVersion() < 9)
		{
			new RuleExpressionMigration().migrate(context);
		}
	}

	private static void migrateToDbVersion10(StorageContext context)
	{
		if (context.getDatabaseSettings().getDbInternalVersion() < 10)
		{
			new HeartbeatIntervalMigration().migrate(context);
		}
	}

	private static void migrateToDbVersion11(StorageContext context)
	{
		if (context.getDatabaseSettings().getDbInternalVersion() < 11)
		{
			new Version11Migration().migrate(context);
		}
	}

	private static void migrateToDbVersion12(StorageContext context)
	{
		if (context.getDatabaseSettings().getDbInternalVersion() < 12)
		{
			new Version12Migration().migrate(context);
		}
	}

	private static void migrateToDbVersion13(StorageContext context)
	{
		if (context.getDatabaseSettings().getDbInternalVersion() < 13)
		{
			new Version13Migration().migrate(context);
		}
	}

	private static void failIfLegacyDbExists(StorageContext context)
	{
		// Looks relative to the working directory ".", not a configured data directory.
		String legacyVersion = getLegacyDbVersion(".");
		if (isLegacyVersionFormat(legacyVersion))
		{
			context.getContext().logWarn("Current airControl version " + AirServerLauncher.version +
					" does not support database migration from legacy format. Please use 2.0.x or earlier airControl versions.");
			// Exits with status 0 before any migration step runs, after only logging a warning.
			System.exit(0);
		}
	}

	private static boolean isLegacyVersionFormat(CharSequence version)
	{
		return version != null && legacyVersionPattern.matcher(version).matches();
	}

	/*
        This legacy version is extracted from ac_nodes.dat serialized database without actual deserialization.
     */

	public static String getLegacyDbVersion(String dataDir)
	{
		// Path is dataDir/dbDir/ac_nodes.dat; a missing file or one whose header does not match
		// yields null, which isLegacyVersionFormat treats as not legacy.
		Path dbFile = FileSystems.getDefault().getPath(dataDir + File.separator + AirControlServer.dbDir + File.separator + "ac_nodes.dat");
		if (Files.exists(dbFile))
		{
			byte[] versionBytes = readMetaChunk(dbFile);
			// Decodes with the platform default charset.
			return versionBytes != null ? new String(versionBytes) : null;
		}
		return null;
	}
	private final static byte[] LEGACY_DB_CHUNK_MAGIC = new byte[] { 0x20, 0xD, 0x64, 0x28, 0x11, 0x6, 0x1, 0x2D };

	/**
	 * Returns null when the first 8 bytes differ from the magic, or on any IOException, including
	 * EOFException from a file shorter than 8 bytes.
	 */
	private static byte[] readMetaChunk(Path dbFile) {
		try (RandomAccessFile chunkFile = new RandomAccessFile(new File(dbFile.toString()), "r")) {
			byte[] chunkMagic = new byte[LEGACY_DB_CHUNK_MAGIC.length];

			chunkFile.seek(0L);
			chunkFile.readFully(chunkMagic, 0, chunkMagic.length);

			if (!matchesMagic(chunkMagic)) {
				return null;
			}
			// After the 8 magic bytes are read the pointer is at 8, so the seek goes to 8 + 13 =
			// 21, where the 8 version bytes start.
			int skipBytes = 13;
			int chunkVersionId = chunkMagic.length + skipBytes;
			if (chunkFile.getFilePointer() != chunkVersionId) {
				chunkFile.seek((long) chunkVersionId);
			}

			byte[] metaVerBuf = new byte[8];
			// May read fewer than 8 bytes near the end of the file; unread positions stay zero.
			chunkFile.read(metaVerBuf);
			return metaVerBuf;

		} catch (IOException e) {
			Loggers.serverLog.warn("failed reading meta-info chunk for database " + dbFile.toString(), e);
			return null;
		}
	}

	private static boolean matchesMagic(byte[] buf) {
		// Assumes buf is at least as long as the magic, which readMetaChunk guarantees by sizing
		// it to match.
		for (int i = 0; i != LEGACY_DB_CHUNK_MAGIC.length; i++) {
			if (LEGACY_DB_CHUNK_MAGIC[i] != buf[i]) {
				return false;
			}
		}
		return true;
	}
}
