/*
 * Device event that records a move between two status codes, with an optional reason. The pair of
 * codes selects the display name, an icon cached on first request, and details text built from
 * Device.STATUS_NAMES. Before notifications are sent, some transitions clear the device's
 * monitored values. The two codes and the reason are written after the base record.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import lombok.val;

public class StatusChangeEvent extends DeviceEvent {

  public int fromStatus;
  public int toStatus;

  public String reason;
  public String iconPath;

  public StatusChangeEvent() {
    type = EVT_STATUS_CHANGED;
  }

  public StatusChangeEvent(int devId, int time, int fromStatus, int toStatus, String reason) {
    this();
    this.devId = devId;
    this.time = time;
    this.fromStatus = fromStatus;
    this.toStatus = toStatus;
    this.reason = reason;
  }

  @Override
  public void beforeNotificationsSent(TreeManager tm) {
    // Runs for moves from 2 or 3 to 1 or 4, e.g. 3 to 1 clears the device's monitored values; a
    // device id that is not found in the tree is skipped.
    if ((fromStatus == 2 || fromStatus == 3) && (toStatus == 1 || toStatus == 4)) {
      val dev = (Device) tm.getNodeById(devId);
      if (dev != null) {
        dev.clearMonitoredValues();
      }
    }
  }

  @Override
  public String getPropertyIcon(String name) {
    // Computed once and kept in iconPath, so later changes to the status fields do not change the
    // icon.
    if (iconPath == null) {
      if (fromStatus == 4 && toStatus == 1) {
        iconPath = "artwork/ubntnew_event-discovered.png";
      } else if ((fromStatus == 0 || fromStatus == 5) && toStatus == 1) {
        iconPath = "artwork/ubntnew_event-discovered.png";
      } else if (fromStatus == 1 && toStatus == 2) {
        iconPath = "artwork/ubntnew_event-monitoring_started.png";
      } else if (fromStatus == 2 && toStatus == 1) {
        iconPath = "artwork/ubntnew_event-monitoring_stopped.png";
      } else if (fromStatus == 2 && toStatus == 3) {
        iconPath = "artwork/ubntnew_event-went_offline.png";
      } else if (fromStatus == 3 && toStatus == 2) {
        iconPath = "artwork/ubntnew_event-connected.png";
      } else if (fromStatus == 3 && toStatus == 1) {
        iconPath = "artwork/ubntnew_event-monitoring_stopped.png";
      } else {
        iconPath = "artwork/ubntnew_event-default.png";
      }
    }
    return iconPath;
  }

  @Override
  public String getName() {
    if (fromStatus == 4 && toStatus == 1) {
      return "Moved from 'Ignored' folder back to Topology";
    }
    // Codes 0 and 5 get a name only when moving to 1; other targets fall through to the generic
    // name.
    if (fromStatus == 0 || fromStatus == 5) {
      if (toStatus == 1) {
        return "Discovered";
      }
    }
    if (fromStatus == 1 && toStatus == 2) {
      return "Monitoring started";
    } else if (fromStatus == 2 && toStatus == 1) {
      return "Monitoring stopped";
    } else if (fromStatus == 2 && toStatus == 3) {
      return "Gone offline";
    } else if (fromStatus == 3 && toStatus == 2) {
      return "Came back online";
    }
    return "Status change";
  }

  @Override
  public String getDetailsText() {
    // Both codes index STATUS_NAMES directly, so a code outside its range throws.
    return Device.STATUS_NAMES[fromStatus] + " => " + Device.STATUS_NAMES[toStatus];
  }

  @Override
  public void saveEvent(ByteStream out) {
    super.saveEvent(out);
    out.writeByte(fromStatus);
    out.writeByte(toStatus);
    // A null reason is stored as an empty string, so it loads back as empty rather than null.
    out.writeString(reason == null ? "" : reason);
  }

  @Override
  public void loadEvent(ByteStream in) {
    super.loadEvent(in);
    // Each code is read as an unsigned byte and then cast to byte, so a value above 127 loads as a
    // negative number.
    fromStatus = (byte) in.readUnsignedByte();
    toStatus = (byte) in.readUnsignedByte();
    reason = in.readString();
  }

  public boolean isMonitoringStarted() {
    return fromStatus == 1 && toStatus == 2;
  }

  @Override
  public void accept(EventVisitor visitor) {
    visitor.visit(this);

  }

}
