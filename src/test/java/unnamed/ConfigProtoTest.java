package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.google.protobuf.TextFormat;

class ConfigProtoTest {

	@Test
	void endpointPrintsItsFieldsByName() {
		Endpoint endpoint = Endpoint.newBuilder().setFlag(true).setLevel(2).build();
		assertEquals("flag: true\nlevel: 2\n", TextFormat.printer().printToString(endpoint));
	}

	@Test
	void positionPrintsItsValueByName() {
		Position position = Position.newBuilder().setValue("north").build();
		assertEquals("value: \"north\"\n", TextFormat.printer().printToString(position));
	}

	@Test
	void nodeConfigPrintsItsFieldsByName() {
		NodeConfig node = NodeConfig.newBuilder().setLabel("eth0").setWeight(5).build();
		assertEquals("label: \"eth0\"\nweight: 5\n", TextFormat.printer().printToString(node));
	}

	@Test
	void optionsPrintsItsFlagsByName() {
		Options options = Options.newBuilder().setHost("radio").setDebug(true).build();
		assertEquals("host: \"radio\"\ndebug: true\n", TextFormat.printer().printToString(options));
	}
}
