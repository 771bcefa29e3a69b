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
	void optionsPrintsItsFlagsByName() {
		Options options = Options.newBuilder().setHost("radio").setDebug(true).build();
		assertEquals("host: \"radio\"\ndebug: true\n", TextFormat.printer().printToString(options));
	}
}
