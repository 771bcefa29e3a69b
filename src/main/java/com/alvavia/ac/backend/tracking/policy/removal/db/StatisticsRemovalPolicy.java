/*
 * Prunes the seconds, minutes and hours statistics tables in ac2, each against its own age limit,
 * twelve months by default. All three deletions share one connection and one commit, and the
 * tables are compacted only after that commit succeeds. The three intervals are saved under tags
 * 15, 16 and 17 after the base fields.
 */
package com.alvavia.ac.backend.tracking.policy.removal.db;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.backend.tracking.policy.removal.TimeInterval;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;

import javax.sql.DataSource;

import unnamed.BinaryCodec;
import unnamed.Database;
import unnamed.Loggers;
import unnamed.SqlUtil;

public class StatisticsRemovalPolicy extends DataRecordRemovalPolicy {

	@Expose private TimeInterval secondsDeleteInterval = new TimeInterval(12, TimeInterval.MONTHS);

	@Expose private TimeInterval minutesDeleteInterval = new TimeInterval(12, TimeInterval.MONTHS);

	@Expose private TimeInterval hoursDeleteInterval = new TimeInterval(12, TimeInterval.MONTHS);

	public StatisticsRemovalPolicy() {
		setName("statisticsRemovalPolicy");
	}

	@Override
	public void reset() {
		// The session is closed when this block ends; a null session is skipped by
		// try-with-resources and only logged.
		try (Database session = getSession()) {
			if (session == null) {
				Loggers.serverLog.warn("Failed to initialize db session.");
				return;
			}
			Connection con = session.getConnection();
			final String deleteStatementTpl =
					"DELETE FROM {0} WHERE timestamp < ?";
			// Captured once so that all three cutoffs are measured from the same instant and do
			// not drift between statements.
			final long currentTime = System.currentTimeMillis();

			final String secondsTable = SqlUtil.qualify("ac2", "seconds_statistics");
			final String minutesTable = SqlUtil.qualify("ac2", "minutes_statistics");
			final String hoursTable = SqlUtil.qualify("ac2", "hours_statistics");
			try {
				// With the default 12 MONTHS, each cutoff is now minus the length of twelve
				// calendar months taken from the interval's calendar, which is 365 or 366 days.
				deleteOlderThan(MessageFormat.format(deleteStatementTpl, secondsTable),
						currentTime - secondsDeleteInterval.getPeriodInMillis(), con);
				deleteOlderThan(MessageFormat.format(deleteStatementTpl, minutesTable),
						currentTime - minutesDeleteInterval.getPeriodInMillis(), con);
				deleteOlderThan(MessageFormat.format(deleteStatementTpl, hoursTable),
						currentTime - hoursDeleteInterval.getPeriodInMillis(), con);
				// The commit comes after all three deletes; if any of them throws, the catch rolls
				// back the session and skips every compaction.
				session.commit();

				final DataSource dataSource = session.getDataSource();
				// Each compaction opens its own connection and logs its own failure, so one
				// failing table does not stop the next.
				vacuumTable(secondsTable, dataSource);
				vacuumTable(minutesTable, dataSource);
				vacuumTable(hoursTable, dataSource);

			} catch (SQLException e) {
				session.rollback();
				Loggers.serverLog.error("Failed to execute statistics removal policy", e);
			}
		}
	}

	public TimeInterval getSecondsDeleteInterval() {
		return secondsDeleteInterval;
	}

	public void setSecondsDeleteInterval(TimeInterval secondsDeleteInterval) {
		this.secondsDeleteInterval = secondsDeleteInterval;
	}

	public TimeInterval getMinutesDeleteInterval() {
		return minutesDeleteInterval;
	}

	public void setMinutesDeleteInterval(TimeInterval minutesDeleteInterval) {
		this.minutesDeleteInterval = minutesDeleteInterval;
	}

	public TimeInterval getHoursDeleteInterval() {
		return hoursDeleteInterval;
	}

	public void setHoursDeleteInterval(TimeInterval hoursDeleteInterval) {
		this.hoursDeleteInterval = hoursDeleteInterval;
	}

	/*
	 * Binary Serialization Methods
	 */

	@Override
	public void saveAsBinary(final BinaryCodec writer) {
		super.saveAsBinary(writer);
		writer.writeObject(secondsDeleteInterval, 15);
		writer.writeObject(minutesDeleteInterval, 16);
		writer.writeObject(hoursDeleteInterval, 17);
	}

	@Override
	public void loadFromBinary(final BinaryCodec reader) {
		super.loadFromBinary(reader);
		secondsDeleteInterval = (TimeInterval) reader.readObject(15);
		minutesDeleteInterval = (TimeInterval) reader.readObject(16);
		hoursDeleteInterval = (TimeInterval) reader.readObject(17);
	}
}
