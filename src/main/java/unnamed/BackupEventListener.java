/*
 * Keeps a ConfigurationBackupManager's caches in step with model events. Tree events of three
 * kinds are handled. A ConfigBackupEvent adds a history entry to its device's map. An
 * IntegerListData drops the listed backup ids from both caches and tells listeners. An
 * IntValueRecord evicts a device's current backup and calls setOptions with both flags true, where
 * getOrRequestBackup passes false, false. A received backup fills the manager's blob store, filter
 * cache and backup map, after its pending mark is cleared.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.statstracker.ConfigurationBackup;

import java.util.List;
import java.util.Map;

class BackupEventListener extends NoOpModelListener {

    final ConfigurationBackupManager manager;
    final AbstractServerState context;

    BackupEventListener(ConfigurationBackupManager manager, AbstractServerState context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onTreeEvent(TreeEvent event) {
        if (event instanceof ConfigBackupEvent) {
            ConfigBackupEvent backupEvent = (ConfigBackupEvent) event;
            Device device = (Device) context.getNodeById(backupEvent.devId);
            Map<Integer, BackupHistoryEntry> deviceEntries = manager.historyByDevice.get(backupEvent.getDeviceId());


            // A missing map means the device's history was never loaded. getHistory will fetch it
            // in full later, so no map is created here.
            if (deviceEntries != null) {
                BackupHistoryEntry entry = new BackupHistoryEntry(backupEvent, device);
                // The id check keeps a repeated event from notifying listeners twice for the same
                // backup.
                if (!deviceEntries.containsKey(entry.getId())) {
                    deviceEntries.put(entry.getId(), entry);
                    manager.notifyEntryAdded(entry);
                }

            }

        } else if (event instanceof IntegerListData) {
            List<Integer> backupIds = ((IntegerListData) event).getValues();

            for (Integer id : backupIds) {
                manager.backupsById.remove(id);

                // Only the id is known here, not its device, so every device's map is searched.
                for (Map<Integer, BackupHistoryEntry> entries : manager.historyByDevice.values()) {
                    entries.remove(id);
                }
            }

            manager.notifyEntriesRemoved(backupIds);
        } else if (event instanceof IntValueRecord) {
            IntValueRecord deviceEvent = (IntValueRecord) event;
            Device device = (Device) context.getNodeById(deviceEvent.value);
            if (device != null && device.hasConfigBackup()) {
                int backupId = device.getConfigBackupId();
                manager.backupsById.remove(backupId);
                context.setOptions(backupId, true, true);
            }
        }
    }

    @Override
    public void onConfigurationBackupReceived(ConfigBackupEntry entry) {
        ConfigurationBackup backup = entry.getBackup();

        // The pending mark is cleared even when the early return below skips caching, so a later
        // getOrRequestBackup can ask for this id again.
        manager.pendingDeviceIds.remove(backup.id);

        if (entry.isEnabled()) {
            return;
        }
        Device device = context.getDeviceById(backup.devId);
        byte[] blob = entry.getData();

        if (blob != null) {
            manager.backupBlobStore.putEntry(device.getReservedField2(), blob);
        }

        RegDomainCache filter = entry.getSource();

        if (filter != null) {
            manager.deviceFilter.mergeFrom(filter, null);
        }

        int id = backup.id;
        manager.backupsById.put(id, backup);
    }
}
