package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class IpUtilsTest {

	@Test
	void discoveryRangesExpandToAddresses() {
		assertEquals(Arrays.asList("10.0.0.7", "192.168.5.1", "192.168.5.2"),
				IpUtils.parseAddressList("192.168.5.0/30,\n10.0.0.7"));
		assertEquals(Arrays.asList("192.168.5.1", "192.168.5.2"),
				Arrays.asList(new IpUtils("192.168.5.0/30").toSubnetInfo().hostAddresses()));
	}

	@Test
	void aBadRangeGivesAMessage() {
		assertInstanceOf(LocalizedMessage.class, IpUtils.parseAddressList("192.168.5.0/40"));
	}

	@Test
	void anOctetAbove255GivesAMessage() {
		assertInstanceOf(LocalizedMessage.class, IpUtils.parseAddressList("10.0.0.7,\n192.168.5.300"));
	}
}
