/*
 * Moves the database to version 8 by copying configuration change text from stored events into the
 * matching configuration backups. migrate first reads every event segment timestamp, then walks
 * the timestamps in ascending order in batches of 30 through EventIdBatchSource, which calls
 * collectDetails to fill a shared map keyed by backup id. The distinct ids in that map are then
 * fed in batches through ConfigDetailsBatchWriter, which loads the backups and calls writeDetails
 * to rewrite the properties column of each one. Both phases use one Database handle and are
 * committed together at the end. A failure rolls back and is only logged.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alvavia.ac.statstracker.ConfigurationBackup;
import com.alvavia.ac.storage.migration.ServerMigration;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import lombok.SneakyThrows;
import org.postgresql.util.PGobject;

public class ConfigurationDetailsMigration {
  private Gson gson;

  public void migrate(StorageContext d) {
    Loggers.serverLog.info("Migrating database to version 8");
    // The Gson instance is created here, so writeDetails depends on migrate having started.
    this.gson = new GsonBuilder().create();
    DataSource fsqlDs = d.getConnection().getDataSource();
    try (Database in = new CountingDatabase(fsqlDs)) {
      try {
        in.getConnection();
        // Later steps that go through the context now use this same Database, so the final commit
        // or rollback covers them.
        d.setConnection(in);

        // 1. we need to iterate through event batches to extract configuration details from events
        TimestampedTableSql tempSource = new TimestampedTableSql();
        TimeSegmentQuery eventSource = new TimeSegmentQuery(in, tempSource);
        String kindEventsTable = SqlUtil.qualify(d.getSchemaName(), "day_events");
        PendingLookup timestamps = new PendingLookup(kindEventsTable);
        loadEventTimestamps(timestamps, in);
        // The timestamps are copied and sorted so that segments are visited in ascending order;
        // sort(null) uses natural Integer ordering.
        List<Integer> sortedIds = new ArrayList<>(timestamps.getBuckets());
        sortedIds.sort(null);

        Iterator<Integer> iterator = sortedIds.iterator();
        Map<Integer, ConfigDetail> detailsMap = new HashMap<>();
        // The expected count equals sortedIds.size(), so the iterator is consumed right to its
        // end.
        processInBatches(new EventIdBatchSource(this, iterator, timestamps, eventSource, detailsMap), timestamps.getBuckets().size(),
            "Collecting configuration details");

        // now that we have detailsMap, continue and update existing config backups in the database
        AbstractConfigurationBackupStore configStore = (AbstractConfigurationBackupStore) d.getOwner().getGauges();
        String configBackupsTable = SqlUtil.qualify(d.getSchemaName(), configStore.tableName);

        // collect the distinct ids whose configuration details are updated
        Collection<Integer> targetIds = new HashSet<>();
        for (ConfigDetail detail : detailsMap.values()) {
          // The HashSet drops repeated ids, so each backup is fetched and updated once.
          targetIds.add(detail.configId);
        }

        // 2. write configuration details back to the database
        Iterator<Integer> detailsSource = targetIds.iterator();
        processInBatches(new ConfigDetailsBatchWriter(this, detailsSource, configStore, detailsMap, in, configBackupsTable), targetIds.size(),
            "Updating configuration details");

        // The commit happens only after both phases finish, and a failure in either phase rolls
        // back both.
        in.commit();
      } catch (Exception e) {
        in.rollback();
        Loggers.serverLog.error("Failed to update configuration details", e);
      }

      // This runs after the catch, so the version is set to 8 even when the update failed and was
      // rolled back.
      ServerMigration.setDbVersion(d.getOwner().getSettingsProvider(), 8d);
    }
  }

  @SneakyThrows
  final void writeDetails(Map<Integer, ConfigurationBackup> batch, Map<Integer, ConfigDetail> detailsMap, Database in, String configBackupsTable) {
    Connection con = in.getConnection();
    // Builds UPDATE <table> SET properties = ? WHERE configid = ?, where the column names are
    // fixed and only the table varies.
    String updateStmt = MessageFormat.format("UPDATE {0} SET {1} = ? WHERE {2} = ?", configBackupsTable, "properties", "configid");
    try (PreparedStatement stmt = con.prepareStatement(updateStmt)) {
      for (ConfigurationBackup backup : batch.values()) {
        // Backups with no collected detail are skipped and never added to the batch.
        ConfigDetail detail = detailsMap.get(backup.getId());
        if (detail != null) {
          // The whole backup, carrying its new details, is serialized by Gson and stored as jsonb,
          // replacing the previous properties value.
          backup.details = detail.details;
          PGobject jsonObject = new PGobject();
          jsonObject.setType("jsonb");
          jsonObject.setValue(gson.toJson(backup));
          stmt.setObject(1, jsonObject);
          stmt.setInt(2, backup.id);
          stmt.addBatch();
        }
      }
      // This runs even when no row was added. SQL errors escape unchecked through @SneakyThrows
      // and reach the rollback in migrate.
      stmt.executeBatch();
    } finally {
      // The Database handle is closed after every batch, whether or not the update succeeded.
      in.close();
    }
  }

  /**
   * Reads the device events of the selected segments and extracts the configuration details into a map.
   */
  void collectDetails(TimeSegmentQuery eventSource, PendingLookup timestamps, Map<Integer, ConfigDetail> detailsMap) {
    Collection<BatchSlot> collection = eventSource.loadSegments(timestamps);
    for (BatchSlot targetEventBatch : collection) {
      Collection<DeviceEvent> events = targetEventBatch.getBatch().getEvents();
      for (DeviceEvent e : events) {
        if (e instanceof ConfigBackupEvent) {
          ConfigBackupEvent event = (ConfigBackupEvent) e;

          // update configuration details
          String msg = event.details;
          // Null or empty details carry nothing to copy and are ignored.
          if (msg != null && !msg.isEmpty()) {
            // Texts that report zero changes are skipped so they never overwrite a backup. A later
            // event for the same backupId replaces the earlier entry.
            if (!msg.startsWith("0 change(s):")) {
              detailsMap.put(event.backupId, new ConfigDetail(this, msg, event.backupId));
            }
          }
        }
      }
    }
  }

  private void loadEventTimestamps(PendingLookup timestamps, Database in) {
    try {
      Calendar timestampCal = SqlUtil.gmtCalendar();

      Connection con = in.getConnection();
      try {
        try (Statement stmt = con.createStatement()) {
          // Reads every timestamp in the day_events table, and each one becomes a bucket to
          // process.
          String query = "SELECT timestamp FROM " + timestamps.getTableName();
          try (ResultSet rs = stmt.executeQuery(query)) {
            while (rs.next()) {
              // The GMT calendar makes the stored value be read as UTC rather than in the JVM's
              // default zone.
              Timestamp timestampTs = rs.getTimestamp(1, timestampCal);
              timestamps.getBuckets().add(TimeUtil.dateToTimestamp(timestampTs));
            }
          }
        }
      } catch (SQLException e) {
        // The error is logged and swallowed, which leaves the buckets partly filled or empty. With
        // no buckets, the first phase does nothing.
        Loggers.serverLog.error("Failed to extract all event segment timestamp.", e);
      }
    } finally {
      in.close();
    }
  }

  /**
   * Pulls exactly numExpected items from the source and flushes every 30. With 65 items,
   * writeBatch gets 30 as batch 1, then 30 as batch 2, then the last 5 logged as batch 3. With 60
   * items there is no tail call.
   */
  private <T> void processInBatches(BatchSource<T> eventSource, int numExpected, String task) {
    List<T> eventIds = new ArrayList<>();
    int numRead = 0;
    int batchSize = 30;
    while (numRead < numExpected) {
      eventIds.add(eventSource.next());
      numRead++;
      if (numRead % batchSize == 0) {
        Loggers.serverLog.info(task + ": batch " + numRead / batchSize);
        eventSource.writeBatch(eventIds);
        // The same list object is reused after clearing, so a writeBatch implementation must copy
        // whatever it keeps.
        eventIds.clear();
      }
    }
    if (!eventIds.isEmpty()) {
      Loggers.serverLog.info(task + ": batch " + ((numRead / batchSize) + 1));
      eventSource.writeBatch(eventIds);
    }
  }
}
