/*
 * Deletes rows of ac2.day_events whose timestamp is older than now minus a configurable interval,
 * twelve months by default, then compacts the table. The interval is saved under tag 15 after the
 * base fields.
 */
package com.alvavia.ac.backend.tracking.policy.removal.db;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.backend.tracking.policy.removal.TimeInterval;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;

import unnamed.BinaryCodec;
import unnamed.Database;
import unnamed.Loggers;
import unnamed.SqlUtil;

public class EventsDataRemovalPolicy extends DataRecordRemovalPolicy {

	@Expose private TimeInterval timeInterval = new TimeInterval(12, TimeInterval.MONTHS);

	public EventsDataRemovalPolicy() {
		setName("eventsRemovalPolicy");
	}

	@Override
	public void reset() {
		// Try-with-resources accepts a null session and skips closing it, so the early return is
		// allowed; otherwise the session is closed when reset ends.
		try (Database session = getSession()) {
			if (session == null) {
				Loggers.serverLog.warn("Failed to initialize db session.");
				return;
			}
			Connection con = session.getConnection();
			final String deleteStatementTpl =
					"DELETE FROM {0} WHERE timestamp < ?";

			// For example, an interval of 3 DAYS gives 3 × 86,400,000 = 259,200,000 ms, so rows
			// older than three days before now are removed.
			final long deleteTime = System.currentTimeMillis() - timeInterval.getPeriodInMillis();
			final String dayEventsTable = SqlUtil.qualify("ac2", "day_events");
			try {
				deleteOlderThan(MessageFormat.format(deleteStatementTpl, dayEventsTable), deleteTime, con);
				session.commit();
				// Compaction runs only after the commit succeeds; if the delete fails, the session
				// is rolled back and the table is not compacted.
				vacuumTable(dayEventsTable, session.getDataSource());
			} catch (SQLException e) {
				session.rollback();
				Loggers.serverLog.error("Failed to execute statistics removal policy", e);
			}
		}

	}

	public TimeInterval getTimeInterval() {
		return timeInterval;
	}

	public void setTimeInterval(TimeInterval timeInterval) {
		this.timeInterval = timeInterval;
	}

	/*
	 * Binary Serialization Methods
	 */

	@Override
	public void saveAsBinary(final BinaryCodec writer) {
		super.saveAsBinary(writer);
		writer.writeObject(timeInterval, 15);
	}

	@Override
	public void loadFromBinary(final BinaryCodec reader) {
		super.loadFromBinary(reader);
		timeInterval = (TimeInterval) reader.readObject(15);
	}
}
