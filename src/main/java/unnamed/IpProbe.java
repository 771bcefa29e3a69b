/*
 * Describes one candidate address for reaching a device: the IP, whether the connection is direct
 * or indirect, and a label naming where the address came from.
 */
package unnamed;

public class IpProbe {
  private String ip;

  public static final int CONN_DIRECT = 0;
  public static final int CONN_INDIRECT = 1;
  /**
   * Defaults to direct. setDirect(false) switches to indirect, and any value other than the two
   * constants makes both isDirect and isIndirect false.
   */
  private int connType = CONN_DIRECT;

  public static final String SOURCE_UNSET = "unset";
  public static final String SOURCE_HEARTBEAT = "heartbeatSrc";
  public static final String SOURCE_DISCOVERY_BASIC = "discoveryBasic";
  public static final String SOURCE_DISCOVERY_DELEGATED = "discoveryDelegated";
  public static final String SOURCE_FIRST_PING = "firstPing";
  public static final String SOURCE_CURRENT = "current";

  /**
   * Defaults to SOURCE_UNSET when a constructor without a source is used; the label appears in
   * toString.
   */
  private String source = SOURCE_UNSET;

  public IpProbe() {

  }

  public IpProbe(String ip) {
    this.ip = ip;
  }

  public IpProbe(String ip, int connType) {
    this.ip = ip;
    this.connType = connType;
  }

  public IpProbe(String ip, int connType, String source) {
    this.ip = ip;
    this.connType = connType;
    this.source = source;
  }

  public String getIp() {
    return ip;
  }

  public void setIp(String ip) {
    this.ip = ip;
  }

  public boolean isDirect() {
    return connType == CONN_DIRECT;
  }

  public void setDirect(boolean direct) {
    if (direct) {
      this.connType = CONN_DIRECT;
    } else {
      this.connType = CONN_INDIRECT;
    }
  }

  public boolean isIndirect() {
    return connType == CONN_INDIRECT;
  }

  public String getSource() {
    return source;
  }

  public void setSource(String source) {
    this.source = source;
  }

  @Override
  public String toString() {
    return "IpProbe:[ip:" + ip + ",conn_direct:" + (isDirect() ? "yes" : "no") + ",src:" + source + "]";
  }
}
