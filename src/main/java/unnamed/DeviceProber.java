package unnamed;

import com.alvavia.ac.model.nodes.Device;

import lombok.val;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tries candidate addresses on a device and reports address changes.
 */
public class DeviceProber {
  /**
   * Probes a list of IPs by trying to open a command session to each one in sequence until a successful one is found.
   */
  public static ProbeResult probeIps(Device dev, List<IpProbe> probes, AbstractServerState state) {
    val actionLogger = new ActionLogger(Loggers.serverLog, "Probing IPs");

    val sb = new StringBuilder();
    sb.append("IPs:[");
    for (val probe : probes) {
      sb.append(probe.toString()).append(", ");
    }
    sb.append("]");

    actionLogger.logStart(dev.toString(), sb.toString());

    state.sendUpdate(new ItemUpdate().withNodeAndName("Probing updated IPs...", dev.id));

    val oldIP = dev.getIp();
    val oldConnDirect = dev.isConnectsDirectly();
    val result = new ProbeResult();

    // The loop stops at the first probe that connects and shows the expected MAC; later probes are
    // never tried.
    for (int i = 0; !result.isSuccess() && i < probes.size(); i++) {
      val probe = probes.get(i);
      val probeLogger = new ActionLogger(Loggers.serverLog, "Probing " + probe.getIp());
      probeLogger.log(probe.toString());
      // The device is changed in place before connecting, so the session uses the candidate
      // address.
      dev.setConnectsDirectly(probe.isDirect());
      dev.setIp(probe.getIp());

      // try to open a session to the next IP
      try {
        try (val session = new CommandSession(dev, state)) {
          session.connect();
          probeLogger.log("Successfully connected to " + probe.getIp());
          // set success flag to true if device MAC is the same as passed to us (and we didn't accidentally connect to the wrong device)
          if (verifyMacAddress(dev, session)) {
            result.setSuccess(true);
            probeLogger.log("Found accessible IP for device " + dev.getNodeName() + " " + probe.toString());
          } else {
            // Thrown inside the try so a MAC mismatch is logged and recorded like any other
            // connection failure.
            throw new MacMismatchError("MAC address of " + dev.getNodeName() + " doesn't match MAC address of device with probed IP " + probe.getIp());
          }
        }
      } catch (Exception e) {
        result.addError(probe, e);
        probeLogger.log("IP probe failed " + probe.getIp() + " with exception: " + e.toString());
      }

      probeLogger.logEnd();
    }

    // on failed probe
    if (!result.isSuccess()) {
      // undo changes made to dev
      dev.setConnectsDirectly(oldConnDirect);
      dev.setIp(oldIP);
    }

    // send notifications
    val compositeNode = new CompositeNode();
    val devItem = new ItemUpdate(dev.getId());
    devItem.clearName();
    devItem.skipIfNotRoot = true;
    // set ip as item description
    boolean ipChanged = !dev.getIp().equals(oldIP) || dev.isConnectsDirectly() != oldConnDirect;
    if (result.isSuccess() && ipChanged) {
      devItem.level = dev.getFlags();
      devItem.description = dev.getIp();
    }
    compositeNode.addChild(devItem);

    // add device ip changed event
    if (result.isSuccess() && ipChanged) {
      compositeNode.addChild(new IpChangedEvent(dev.getId(), oldIP, dev.getIp()));
    }

    state.sendUpdate(compositeNode);

    actionLogger.logEnd();

    return result;
  }

  public static boolean verifyMacAddress(Device dev, CommandSession session) {
    val out = new StringBuilder();
    // The 20000 timeout is passed straight to execute.
    session.execute("cat /etc/board.info | grep hwaddr", out, 20000);

    String mac = null;
    Pattern pattern = Pattern.compile(".*hwaddr=([0-9a-zA-Z:]+)");
    Matcher matcher = pattern.matcher(out.toString());
    if (matcher.find() && matcher.groupCount() == 1) {
      mac = matcher.group(1);
      mac = mac.toUpperCase();
      // Assumes the hwaddr is 12 characters with no colons; a shorter value throws here, and a
      // value containing colons is cut wrongly.
      mac = mac.substring(0, 2) + ":" + mac.substring(2, 4) + ":" + mac.substring(4, 6) + 
          ":" + mac.substring(6, 8) + ":" + mac.substring(8, 10) + ":" + mac.substring(10, 12);
    }

    // parse mac and compare with dev mac

    return mac != null && dev.matchesMac(mac);
  }

  public static boolean hasMatchingProbe(List<IpProbe> probes, Device dev) {
    for (val probe : probes) {
      // Matches only when the address is the same and the connection mode is the same.
      if (dev.getIp().equals(probe.getIp()) &&
          (dev.isConnectsDirectly() && probe.isDirect() ||
              !dev.isConnectsDirectly() && probe.isIndirect())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Builds a list of IpProbes from suggestedIPs collection. For each IP an indirect entry (only if dev does have a parent set) and a direct entry are created.
   */
  public static List<IpProbe> buildProbes(List<String> suggestedIPs, Device dev, String source) {
    boolean hasParent = dev.hasPlacedParent();
    List<IpProbe> probeList = new ArrayList<>();
    for (String ip : suggestedIPs) {
      // indirect first, then direct
      if (hasParent) {
        probeList.add(new IpProbe(ip, IpProbe.CONN_INDIRECT, source));
      }
      probeList.add(new IpProbe(ip, IpProbe.CONN_DIRECT, source));
    }
    return probeList;
  }

}
