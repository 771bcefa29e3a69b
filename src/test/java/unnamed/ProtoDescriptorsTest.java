package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.google.protobuf.TextFormat;

class ProtoDescriptorsTest {

	@Test
	void configPrintsItsFieldsByName() {
		Config config = Config.newBuilder().setEnabled(true).setLevel(3).setMode(Level2.FULL).build();
		assertEquals("enabled: true\nlevel: 3\nmode: FULL\n", TextFormat.printer().printToString(config));
	}

	@Test
	void statsPrintsItsRole() {
		Stats stats = Stats.newBuilder().setChannel(36).setRole(DeviceRole.AP).build();
		assertEquals("channel: 36\nrole_value: AP\n", TextFormat.printer().printToString(stats));
	}
}
