/*
 * Tracks, as a model listener, the newest available firmware for each build key and how many
 * devices run each key. A change to a firmware node triggers rebuild, which derives the version
 * map again from the firmware group and recounts the devices. An added device is synced on its
 * own. Moves into or out of the removed and ignored groups adjust the counts. refresh runs a first
 * rebuild and then registers the listener. Methods that rebuild or change counts are synchronized
 * on the instance.
 */
package unnamed;

import com.alvavia.ac.model.FirmwareVersion;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.Firmware;
import com.alvavia.lib.tree.Node;

import lombok.val;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FirmwareIndex extends NoOpModelListener {

  protected AbstractServerState controller;
  private Map<String, FirmwareVersion> firmwareVersions = new HashMap<>();
  /**
   * Device count per versionKey; a key whose count drops to zero is removed, so getVersionKeys
   * returns only keys with a nonzero count.
   */
  private Map<String, Integer> deviceCounts = new HashMap<>();

  public FirmwareIndex(AbstractServerState controller) {
    this.controller = controller;
  }

  @Override
  public void onNodeAdded(Node node, int position) {
    if (node instanceof Firmware) {
      rebuild();
    } else if (node.isDevice()) {
      syncDevice((Device) node);
    }
  }

  @Override
  public void onNodeUpdated(Node node) {
    if (node instanceof Firmware) {
      rebuild();
    }
  }

  @Override
  public void onNodeRemoved(int nodeId) {
    val node = controller.getNodeById(nodeId);
    if (node instanceof Firmware) {
      rebuild();
    }
  }

  @Override
  public void onNodeReparented(Node node, int oldParentId) { // ensure device counters are adjusted when a device is moved
    if (node.isDevice()) {
      val dev = (Device) node;
      val newParent = node.getParent();
      // A move into either group decrements, even when the device comes from the other group; only
      // a move out of one of them to another parent increments.
      if (newParent == controller.getRemovedDevicesGroup() || newParent == controller.getIgnoredDevicesGroup()) {
        adjustCount(dev, -1);
      } else if (oldParentId == controller.getRemovedDevicesGroup().id || oldParentId == controller.getIgnoredDevicesGroup().id) {
        adjustCount(dev, +1);
      }
    }
  }

  private static Map<String, FirmwareVersion> buildFirmwareIndex(AbstractServerState controller) {
    boolean includeBeta = controller.getServerSettings().isCheckForBetaFirmwareUpdates();
    val fwIndex = new HashMap<String, FirmwareVersion>();
    for (val firmware : controller.getFirmwareGroup().<Firmware>collectNodesByClass(Firmware.class)) {
      val fwv = firmware.getFirmwareVersion();
      // Versions with a special prefix that are not final are kept only when the server settings
      // enable beta update checks.
      if (fwv != null && (fwv.getSpecialPrefix() == null || fwv.isFinal() || includeBeta)) {
        val fwKey = versionKey(fwv);
        if (!fwIndex.containsKey(fwKey)) {
          fwIndex.put(fwKey, fwv);
        } else {
          val currentFW = fwIndex.get(fwKey);
          // Within one key the newest version wins, as judged by isNewerThan.
          if (fwv.isNewerThan(currentFW)) {
            fwIndex.put(fwKey, fwv);
          }
        }
      }
    }
    return fwIndex;
  }

  public static String versionKey(FirmwareVersion v) {
    // The key is the platform prefix followed by suffixes in a fixed order, e.g. a licensed CS
    // build gives prefix + "-licensed-cs"; a null version gives an empty key.
    String key = "";
    if (v != null) {
      key = v.getPlatformPrefix();
      if (v.isLicensedBuild()) {
        key = key + "-licensed";
      }
      if (v.isCsBuild()) {
        key = key + "-cs";
      }
      if (v.isCpu400Build()) {
        key = key + "-cpu400";
      }
    }
    return key;
  }

  public FirmwareVersion findVersion(String key) {
    if (firmwareVersions.size() > 0 && firmwareVersions.containsKey(key)) {
      return firmwareVersions.get(key);
    }
    return null;
  }

  public synchronized Set<String> getVersionKeys() {
    return deviceCounts.keySet();
  }

  public synchronized void rebuild() {
    firmwareVersions = buildFirmwareIndex(controller);
    // Counts are cleared and rebuilt from a copy of the device list.
    deviceCounts.clear();
    for (val node : new ArrayList<>(controller.getDevices())) {
      syncDevice(node);
    }
  }

  public void setController(AbstractServerState controller) {
    this.controller = controller;
  }

  public void refresh() {
    rebuild();
    controller.registerListener(this);
  }

  private synchronized void syncDevice(Device dev) {
    if (dev.getFirmwareVersion() != null) {
      val devFW = dev.getFirmwareVersion();
      // The newest version is fetched from the controller by platform prefix; it is set only when
      // newer than the device's version and cleared otherwise, and only devices with a known
      // version are counted.
      val platformFW = controller.getFirmwareVersion(devFW.getPlatformPrefix());
      if (platformFW != null && platformFW.isNewerThan(devFW)) {
        dev.setLatestFirmwareVersion(platformFW);
      } else {
        dev.setLatestFirmwareVersion((FirmwareVersion) null);
      }
      adjustCount(dev, 1);
    }
  }

  private synchronized void adjustCount(Device dev, int inc) {
    if (dev.getFirmwareVersion() != null) {
      val key = versionKey(dev.getFirmwareVersion());
      Integer total = deviceCounts.get(key);
      if (total == null) {
        total = 0;
      }
      total += inc;
      if (total == 0) {
        deviceCounts.remove(key);
      } else {
        deviceCounts.put(key, total);
      }
    }
  }
}
