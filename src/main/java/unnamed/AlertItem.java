/*
 * Wraps a server Alert together with display data copied from its owning Device (node name, IP and
 * its numeric sort key, hostname, ESSID, wireless mode), so a table can read, sort and draw each
 * column by a string key. getProperty, getPropertyIcon and createComparator all switch on the same
 * key strings as the public constants, so a new column needs a case in each. copyFromAlert
 * refreshes the changeable alert fields in place, updateFrom also refreshes the device fields, and
 * toAlert builds a plain Alert from the current state.
 */
package unnamed;

import com.alvavia.ac.model.alerts.Alert;
import com.alvavia.ac.model.nodes.Device;

import java.util.Comparator;

public class AlertItem extends Alert
  implements PropertyHolder
{
  String deviceTag;
  /**
   * Numeric form of the device IP taken from getLongIp; the "ip" column sorts on this value with
   * Long.compare instead of on the IP text.
   */
  protected long deviceSortKey;
  private String deviceIp;
  protected String deviceName = "";

  protected String essid = "";
  String wirelessMode = "";

  public static final String NAME_KEY = "name";

  public static final String DEVICE_TAG_KEY = "deviceTag";
  private static final String DEVICE_ID_KEY = "deviceId";
  public static final String SEVERITY_KEY = "severity";
  public static final String TIME_KEY = "time";
  public static final String IP_KEY = "ip";
  public static final String DEVICE_NAME_KEY = "deviceName";
  public static final String ESSID_KEY = "essid";
  public static final String WMODE_KEY = "wmode";
  /**
   * Indexed by alert type: 0 is critical, 1 warning and 2 information; a type outside 0..2 throws
   * ArrayIndexOutOfBoundsException wherever a label is looked up.
   */
  static final String[] SEVERITY_LABELS = { "Critical", "Warning", "Information" };

  /**
   * The identity fields id, devId and ruleId are set only here, and copyFromAlert fills the rest;
   * owner must be non-null because its getters are called directly.
   */
  AlertItem(Device owner, Alert srcAlert)
  {
    this.id = srcAlert.getId();
    this.devId = srcAlert.getDevId();
    this.ruleId = srcAlert.getRuleId();

    copyFromAlert(srcAlert);
    this.deviceTag = owner.getNodeName();
    this.deviceSortKey = owner.getLongIp();
    this.deviceIp = owner.getIp();
    this.deviceName = owner.getHostname();
    this.essid = owner.getEssid();
    this.wirelessMode = owner.getWmodeName();
  }

  public String getDeviceTag() {
    return this.deviceTag;
  }

  public void setDeviceTag(String tag) {
    this.deviceTag = tag;
  }

  final String severityLabel() {
    return SEVERITY_LABELS[this.type];
  }

  public static ValueFormatter severityFormatter() {
    return new SeverityFormatter();
  }

  void copyFromAlert(Alert a) {
    this.time = a.getTime();
    this.enabled = a.isEnabled();
    this.cause = a.getCause();
    this.type = a.getType();
  }

  /**
   * Keys match the constants above, including the private deviceId; any other key gives an empty
   * string, not null. Numbers come back boxed, so "time" returns the raw Integer rather than
   * formatted text.
   */
  public Object getProperty(String key)
  {
    switch (key) {
    case "name":
      return this.cause;
    case "deviceTag":
      return this.deviceTag;
    case "deviceId":
      return Integer.valueOf(this.devId);
    case "severity":
      return SEVERITY_LABELS[this.type];
    case "time":
      return Integer.valueOf(this.time);
    case "ip":
      return this.deviceIp;
    case "deviceName":
      return this.deviceName;
    case "essid":
      return this.essid;
    case "wmode":
      return this.wirelessMode;
    }

    return "";
  }

  /**
   * getProperty can still return null when a copied device field was null, and that case becomes
   * an empty string here.
   */
  public String getPropertyAsText(String key)
  {
    Object result = getProperty(key);
    return result != null ? result.toString() : "";
  }

  public void setProperty(String key, Object value)
  {
  }

  /**
   * Reports every key as present, even keys that getProperty does not recognise.
   */
  public boolean hasProperty(String key) {
    return true;
  }

  /**
   * Only the severity key has an icon, chosen by alert type; any other key, or a type outside
   * 0..2, gives null.
   */
  public String getPropertyIcon(String key) {
    if (key.equals("severity"))
      switch (this.type) {
      case 0:
        return "artwork/new_alert_critical_20.png";
      case 1:
        return "artwork/new_alert_warning_20.png";
      case 2:
        return "artwork/new_alert_information_20.png";
      }
    return null;
  }

  public Descriptor getDescriptor(String key)
  {
    return null;
  }

  /**
   * Each key gets its own comparator, and "ip" sorts by the numeric device sort key; an unknown
   * key returns null, so callers must check before sorting.
   */
  public Comparator createComparator(String key)
  {
    switch (key) {
    case "name":
      return new CauseComparator(this);
    case "deviceTag":
      return new DeviceTagComparator(this);
    case "deviceId":
      return new AlertDeviceIdComparator(this);
    case "severity":
      return new SeverityComparator(this);
    case "time":
      return new TimeComparator(this);
    case "ip":
      return new SortKeyComparator(this);
    case "deviceName":
      return new DeviceNameComparator(this);
    case "essid":
      return new EntryKeyComparator(this);
    case "wmode":
      return new WirelessModeComparator(this);
    }

    return null;
  }

  public Alert toAlert() {
    return new Alert(this.id, this.devId, this.type, this.ruleId, this.cause, this.time, this.enabled);
  }

  /**
   * Equality is by alert id alone and accepts any Alert, not only an AlertItem.
   */
  public boolean equals(Object other)
  {
    return (other instanceof Alert) && (this.id == ((Alert)other).id);
  }

  public long getDeviceSortKey() {
    return this.deviceSortKey;
  }

  public void setDeviceSortKey(long deviceSortKey) {
    this.deviceSortKey = deviceSortKey;
  }

  public String getDeviceIp() {
    return this.deviceIp;
  }

  public void setDeviceIp(String deviceIp) {
    this.deviceIp = deviceIp;
  }

  public String getDeviceName() {
    return this.deviceName;
  }

  public void setDeviceName(String deviceName) {
    this.deviceName = deviceName;
  }

  public String getEssid() {
    return this.essid;
  }

  public void setEssid(String essid) {
    this.essid = essid;
  }

  public String getWirelessMode() {
    return this.wirelessMode;
  }

  public void setWirelessMode(String wirelessMode) {
    this.wirelessMode = wirelessMode;
  }

  /**
   * The superclass update copies the alert fields, then every device-derived display field is
   * taken from other as well.
   */
  public void updateFrom(AlertItem other) {
    super.update(other);

    this.deviceTag = other.deviceTag;
    this.deviceSortKey = other.deviceSortKey;
    this.deviceIp = other.deviceIp;
    this.deviceName = other.deviceName;
    this.essid = other.essid;
    this.wirelessMode = other.wirelessMode;
  }
}
