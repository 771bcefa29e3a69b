package unnamed;

import com.alvavia.ac.model.nodes.DownloadableFirmware;
import com.alvavia.ac.update.model.UpdateInfoEntry;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the firmware group's downloadable-firmware nodes in step with the newer firmware found
 * online: one node per version group, added and removed as the online list changes, and the
 * connected clients told of each.
 */
public class FirmwareSync {
    final FirmwareUpdateService service;
    final AirControlServer server;
    final Map<String, DownloadableFirmware> firmwareByVersion = new HashMap<>();

    public FirmwareSync(FirmwareUpdateService service, AirControlServer server) {
        this.service = service;
        this.server = server;
    }

    public void syncFirmware(Collection<UpdateInfoEntry> entries) {
        Set<String> groups = new HashSet<>();
        for (UpdateInfoEntry entry : entries) {
            groups.add(entry.group);
            DownloadableFirmware known = firmwareByVersion.get(entry.group);
            String version = entry.tags.fullVersion.toVersionString();
            if (known != null && version.equals(known.firmwareVersionString)) {
                continue;
            }
            if (known != null) {
                server.removeNodeQuietly(known);
            }
            DownloadableFirmware firmware = new DownloadableFirmware();
            firmware.firmwareVersionString = version;
            firmware.publishedOn = entry.created != null ? (int) (entry.created.getTime() / 1000) : 0;
            firmware.size = entry.file_size;
            firmware.changeLogUrl = entry.upload != null ? entry.upload.get(com.alvavia.ac.update.model.UpdateInfo.CHANGE_LOG_PROPERTY) : null;
            firmware.setParent(server.getFirmwareGroup());
            server.addChildQuietly(firmware, -1);
            firmwareByVersion.put(entry.group, firmware);
        }
        firmwareByVersion.keySet().removeIf(group -> {
            if (groups.contains(group)) {
                return false;
            }
            server.removeNodeQuietly(firmwareByVersion.get(group));
            return true;
        });
    }

    public void removeFirmware(UpdateInfoEntry entry) {
        DownloadableFirmware firmware = firmwareByVersion.remove(entry.group);
        if (firmware != null) {
            server.removeNodeQuietly(firmware);
        }
    }
}
