/*
 * Reports size, free and used space for the writable volumes of the default file system, filtered
 * by a comma-separated list of names. getSpaceInfos parses the filter, then collects stores that
 * report nonzero total space and are not read-only, each keyed by a name taken from its text form.
 * Each selected store becomes a SpaceInfo.
 */
package unnamed;

import com.alvavia.ac.model.SpaceInfo;

import java.io.IOException;
import java.nio.file.FileStore;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class DiskSpaceCollector {

    /**
     * Matching ignores case: the filter is lowercased, as is each store name before lookup, and
     * "all" selects every store. For example, " Data, ALL" parses to {"data", "all"}.
     * requestedVolumes must not be null, because split is called on it. A store whose space query
     * throws IOException is left out, and results are keyed by name, so duplicate names yield one
     * entry.
     */
    public static Collection<SpaceInfo> getSpaceInfos(final String requestedVolumes) {
        final Collection<String> selectedVolumes = parseFilter(requestedVolumes);
        final boolean includeAll = selectedVolumes.contains("all");
        final Map<String, SpaceInfo> infoMap = new HashMap<>();
        final Map<String, FileStore> writableStores = getWritableStores();

        for (final String storeName : writableStores.keySet()) {
        	
            try {

                if (!includeAll && !selectedVolumes.contains(storeName.toLowerCase())) {
                    continue;
                }

                final SpaceInfo spaceInfo = buildSpaceInfo(storeName, writableStores.get(storeName));

                Loggers.serverLog.debug("Adding volume info: " + spaceInfo);
                infoMap.put(spaceInfo.getName(), spaceInfo);

            } catch (final IOException e) {

            }
        }

        return new ArrayList<>(infoMap.values());
    }

    private static Map<String, FileStore> getWritableStores() {
        final Map<String, FileStore> stores = new HashMap<>();
        FileSystem fileSystem = FileSystems.getDefault();

        for (final FileStore store : fileSystem.getFileStores()) {
            try {
            	
                // Stores reporting zero total space, or read-only ones, are skipped; stores
                // sharing a volume name overwrite one another in this map.
                if (store.getTotalSpace() > 0 && !store.isReadOnly()) {
                    stores.put(getVolumeName(store), store);
                }
            } catch (final IOException e) {
                // ignore
            }
        }

        return stores;
    }

    private static String getVolumeName(final FileStore store) {
        // Takes the first space-separated token and strips one pair of surrounding parentheses, so
        // "(abc) x" gives "abc".
        String name = store.toString().split(" ")[0];

        if (name.charAt(0) == '(' && name.charAt(name.length() - 1) == ')') {
            name = name.substring(1, name.length() - 1);
        }
        return name;
    }

    private static Collection<String> parseFilter(final String requestVariable) {
        final Collection<String> selectedVolumes = new HashSet<>();
        final String[] volumes = requestVariable.split(",");

        for (final String volume : volumes) {
            selectedVolumes.add(volume.trim().toLowerCase());
        }
        return selectedVolumes;
    }

    private static SpaceInfo buildSpaceInfo(final String storeName, final FileStore store) throws IOException {

        final SpaceInfo spaceInfo = new SpaceInfo();

        spaceInfo.setName(storeName);
        final long totalSpace = store.getTotalSpace();
        spaceInfo.setTotalSpace(totalSpace);
        // Max and total are set to the same value, and used space is total minus usable: 500 total
        // and 120 usable give 380 used.
        spaceInfo.setMaxSpace(totalSpace);
        final long freeSpace = store.getUsableSpace();
        spaceInfo.setFreeSpace(freeSpace);
        spaceInfo.setUsedSpace(totalSpace - freeSpace);

        return spaceInfo;
    }

    public static final UnitFormatter SIZE_UNITS = new UnitFormatter(
        new Object[] {
            1024, 1, "B", // size is below binary kilo - use bytes
            1048576, 1024, "KB", // size is below binary mega - use KiB
            1073741824, 1048576, "MB", // size is below binary giga - use MiB
            UnitFormatter.MAX, 1073741824, "GB"
            // there are no other cases
        });

}
