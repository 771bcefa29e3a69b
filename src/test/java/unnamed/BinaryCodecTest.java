package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.alvavia.ac.configurator.LVPair;
import com.alvavia.ac.model.FirmwareVersion;
import com.alvavia.ac.model.expressions.NotAcknowledgedSinceExpression;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.lib.glwidgets.EarthPoint;

class BinaryCodecTest {

	@BeforeAll
	static void register() {
		ClassIdRegistry.registerModelClasses();
	}

	@Test
	void modelObjectsComeBackFromTheirBytes() {
		Map<String, Object> map = new HashMap<>();
		map.put("pairs", Arrays.asList(new LVPair("20", "20 MHz"), null, 7, "text", new int[] { 1, 2 }));
		map.put("fw", FirmwareVersion.parse2("XW.ar934x.v6.1.7.32555.180523.1754"));
		map.put("blob", new byte[] { 1, 2, 3 });

		Map<String, Object> back = BinaryCodec.wrap(BinaryCodec.toBytes(map, 1)).readObject(1);

		List<Object> pairs = (List<Object>) back.get("pairs");
		assertEquals("20 MHz", ((LVPair) pairs.get(0)).label);
		assertNull(pairs.get(1));
		assertEquals(7, pairs.get(2));
		assertArrayEquals(new int[] { 1, 2 }, (int[]) pairs.get(4));
		assertEquals(FirmwareVersion.parse2("XW.ar934x.v6.1.7.32555.180523.1754"), back.get("fw"));
		assertArrayEquals(new byte[] { 1, 2, 3 }, (byte[]) back.get("blob"));
	}

	@Test
	void aGroundElevationBelowSeaLevelComesBackWithTheTowerElevation() {
		HardwareItem.initStaticProps();
		Device.initDeviceStaticProps();
		Device device = new Device();
		device.setEarthPos(new EarthPoint(31.5f, 35.5f, -400));
		device.setTowerElevation(30);

		Device back = BinaryCodec.deepCopy(device);

		assertEquals(-400, back.getEarthPos().elevation);
		assertEquals(30, back.getTowerElevation());
	}

	@Test
	void bothFormatsReadBackEveryFieldKindAndAreToldApart() {
		for (int version : new int[] { 1, 2 }) {
			BinaryCodec out = BinaryCodec.createCodec(version);
			out.writeInt(-7, 1);
			out.writeLong(1L << 40, 2);
			out.writeString("h\u00e9", 3);
			out.writeString(null, 4);
			out.writeBoolean(true, 5);
			out.writeDouble(2.25, 6);
			out.writeIntList(Arrays.asList(5, 6), 7);
			out.writeBytes(new byte[] { 9, 8, 7 }, 2, 8);

			BinaryCodec in = BinaryCodec.wrap(out.toByteArray());
			assertEquals(version, in.getFlags());
			assertEquals(-7, in.readInt(1));
			assertEquals(1L << 40, in.readLong(2));
			assertEquals("h\u00e9", in.readString(3));
			assertNull(in.readString(4));
			assertEquals(true, in.readBoolean(5));
			assertEquals(2.25, in.readDouble(6));
			assertEquals(Arrays.asList(5, 6), in.readIntList(7));
			assertEquals(8, in.readCount());
			assertArrayEquals(new byte[] { 9, 8 }, (byte[]) in.readObject(8));
		}
	}

	@Test
	void aFieldReadUnderAnotherIdFails() {
		BinaryCodec out = BinaryCodec.create();
		out.writeInt(1, 3);
		assertThrows(RuntimeException.class, () -> BinaryCodec.wrap(out.toByteArray()).readInt(4));
		assertEquals(0, BinaryCodec.wrap(out.toByteArray()).readIntOrDefault(4, 0));
	}

	@Test
	void classIdsAboveOneByteSurviveACopy() {
		NotAcknowledgedSinceExpression copy = BinaryCodec.deepCopy(new NotAcknowledgedSinceExpression("uptime"));
		assertEquals("uptime", copy.getPropertyName());
	}

	@Test
	void copyIntoLoadsIntoTheGivenObject() {
		LVPair target = new LVPair();
		BinaryCodec.copyInto(new LVPair("v", "label"), target);
		assertEquals("v", target.value);
		assertEquals("label", target.label);
	}
}
