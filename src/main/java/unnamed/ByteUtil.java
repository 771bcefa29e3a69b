package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Byte, file, compression, encryption and platform helpers.
 */
public class ByteUtil {
	private static final int IV_LENGTH = 12;
	private static final SecureRandom RANDOM = new SecureRandom();
	private static final String OS = System.getProperty("os.name", "").toLowerCase();
	/** The RPC endpoint whose request the current thread serves. */
	private static final ThreadLocal<Object> CONTEXT = new ThreadLocal<>();

	// -------- encryption at rest --------

	/**
	 * Encrypts data with AES-GCM under a key derived from keyBytes. The frame is the random IV
	 * followed by the ciphertext and its tag. Null stays null.
	 */
	public static byte[] encryptFramed(byte[] data, byte[] keyBytes) {
		if (data == null)
			return null;
		try {
			byte[] iv = new byte[IV_LENGTH];
			RANDOM.nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, aesKey(keyBytes), new GCMParameterSpec(128, iv));
			byte[] sealed = cipher.doFinal(data);
			return ByteBuffer.allocate(IV_LENGTH + sealed.length).put(iv).put(sealed).array();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("Encryption failed", e);
		}
	}

	/** Reverses {@link #encryptFramed}; fails on a frame that was altered or made with another key. */
	public static byte[] decryptFramed(byte[] frame, byte[] keyBytes) {
		if (frame == null)
			return null;
		if (frame.length < IV_LENGTH)
			throw new IllegalArgumentException("Encrypted frame too short: " + frame.length);
		try {
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, aesKey(keyBytes), new GCMParameterSpec(128, frame, 0, IV_LENGTH));
			return cipher.doFinal(frame, IV_LENGTH, frame.length - IV_LENGTH);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("Decryption failed", e);
		}
	}

	public static String decryptToString(byte[] frame, byte[] keyBytes) {
		byte[] data = decryptFramed(frame, keyBytes);
		return data == null ? null : new String(data, StandardCharsets.UTF_8);
	}

	private static SecretKeySpec aesKey(byte[] keyBytes) throws GeneralSecurityException {
		return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(keyBytes), "AES");
	}

	/**
	 * Returns the keystore password given in the system property ac.keystore.password (empty when
	 * it is not set); the argument is not read.
	 */
	public static byte[] unscrambleBytes(byte[] scrambled) {
		return System.getProperty("ac.keystore.password", "").getBytes(StandardCharsets.UTF_8);
	}

	/** XORs data with the four bytes of key, high byte first, repeated. */
	public static void xorInPlace(byte[] data, long key) {
		for (int i = 0; i < data.length; i++)
			data[i] ^= (byte) (key >>> (8 * (3 - i % 4)));
	}

	public static byte[] randomUuidBytes() {
		UUID uuid = UUID.randomUUID();
		return ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array();
	}

	public static boolean arraysEqual(byte[] a, byte[] b) {
		return Arrays.equals(a, b);
	}

	// -------- checksums and packing --------

	public static int crc32(byte[] data) {
		return crc32Range(data, 0, data.length);
	}

	public static int crc32Range(byte[] data, int offset, int len) {
		CRC32 crc = new CRC32();
		crc.update(data, offset, len);
		return (int) crc.getValue();
	}

	/** Big-endian int at offset. */
	public static int readInt(byte[] data, int offset) {
		return (data[offset] & 0xFF) << 24 | (data[offset + 1] & 0xFF) << 16 | (data[offset + 2] & 0xFF) << 8 | (data[offset + 3] & 0xFF);
	}

	/** low goes in the low half, high in the high half; see {@link #lowInt} and {@link #highInt}. */
	public static long packLong(int low, int high) {
		return (long) high << 32 | (low & 0xFFFFFFFFL);
	}

	public static int lowInt(long packed) {
		return (int) packed;
	}

	public static int highInt(long packed) {
		return (int) (packed >>> 32);
	}

	/** high goes in the high half, low in the low half; see {@link #highPart} and {@link #lowPart}. */
	public static long pack(int high, int low) {
		return packLong(low, high);
	}

	public static int highPart(long packed) {
		return highInt(packed);
	}

	public static int lowPart(long packed) {
		return lowInt(packed);
	}

	public static String toHexLiteral(int value) {
		return NetUtils.toHexByte(value);
	}

	public static void dumpBytes(String name, byte[] data) {
		NetUtils.dumpBytes(name, data);
	}

	// -------- compression --------

	public static byte[] gzipRange(byte[] data, int offset, int len) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream(len / 2 + 32);
		try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
			gz.write(data, offset, len);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bos.toByteArray();
	}

	public static byte[] gunzip(byte[] data) {
		return gunzipRange(data, 0, data.length);
	}

	public static byte[] gunzipRange(byte[] data, int offset, int len) {
		return gunzipStream(new ByteArrayInputStream(data, offset, len));
	}

	public static byte[] gunzipStream(InputStream in) {
		try (GZIPInputStream gz = new GZIPInputStream(in)) {
			return gz.readAllBytes();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Unpacks into buf, as much as fits, and gives the number of bytes unpacked. */
	public static int gunzipStreamInto(InputStream in, byte[] buf) {
		try (GZIPInputStream gz = new GZIPInputStream(in)) {
			return gz.readNBytes(buf, 0, buf.length);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// -------- files --------

	public static byte[] readFile(File file) {
		try {
			return Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void writeFile(File file, byte[] data) {
		try {
			Files.write(file.toPath(), data);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void write(File file, byte[] data) {
		writeFile(file, data);
	}

	// -------- platform and network --------

	public static boolean isWindows() {
		return OS.startsWith("windows");
	}

	public static boolean isLinux() {
		return OS.startsWith("linux");
	}

	public static boolean isMac() {
		return OS.startsWith("mac");
	}

	public static boolean is64Bit() {
		return System.getProperty("os.arch", "").contains("64");
	}

	public static boolean isRoot() {
		return "root".equals(System.getProperty("user.name"));
	}

	/** The IPv4 addresses of this machine's interfaces that are up, loopback left out. */
	public static List<String> getLocalIpAddresses() {
		List<String> result = new ArrayList<>();
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!ni.isUp() || ni.isLoopback())
					continue;
				for (InetAddress address : Collections.list(ni.getInetAddresses()))
					if (address instanceof Inet4Address)
						result.add(address.getHostAddress());
			}
		} catch (IOException e) {
			Loggers.serverLog.error("Failed to list local addresses", e);
		}
		return result;
	}

	/** The host of a URL such as http://host:port/path, or null for null. */
	public static String extractHost(String url) {
		String hostPort = hostPort(url);
		if (hostPort == null)
			return null;
		int colon = hostPort.lastIndexOf(':');
		return colon < 0 ? hostPort : hostPort.substring(0, colon);
	}

	/** The port of a URL such as http://host:port/path, or null when it has none. */
	public static String extractPort(String url) {
		String hostPort = hostPort(url);
		if (hostPort == null)
			return null;
		int colon = hostPort.lastIndexOf(':');
		return colon < 0 ? null : hostPort.substring(colon + 1);
	}

	private static String hostPort(String url) {
		if (url == null)
			return null;
		int start = url.indexOf("://");
		start = start < 0 ? 0 : start + 3;
		int end = url.indexOf('/', start);
		return end < 0 ? url.substring(start) : url.substring(start, end);
	}

	public static void setContext(Object endpoint) {
		CONTEXT.set(endpoint);
	}

	/** The RPC connection whose request this thread runs, or null. */
	public static Object getContext() {
		return CONTEXT.get();
	}
}
