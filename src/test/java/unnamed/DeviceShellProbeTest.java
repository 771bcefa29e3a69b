package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.topology.Interface;

class DeviceShellProbeTest {

	@Test
	void theBatchOutputGivesInterfacesNeighboursAndSettings() {
		HardwareItem.initStaticProps();
		Device.initDeviceStaticProps();
		String batch = "theIfconfig\n"
				+ "eth0      Link encap:Ethernet  HWaddr 00:15:6d:00:00:01\n"
				+ "br0       Link encap:Ethernet  HWaddr 00:15:6d:00:00:02\n"
				+ "          inet addr:10.0.0.5  Bcast:10.0.0.255  Mask:255.255.255.0\n"
				+ "theArp\n"
				+ "IP address       HW type     Flags       HW address            Mask     Device\n"
				+ "10.0.0.7         0x1         0x2         00:27:22:aa:bb:cc     *        eth0\n"
				+ "10.0.0.8         0x1         0x0         00:00:00:00:00:00     *        eth0\n"
				+ "theRunningCfg\n"
				+ "resolv.host.1.name=tower-1\n"
				+ "wireless.1.ssid=backhaul\n"
				+ "theWlanConfig\n";
		DeviceShellProbe probe = new DeviceShellProbe();
		Device d = new Device();
		d.setVisibleMacs(new ArrayList<>());
		Map<String, Interface> bridges = new HashMap<>();

		DeviceShellProbe.parseIfconfig(DeviceShellProbe.sectionLines(batch, "theIfconfig", "theArp"), d, bridges);
		probe.parseArpEntries(DeviceShellProbe.sectionLines(batch, "theArp", "theRunningCfg"), d.getVisibleMacs());
		probe.parseConfigLines(DeviceShellProbe.sectionLines(batch, "theRunningCfg", "theWlanConfig"), d);

		assertEquals(2, d.getInterfaces().size());
		assertEquals("00:15:6D:00:00:01", d.getInterfaces().get(0).mac);
		assertEquals("10.0.0.5", bridges.get("br0").ip);
		// only the complete ARP entry becomes a neighbour, learned on the ethernet port
		assertEquals(1, d.getVisibleMacs().size());
		VisibleMac seen = d.getVisibleMacs().get(0);
		assertEquals("00:27:22:AA:BB:CC eth0 10.0.0.7 true", seen.mac + " " + seen.interfaceName + " " + seen.ip + " " + seen.learned);
		assertEquals("tower-1 backhaul", d.getHostname() + " " + d.getEssid());
		assertTrue(probe.isChanged());
	}

	@Test
	void anAddressUnderAnInterfaceWithoutMacStaysOffThePreviousInterface() {
		HardwareItem.initStaticProps();
		Device.initDeviceStaticProps();
		String batch = "theIfconfig\n"
				+ "br0       Link encap:Ethernet  HWaddr 00:15:6d:00:00:02\n"
				+ "          inet addr:10.0.0.5  Bcast:10.0.0.255  Mask:255.255.255.0\n"
				+ "lo        Link encap:Local Loopback\n"
				+ "          inet addr:127.0.0.1  Mask:255.0.0.0\n"
				+ "theArp\n";
		Device d = new Device();
		Map<String, Interface> bridges = new HashMap<>();

		DeviceShellProbe.parseIfconfig(DeviceShellProbe.sectionLines(batch, "theIfconfig", "theArp"), d, bridges);

		assertEquals(1, d.getInterfaces().size());
		assertEquals("10.0.0.5", bridges.get("br0").ip);
	}

	@Test
	void aMemoryTotalBeyondIntIsNotStoredWrapped() throws Exception {
		HardwareItem.initStaticProps();
		Device.initDeviceStaticProps();
		Device d = new Device();
		d.setTotalMemory(65536 * 1024);
		Method parseMemTotal = DeviceShellProbe.class.getDeclaredMethod("parseMemTotal", List.class, Device.class);
		parseMemTotal.setAccessible(true);

		parseMemTotal.invoke(new DeviceShellProbe(), List.of("MemTotal:        3145728 kB"), d);

		assertEquals(65536 * 1024, d.getTotalMemory());
	}
}
