/*
 * Caches configuration backups, per-device backup history, a RegDomainCache and stored backup
 * blobs for the client, and fetches misses from the AbstractServerState on demand. The first
 * getInstance call creates the single instance and registers a BackupEventListener, which writes
 * into the package-private maps and sets here as model events arrive. fetchBackups and getHistory
 * answer from the caches, batch every miss into one server call, merge the reply and return cached
 * and fetched results together. Registered ItemSink listeners are told of added history entries
 * and of removed backup ids.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.statstracker.ConfigurationBackup;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationBackupManager {
    private AbstractServerState controller;
    /**
     * Maps backup id to backup. It is wrapped in a synchronized map because getOrRequestBackup and
     * the listener use it without holding the manager's lock.
     */
    Map<Integer, ConfigurationBackup> backupsById = Collections.synchronizedMap(new HashMap<>());
    /**
     * Maps device id to a map of backup id to entry. A device with no key counts as a cache miss
     * in getHistory.
     */
    Map<Integer, Map<Integer, BackupHistoryEntry>> historyByDevice = new HashMap<>();

    RegDomainCache deviceFilter = new RegDomainCache();
    ByteEntryStore backupBlobStore = new ByteEntryStore();
    /**
     * Holds backup ids, not device ids. getOrRequestBackup adds one when it sends a request, and
     * onConfigurationBackupReceived removes it.
     */
    Set<Integer> pendingDeviceIds = Collections.synchronizedSet(new HashSet<>());
    private List<ItemSink<BackupHistoryEntry>> listeners = new ArrayList<>();
    private static ConfigurationBackupManager instance;

    private ConfigurationBackupManager(AbstractServerState controller) {
        this.controller = controller;
        controller.registerListener(new BackupEventListener(this, controller));
    }

    /**
     * Later calls return the existing instance and ignore their controller argument.
     */
    public static ConfigurationBackupManager getInstance(AbstractServerState controller) {
        if (instance == null) {
            instance = new ConfigurationBackupManager(controller);
        }

        return instance;
    }

    /**
     * Only entries whose isOutdated is true are removed; current ones are skipped without notice.
     * Each removed id leaves backupsById and its device's map, and a device map left empty is
     * dropped so getHistory reloads that device. exportBackups is called even with an empty list,
     * but listeners are notified only when something was removed.
     */
    public synchronized void removeEntries(Iterable<BackupHistoryEntry> entries) {
        List<Integer> removeIds = new ArrayList<>();
        Collection<Integer> removeEntries = new ArrayList<>();


        for (BackupHistoryEntry entry : entries) {
            if (entry.isOutdated()) {
                int backupId = entry.getId();
                backupsById.remove(backupId);
                int deviceId = entry.getDeviceId();
                Map<Integer, BackupHistoryEntry> entryMap = historyByDevice.get(deviceId);
                if (entryMap != null) {
                    entryMap.remove(entry.getId());
                    if (entryMap.isEmpty()) {
                        historyByDevice.remove(deviceId);
                    }
                }
                removeIds.add(backupId);
                removeEntries.add(backupId);
            }

        }

        controller.exportBackups(removeIds);

        if (!removeEntries.isEmpty()) {
            notifyEntriesRemoved(removeEntries);
        }
    }

    public synchronized boolean matchesFilter(Device device) {
        return deviceFilter.hasRegDomain(device);
    }

    public synchronized List<RegdomainChannelEntry> findItems(Device selectedDevice, String query) {

        return deviceFilter.getRegDomainEntries(selectedDevice, query);
    }

    public synchronized List<RegdomainChannelEntry> findItems(List<Device> devices, String query) {
        return deviceFilter.intersectChannels(devices, query);
    }

    private synchronized boolean hasStoredBackup(Device selectedDevice) {
        return backupBlobStore.hasEntry(selectedDevice.getReservedField2());
    }

    public synchronized byte[] getStoredBackup(Device device) {
        return backupBlobStore.getEntry(device.getReservedField2());
    }

    public synchronized ConfigurationBackup getBackupById(int id) {
        return backupsById.get(id);
    }

    /**
     * For each device, a blob or filter miss is collected only when its flag is set, but a backup
     * miss is always collected. For example, with two devices, one backup cached and both flags
     * false, one id goes into waitIds. The result holds the cached backups first, then every
     * backup in the reply; a null reply leaves only the cached ones.
     */
    public synchronized List<ConfigurationBackup> fetchBackups(List<Device> devices, boolean filterRegDomain, boolean filterStored) {
        List<ConfigurationBackup> results = new ArrayList<>();
        List<Integer> waitIds = new ArrayList<>();
        List<Integer> waitRegDomain = new ArrayList<>();
        List<String> waitStored = new ArrayList<>();


        for (Device device : devices) {
            if (filterStored && !hasStoredBackup(device)) {
                waitStored.add(device.getReservedField2());
            }

            if (filterRegDomain && !matchesFilter(device)) {
                waitRegDomain.add(device.getRegDomainCRC());
            }

            if (backupsById.containsKey(device.getConfigBackupId())) {
                results.add(backupsById.get(device.getConfigBackupId()));
            } else {
                waitIds.add(device.getConfigBackupId());
            }
        }

        // One combined call serves all misses, and with no miss the server is not contacted.
        if (waitIds.size() != 0 || waitRegDomain.size() != 0 || waitStored.size() != 0) {
            ConfigBackupState state = controller.queryEvents(waitIds, waitRegDomain, waitStored);

            if (state != null) {
                deviceFilter.mergeFrom(state.generalConfig, null);
                backupBlobStore.mergeFrom(state.systemConfig);

                // Reply keys are backup ids written as strings; Integer.valueOf throws
                // NumberFormatException for a non-numeric key.
                for (String bid : state.backups.keySet()) {
                    backupsById.put(Integer.valueOf(bid), state.backups.get(bid));
                    results.add(state.backups.get(bid));
                }
            }
        }

        return results;
    }


    /**
     * A device with a loaded map contributes all of its entries, and the rest are fetched together
     * in one getBackups call. A device whose reply holds no backups gets no map, so it is asked
     * for again on the next call. ArrayList.add always returns true, so each fetched entry
     * triggers notifyEntryAdded.
     */
    public synchronized List<BackupHistoryEntry> getHistory(List<Device> devices) {


        List<BackupHistoryEntry> results = new ArrayList<>();
        List<Integer> waitIds = new ArrayList<>();

        for (Node device : devices) {
            Map<Integer, BackupHistoryEntry> history = historyByDevice.get(device.id);
            if (history == null) {
                waitIds.add(device.id);
            } else {
                results.addAll(history.values());
            }
        }

        if (!waitIds.isEmpty()) {
            List<ConfigurationBackup> serverBackups = controller.getBackups(waitIds);
            for (ConfigurationBackup backup : serverBackups) {
                int devId = backup.devId;
                Device device = (Device) controller.getNodeById(devId);
                Map<Integer, BackupHistoryEntry> deviceEntries = historyByDevice.computeIfAbsent(devId, i -> new HashMap<>());
                BackupHistoryEntry entry = new BackupHistoryEntry(backup, device);
                deviceEntries.put(entry.getId(), entry);
                if (results.add(entry)) {
                    notifyEntryAdded(entry);
                }
            }
        }

        return results;

    }


    /**
     * Returns the cached backup, or null after asking the server. The request is sent only when
     * the id is not already pending, so repeated calls before the reply arrives send a single
     * request.
     */
    public ConfigurationBackup getOrRequestBackup(int id) {
        ConfigurationBackup result = backupsById.get(id);

        if (result == null) {
            if (!pendingDeviceIds.contains(id)) {
                pendingDeviceIds.add(id);
                controller.setOptions(id, false, false);
            }
        } else {
            return result;
        }

        return null;
    }


    /**
     * The contains check uses the sink's equals, so an equal sink is added only once.
     */
    public void addListener(ItemSink<BackupHistoryEntry> sink) {
        if (!listeners.contains(sink)) {
            listeners.add(sink);
        }
    }

    public void removeListener(ItemSink<BackupHistoryEntry> sink) {
        listeners.remove(sink);
    }

    void notifyEntryAdded(BackupHistoryEntry entry) {
        for (ItemSink<BackupHistoryEntry> listener : listeners) {
            listener.remove(entry);
        }
    }

    void notifyEntriesRemoved(Collection<Integer> entryIds) {
        for (ItemSink<BackupHistoryEntry> listener : listeners) {
            listener.touchAll(entryIds);
        }
    }
}
