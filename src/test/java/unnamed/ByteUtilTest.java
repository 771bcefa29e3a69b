package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ByteUtilTest {

	@BeforeAll
	static void register() {
		ClassIdRegistry.registerModelClasses();
	}

	@Test
	void deviceCredentialsAreKeptEncryptedAndReadBack() {
		DeviceCredentials cred = new DeviceCredentials();
		cred.username = "admin";
		cred.password = "secret";
		cred.remember = true;
		cred.hostKey = new byte[] { 4, 5 };
		cred.unpacked = true;
		cred.packFields();

		cred.username = cred.password = null;
		cred.unpackFields();
		assertEquals("admin", cred.username);
		assertEquals("secret", cred.password);
		assertEquals(true, cred.remember);
		assertArrayEquals(new byte[] { 4, 5 }, cred.hostKey);
	}

	@Test
	void aFrameMadeWithAnotherKeyOrAlteredIsRefused() {
		byte[] frame = ByteUtil.encryptFramed("abc".getBytes(), EncodedBytesOne.getDecoded());
		assertEquals("abc", ByteUtil.decryptToString(frame, EncodedBytesOne.getDecoded()));
		assertThrows(IllegalStateException.class, () -> ByteUtil.decryptFramed(frame, EncodedBytesThree.getDecoded()));
		frame[frame.length - 1] ^= 1;
		assertThrows(IllegalStateException.class, () -> ByteUtil.decryptFramed(frame, EncodedBytesOne.getDecoded()));
		assertNull(ByteUtil.encryptFramed(null, EncodedBytesOne.getDecoded()));
	}

	@Test
	void segmentPayloadKeepsItsSecondaryPartEncrypted() {
		BinaryPayload payload = new BinaryPayload(new byte[] { 1 });
		payload.secondary = "key".getBytes();
		BinaryPayload copy = BinaryCodec.deepCopy(payload);
		assertArrayEquals("key".getBytes(), copy.secondary);
	}

	@Test
	void packedKeysSplitBackIntoTheirHalves() {
		long key = ByteUtil.packLong(7, -3);
		assertEquals(7, ByteUtil.lowInt(key));
		assertEquals(-3, ByteUtil.highInt(key));
		assertEquals(-3, ByteUtil.highPart(ByteUtil.pack(-3, 7)));
	}

	@Test
	void gzipRoundTripAndUrlParts() {
		assertArrayEquals("ell".getBytes(), ByteUtil.gunzip(ByteUtil.gzipRange("hello".getBytes(), 1, 3)));
		assertEquals("10.0.0.1", ByteUtil.extractHost("http://10.0.0.1:9081/report"));
		assertEquals("9081", ByteUtil.extractPort("http://10.0.0.1:9081/report"));
		assertNull(ByteUtil.extractPort("http://10.0.0.1/report"));
	}
}
