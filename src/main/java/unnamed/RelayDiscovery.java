package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Discovery through a device: runs the device's own discovery ("discover -j") over SSH and reads
 * the devices it lists from its JSON answer.
 */
public class RelayDiscovery {
    static final int TIMEOUT = 30 * 1000;

    /**
     * Returns the devices the relay device sees, or null when it cannot be asked.
     */
    public static List<Device> discoverDevices(Device atDevice, AbstractServerState model, String upstreamIface) {
        try (DeviceSessionTask session = new DeviceSessionTask(atDevice, model)) {
            return parseDevices(session.executeCommand("discover -j", TIMEOUT));
        } catch (RuntimeException e) {
            Loggers.serverLog.debug("discovery through " + atDevice + " failed: " + e);
            return null;
        }
    }

    /**
     * Reads {"devices": [{"hwaddr", "ipv4", "hostname", "product", "wmode", "essid"}, ...]}.
     */
    static List<Device> parseDevices(String json) {
        List<Device> result = new ArrayList<>();
        JsonElement list = JsonParser.parseString(json).getAsJsonObject().get("devices");
        if (list == null) {
            return result;
        }
        for (JsonElement element : list.getAsJsonArray()) {
            JsonObject entry = element.getAsJsonObject();
            if (!entry.has("hwaddr")) {
                continue;
            }
            Device device = new Device();
            device.setMac(NetUtils.normalizeMac(entry.get("hwaddr").getAsString()));
            device.setIp(entry.has("ipv4") ? entry.get("ipv4").getAsString() : "");
            device.setHostname(entry.has("hostname") ? entry.get("hostname").getAsString() : null);
            device.setProduct(entry.has("product") ? entry.get("product").getAsString() : null);
            device.setEssid(entry.has("essid") ? entry.get("essid").getAsString() : null);
            if (entry.has("wmode")) {
                int wmode = entry.get("wmode").getAsInt();
                if (wmode >= 0 && wmode < Device.WMODE_NAMES.length) {
                    device.setWmode(wmode);
                }
            }
            device.setFirmwareVersion("unknown");
            device.setMacIpPairs(new ArrayList<>(Collections.singletonList(new AddressPair(device.getMac(), device.getIp()))));
            result.add(device);
        }
        return result;
    }
}
