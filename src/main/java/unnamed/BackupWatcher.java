/*
 * Runs a background thread that follows delete and modify events in the backup folder and mirrors
 * them into the owning BackupManager's maps and listeners. startWatching registers the folder and
 * starts the thread; stopWatching interrupts and joins it. Each batch of events is grouped per
 * file, with consecutive repeats of one kind collapsed. The batch is then applied in order:
 * deletes drop known entries, while modifies refresh a known entry's size or register an unknown
 * .pgdmp file as new.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class BackupWatcher implements Runnable {

    private Path backupFolder;
    private WatchService watchService;
    private Thread watchThread;
    final BackupManager owner;

    BackupWatcher(BackupManager owner, Path backupFolder) {
        this.owner = owner;
        this.backupFolder = backupFolder;
    }

    public void startWatching() throws IOException {
        owner.server.logDebug("Starting to watch backup folder " + backupFolder.toString());
        watchService = FileSystems.getDefault().newWatchService();
        // No ENTRY_CREATE is registered; a new file is noticed through its modify events, which
        // run treats as an addition when the name is unknown.
        backupFolder.register(watchService, StandardWatchEventKinds.ENTRY_DELETE, StandardWatchEventKinds.ENTRY_MODIFY);
        watchThread = new Thread(this);
        watchThread.setName("Backup changes watcher thread");
        watchThread.start();
    }

    public void stopWatching() {
        try {
            if (watchThread != null) {
                // The interrupt ends a blocked take or sleep in run with InterruptedException, so
                // join can return.
                watchThread.interrupt();
                watchThread.join();
            }
        } catch (InterruptedException e) {
            // just returning
        }
    }

    @Override
    public void run() {
        try {
            // LinkedHashMap keeps files in the order their first event arrived; the map is reused
            // and cleared for each key.
            Map<Path, List<WatchEvent<?>>> events = new LinkedHashMap<>();
            for (;;) {
                WatchKey key = watchService.take();
                if (key != null) {
                    events.clear();
                    collectEvents(events, key);
                    for (List<WatchEvent<?>> eventList : events.values()) {
                        for (WatchEvent<?> event : eventList) {
                            WatchEvent.Kind<?> kind = event.kind();
                            if (StandardWatchEventKinds.ENTRY_DELETE == kind) {
                                handleDelete(event);
                            } else if (StandardWatchEventKinds.ENTRY_MODIFY == kind) {
                                final Path modifiedFile = (Path) event.context();
                                final String modifiedName = modifiedFile.getFileName().toString();
                                final BackupInfo backupEntry = owner.infosByFileName.get(modifiedName);
                                if (backupEntry != null) {
                                    handleModify(backupEntry, modifiedName, modifiedFile);
                                } else {
                                    handleAdd(modifiedName, modifiedFile);
                                }
                            }
                        }
                    }
                    // reset comes after draining the events so the key can report more; false
                    // means the folder can no longer be watched, which ends the thread.
                    boolean valid = key.reset();
                    if (!valid) {
                        break;
                    }
                    // The pause lets further events gather in the key, to be handled together in
                    // the next batch.
                    Thread.sleep(1000);
                }
            }
        } catch (InterruptedException e) {
            // just returning
        } catch (Exception e) {
            // Any other exception, such as one thrown by a listener, stops the watcher after
            // logging.
            owner.server.logError("Exiting backup watcher", e);
        }
    }

    private void collectEvents(Map<Path, List<WatchEvent<?>>> result, WatchKey key) {
        for (WatchEvent<?> event : key.pollEvents()) {
            final Path path = (Path) event.context();
            final List<WatchEvent<?>> eventsForPath = result.get(path);
            if (eventsForPath == null) {
                final ArrayList<WatchEvent<?>> eventList = new ArrayList<WatchEvent<?>>();
                result.put(path, eventList);
                eventList.add(event);
            } else {
                // Example: MODIFY, MODIFY, DELETE, MODIFY for a.pgdmp gives [MODIFY, DELETE,
                // MODIFY]; only a repeat of the directly preceding kind is dropped.
                final WatchEvent<?> lastEvent = eventsForPath.get(eventsForPath.size() - 1);
                if (lastEvent.kind() != event.kind()) {
                    eventsForPath.add(event);
                }
            }
        }
    }

    private void handleDelete(WatchEvent<?> event) {
        String deleted = ((Path) event.context()).getFileName().toString();
        // Unknown or non-.pgdmp names are ignored, so deleting a file that was never registered
        // notifies no one.
        if (deleted.endsWith(".pgdmp") && owner.infosByFileName.containsKey(deleted)) {
            owner.server.logDebug("Removing backup info " + deleted);
            BackupInfo backupDeleted = owner.infosByFileName.remove(deleted);
            forgetBackup(backupDeleted);
            for (BackupListener listener : owner.listeners) {
                listener.onRemoved(backupDeleted);
            }
        }
    }

    private void handleAdd(String fileName, Path path) {
        if (fileName.endsWith(".pgdmp")) {
            owner.server.logDebug("Adding backup info " + fileName);
            try {
                // The event context is relative to the watched folder, hence the resolve; register
                // returns the existing entry if readNext got there first.
                owner.register(fileName, backupFolder.resolve(path));
            } catch (IOException e) {
                owner.server.logError("Backup add notification failed", e);
            }
        }
    }

    private void handleModify(BackupInfo backupEntry, String modifiedName, Path modifiedFile) {
        if (modifiedName.endsWith(".pgdmp")) {
            owner.server.logDebug("Updating backup info " + modifiedName);
            try {
                final Path fullPath = backupFolder.resolve(modifiedFile);
                // Builds a throwaway entry only to read the current size; the stored entry keeps
                // its id, name and sort order.
                final BackupInfo backupInfoUpdate = owner.readBackupInfo(fullPath);
                backupEntry.setTimestamp(backupInfoUpdate.getTimestamp());
                for (BackupListener listener : owner.listeners) {
                    listener.onChanged(backupEntry);
                }
            } catch (IOException e) {
                owner.server.logError("Backup update notification failed", e);
            }
        }
    }

    private void forgetBackup(BackupInfo info) {
        if (info != null) {
            // Drops the id mapping so findById stops returning the deleted entry.
            owner.fileNamesByIds.remove(info.getId());
        }
    }

}
