/*
 * Base for device events that carry a type code, a device id and a time, shown as table rows
 * through text properties and stored as one byte record inside a single BinaryCodec field.
 * saveEvent writes the type as one byte and then devId and time as ints, and loadEvent reads them
 * back in that order. Subclasses append their own fields after these in both methods. createEvent
 * turns a stored type code into an empty subclass instance for loadEvent, and accept hands the
 * event to the matching EventVisitor overload.
 */
package unnamed;

import lombok.val;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class DeviceEvent extends TreeEvent implements PropertyHolder, BinarySerializable {

  /**
   * Each type code is a single bit below 0x100, so it fits in the one byte that saveEvent writes
   * for the type.
   */
  public static final int EVT_REBOOTED = 0x01;
  public static final int EVT_CONFIGURED = 0x02;
  public static final int EVT_FW_UPDATED = 0x04;
  public static final int EVT_STATUS_CHANGED = 0x08;
  public static final int EVT_ALERT = 0x010;
  public static final int EVT_IP_CHANGED = 0x020;
  public static final int EVT_DEVICE_REPLACED = 0x040;
  public static final int EVT_DFS = 0x080;

  public static final int EVT_ALL_MASK = 0x0fff;

  public int type;
  public int devId;
  public int time;


  @Override
  public void beforeNotificationsSent(TreeManager tm) {
  }

  @Override
  public void afterNotificationsSent(TreeManager tm) {
  }

  @Override
  public Object getProperty(String name) {
    return null;
  }

  @Override
  public String getPropertyAsText(String name) {
    switch (name) {

      case "dateTime":
        return TimeUtil.formatTimestampWith(time, TimeUtil.DATE_TIME_FORMAT);
      case "details":
        val details = getDetailsText();
        // Details over 200 characters are cut to the first 200 plus "...", e.g. a 250-character
        // text is shown as 203 characters.
        return details.length() > 200 ? details.substring(0, 200) + "..." : details;
      case "nodeName":
        return getName();
      default:
        return null;
    }

  }

  @Override
  public boolean hasProperty(String name) {
    return false;
  }

  @Override
  public String getPropertyIcon(String name) {
    return "artwork/ubntnew_event-default.png";
  }

  @Override
  public void setProperty(String name, Object value) {

  }

  @Override
  public Comparator createComparator(String name) {
    return null;
  }

  @Override
  public Descriptor getDescriptor(String colId) {
    return null;
  }

  public void saveEvent(ByteStream out) {
    out.writeByte(type);
    out.writeInt(devId);
    out.writeInt(time);
  }

  public boolean isRebootOrRestart() {
    return type == EVT_CONFIGURED || type == EVT_REBOOTED;
  }

  public void loadEvent(ByteStream in) {
    type = in.readUnsignedByte();
    devId = in.readInt();
    time = in.readInt();
  }

  @Override
  public void saveAsBinary(BinaryCodec out) {
    // The byte layout from saveEvent, including any subclass fields, travels as the single
    // byte-array field 1.
    ByteStream bos = new ByteStream();
    saveEvent(bos);
    out.writeField(bos.toByteArray(), 1);
  }

  @Override
  public void loadFromBinary(BinaryCodec in) {
    byte[] data = (byte[]) in.readField(1);
    loadEvent(new ByteStream(data));
  }

  public abstract String getName();

  public String getDetailsText() {
    return "";
  }

  @Override
  public String toString() {
    return "EVENT [type=" + this.getClass().getSimpleName() + ", devId=" + devId + ", time=" + time + "]";
  }

  public abstract void accept(EventVisitor visitor);

  /**
   * Maps a stored type code to a new instance of its subclass before loading; an unknown code
   * throws RuntimeException.
   */
  static DeviceEvent createEvent(int type) {
    switch (type) {
      case EVT_REBOOTED:
        return new RebootEvent();
      case EVT_CONFIGURED:
        return new ConfigBackupEvent();
      case EVT_FW_UPDATED:
        return new FirmwareUpdatedEvent();
      case EVT_STATUS_CHANGED:
        return new StatusChangeEvent();
      case EVT_ALERT:
        return new AlertEvent();
      case EVT_IP_CHANGED:
        return new IpChangedEvent();
      case EVT_DEVICE_REPLACED:
        return new DeviceReplacedEvent();
      case EVT_DFS:
        return new DfsEvent();
      default:
        throw new RuntimeException("Unsupported event type " + type);
    }
  }

  /**
   * Creates and saves an alert for this event and notifies listeners about it.
   */
  public void generateEventAlert(AirControlServer model) {
    final AlertRegistry alertManager = model.getScheduler();
    // Creates one alert for devId with the event name as its text, saves it, then passes the same
    // one-element list to the model's listeners, casting each one to AlertListener.
    List alerts = Collections.singletonList(alertManager.createAlert(devId, 1, 0, getName()));
    alertManager.saveAlerts(alerts);
    model.notifyAllListeners(listener -> ((AlertListener) listener).onAlertUpdate(alerts));
  }

}
