package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FirmwareImageLoaderTest {

	private static String load(Path file, byte[] image) throws Throwable {
		Files.write(file, image);
		return LogCapture.of(Loggers.serverLog, () -> FirmwareImageLoader.main(new String[] { file.toString() }));
	}

	@Test
	void readsTheNameOfAnImageWithOneCheckedPart(@TempDir Path dir) throws Throwable {
		byte[] kernel = "kernel".getBytes();
		ByteBuffer u = ByteBuffer.allocate(0x10c + 0x38 + kernel.length + 8 + 4);
		u.put("UBNT".getBytes()).put("XW.v6.1.7.32555.180523.1754".getBytes());
		u.putInt(0x104, ByteUtil.crc32Range(u.array(), 0, 0x104));
		u.position(0x10c).put("PART".getBytes()).put("kernel".getBytes());
		u.putInt(0x10c + 0x30, kernel.length).putInt(0x10c + 0x34, kernel.length);
		u.position(0x10c + 0x38).put(kernel);
		u.putInt(ByteUtil.crc32Range(u.array(), 0x10c, 0x38 + kernel.length)).putInt(0).put("END.".getBytes());
		assertTrue(load(dir.resolve("fw.bin"), u.array()).contains("got fw Firmware [name=XW.v6.1.7.32555.180523.1754"));

		// the other format: little-endian integers and an MD5-checked service
		byte[] data = "service".getBytes();
		ByteBuffer a = ByteBuffer.allocate(0x54 + 4 + 4 + 4 + 16 + 64 + data.length).order(ByteOrder.LITTLE_ENDIAN);
		a.put("AMEIMG".getBytes()).position(16);
		a.putInt(2).put("WA.v8.5.0.41234.190101.1200".getBytes()).position(0x54);
		a.putInt(1).putInt(3).putInt(64 + data.length).put(MessageDigest.getInstance("MD5").digest(data));
		a.put("fw".getBytes()).position(a.limit() - data.length);
		a.put(data);
		assertTrue(load(dir.resolve("ame.bin"), a.array()).contains("got fw Firmware [name=WA.v8.5.0.41234.190101.1200"));
	}

	@Test
	void aServiceAfterACheckedOneIsReadFromWhereTheDataEnds(@TempDir Path dir) throws Throwable {
		byte[] data = "service".getBytes();
		ByteBuffer a = ByteBuffer.allocate(0x54 + 4 + 4 + 4 + 16 + 64 + data.length + 4).order(ByteOrder.LITTLE_ENDIAN);
		a.put("AMEIMG".getBytes()).position(16);
		a.putInt(2).put("WA.v8.5.0.41234.190101.1200".getBytes()).position(0x54);
		a.putInt(2).putInt(3).putInt(64 + data.length).put(MessageDigest.getInstance("MD5").digest(data));
		a.put("fw".getBytes()).position(a.limit() - 4 - data.length);
		a.put(data).putInt(1);
		assertTrue(load(dir.resolve("ame.bin"), a.array()).contains("got fw Firmware [name=WA.v8.5.0.41234.190101.1200"));
	}

	@Test
	void aDamagedImageIsRefused(@TempDir Path dir) throws Throwable {
		byte[] image = new byte[0x10c];
		System.arraycopy("UBNT".getBytes(), 0, image, 0, 4);
		assertTrue(load(dir.resolve("bad.bin"), image).contains("got ex java.lang.RuntimeException: Invalid FW Image Header CRC"));
	}
}
