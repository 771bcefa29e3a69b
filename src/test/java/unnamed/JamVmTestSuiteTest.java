package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class JamVmTestSuiteTest {

	@Test
	void gzipRoundTripGivesBackEveryByte() throws Throwable {
		String out = LogCapture.of(Loggers.LIBRARY_LOG, () -> JamVmTestSuite.main(new String[0]));
		assertTrue(out.contains("decompressed size 1024000") && out.contains("tests done OK"), out);
		assertFalse(out.contains("doesn't match"), out);
	}
}
