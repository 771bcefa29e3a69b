/*
 * Decides whether a dotted config path matches a fixed list of known section templates, in which
 * numeric segments are written as %d. getTemplates splits the list from one string on first use
 * and keeps it in a static field. ConfigFile uses the result of isUnknown to choose the default
 * status of a new section.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UnknownKeyFilter {
	
	private static final String TEMPLATES = 
			"aaa.%d.radius.macacl\n" +
			"art\n" +
			"bridge.%d.stp\n" +
			"dhcp6d.%d.stateful\n" +
			"dhcp6d.%d.stateless\n" +
			"dnsmasq\n" +
			"ebtables.sys.arpnat\n" +
			"ebtables.sys.eap\n" +
			"ebtables.sys.fw6\n" +
			"ebtables.sys.fw\n" +
			"ebtables.sys\n" +
			"ebtables.sys.vlan\n" +
			"gpio.%d\n" +
			"gui.network.advanced\n" +
			"httpd.https\n" +
			"ip6tables.sys.fw6\n" +
			"iptables\n" +
			"iptables.sys.dmz\n" +
			"iptables.sys.fw\n" +
			"iptables.sys.masq\n" +
			"iptables.sys.mgmt\n" +
			"iptables.sys.portfw\n" +
			"iptables.sys\n" +
			"iptables.sys.tcpmss\n" +
			"iptables.sys.upnpd\n" +
			"ls_logo\n" + 
			"netconf.%d.alias.%d\n" +
			"netconf.%d.autoip\n" +
			"netconf.%d.hwaddr\n" +
			"netconf.%d.ip6\n" +
			"netconf.%d.phy.%d\n" +
			"netconf\n" +
			"ppp.1.ipv6\n" +
			"radio.%d.airsync\n" +
			"radio.%d.ani\n" +
			"radio.%d.scan_list\n" +
			"syslog.remote\n" +
			"syslog.remote.tcp\n" +
			"system.date\n" +
			"system.modules.blacklist\n" +
			"wireless.%d.mac_acl\n" +
			"wireless.%d.wds\n" +
			"wireless.hideindoor\n" +
			"iptables.sys.dmz.%d.except";
	
	private static List<String> cachedTemplates;
	
	private static List<String> getTemplates() {
		if(cachedTemplates == null) {
			cachedTemplates = new ArrayList<String>();
			String[] keys = TEMPLATES.split("\n");
			cachedTemplates.addAll(Arrays.asList(keys));
		}
		return cachedTemplates;
	}
		
	public static boolean isUnknown(String tag) {
		String[] keyParts = tag.split("\\.");
		String templateKey = "";
		for(String keyPart : keyParts) {
			if(BoardConfigUtils.isDecimalString(keyPart))
				keyPart = "%d";
			// Each segment that BoardConfigUtils.isDecimalString accepts becomes %d before a
			// whole-string match. So wireless.2.wds, if 2 is accepted, becomes wireless.%d.wds and
			// is known, while a path that matches no template, or only a prefix of one, is
			// unknown.
			templateKey = templateKey.isEmpty() ? keyPart : templateKey + "." + keyPart;
		}
		return !getTemplates().contains(templateKey);
	}
	
}
