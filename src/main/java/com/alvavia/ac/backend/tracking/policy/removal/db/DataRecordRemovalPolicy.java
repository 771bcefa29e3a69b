/*
 * Base for removal policies that work on database tables. Setting the tree model also builds a
 * database session, and subclasses use the shared helpers to delete rows older than a cutoff and
 * then compact the table.
 */
package com.alvavia.ac.backend.tracking.policy.removal.db;

import com.alvavia.ac.backend.tracking.policy.removal.AbstractRemovalPolicy;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;

import javax.sql.DataSource;

import unnamed.AirControlServer;
import unnamed.DatabaseManager;
import unnamed.Database;
import unnamed.Loggers;
import unnamed.ServiceRegistry;
import unnamed.SqlUtil;
import unnamed.TreeManager;

public abstract class DataRecordRemovalPolicy extends AbstractRemovalPolicy {

	private Database session;
	private Calendar gmtCalendar = SqlUtil.gmtCalendar();

	@Override
	public void setInterval(final TreeManager vf) {
		super.setInterval(vf);
		final ServiceRegistry dbm = ((AirControlServer) vf).getDatabase();
		// The model must be the server type cast above. A session is built only when its database
		// registry is a DatabaseManager; otherwise the field keeps its earlier value, which is
		// null at first.
		if (dbm instanceof DatabaseManager) {
			final DataSource dataSource = ((DatabaseManager) dbm).getDataSource();
			session = new Database(dataSource);
		}
	}

	public Database getSession() {
		return session;
	}

	/**
	 * Despite the parameter name, the first argument is a complete statement with one timestamp
	 * placeholder; committing is left to the caller.
	 */
	void deleteOlderThan(String tableName, long millis, Connection connection) throws SQLException {
		try (PreparedStatement statement = connection.prepareStatement(tableName)) {
			// must use java.sql.Timestamp
			Timestamp deleteTime = new Timestamp(millis);
			statement.setTimestamp(1, deleteTime, gmtCalendar);
			statement.executeUpdate();
		}
	}

	static void vacuumTable(String table, DataSource dataSource) {
		try (Connection connection = dataSource.getConnection();
				Statement statement = connection.createStatement()) {
			// Uses its own connection, and an SQLException is logged rather than thrown, so a
			// failed compaction never aborts the caller.
			statement.executeUpdate("VACUUM " + table);
		} catch (SQLException e) {
			Loggers.serverLog.error("Failed to compact table '" + table + "'", e);
		}
	}
}
