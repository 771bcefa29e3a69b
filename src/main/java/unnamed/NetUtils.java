/*
 * Static helpers shared by the networking code: text conversion of IPv4 numbers, MAC addresses and
 * byte arrays, byte-order packing, CRC32, AES/CBC encryption and decryption, stream and thread
 * helpers, and a Swing button-width helper. The AES methods are synchronized because every caller
 * reuses static Cipher objects that initAesCiphers creates lazily. getServerMacs returns a preset
 * set only after setKnownMacs has filled cachedMacs.
 */
package unnamed;

import java.awt.Dimension;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JButton;
import javax.swing.JPanel;

import static unnamed.Loggers.serverLog;

public class NetUtils {

  private static final String MESSAGE_FORMAT = "{0}-{1}-{2}-{3}-{4}-{5}";
  static final char HEX_DIGITS[] = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

  /**
   * Turns dashes into colons and uppercases the result, e.g. "aa-bb-cc-dd-ee-ff" becomes
   * "AA:BB:CC:DD:EE:FF", the form that macToBytes and hexDigitValue expect.
   */
  public static String normalizeMac(String mac) {
    mac = mac.replace('-', ':');
    return mac.toUpperCase();
  }

  public static String longToIp(long ipLongValue, boolean reverse) {
    long b1, b2, b3, b4;
    if (reverse) {
      b1 = ipLongValue & 0xff;
      b2 = (ipLongValue >> 8) & 0xff;
      b3 = (ipLongValue >> 16) & 0xff;
      b4 = (ipLongValue >> 24) & 0xff;
    } else {
      b1 = (ipLongValue >> 24) & 0xff;
      b2 = (ipLongValue >> 16) & 0xff;
      b3 = (ipLongValue >> 8) & 0xff;
      b4 = ipLongValue & 0xff;
    }
    StringBuilder sb = new StringBuilder();
    sb.append("" + b4);
    sb.append('.');
    sb.append("" + b3);
    sb.append('.');
    sb.append("" + b2);
    sb.append('.');
    sb.append("" + b1);
    return sb.toString();
  }

  /**
   * Preset set returned by getServerMacs. While it is null, every call scans the interfaces again,
   * because the scan result is not stored here.
   */
  static Set<String> cachedMacs;

  public static void setKnownMacs(List<String> macs) {
    cachedMacs = new HashSet<String>();
    for (String mac : macs) {
      cachedMacs.add(mac);
    }
  }

  /**
   * Collects uppercase colon-separated MACs in discovery order without duplicates. It takes every
   * non-loopback interface with a six-byte address that is not all zero, plus each sub-interface's
   * address. Any failure, checked or not, is rethrown wrapped in a RuntimeException.
   */
  public static Set<String> getServerMacs() {

    if (cachedMacs != null) {
      return cachedMacs;
    }

    Set<String> macs = new LinkedHashSet<String>();
    log("fetching server's macs");
    try {
      List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
      for (NetworkInterface af : interfaces) {
        if (af.isLoopback()) {
          continue;
        }

        byte[] bytes = af.getHardwareAddress();
        if (bytes != null && bytes.length == 6) {
          // if bytes filed with zeros - skip this interface!
          boolean fakeMac = true;
          for (int i = 0; i != bytes.length; i++) {
            if (bytes[i] != 0) {
              fakeMac = false;
              break;
            }
          }
          if (!fakeMac) {
            log("mac address length: " + bytes.length + " bytes");
            String mac = macBytesToString(bytes);
            log("added server-mac " + mac);
            macs.add(mac);
          } else {
            log("Skipping fake mac for " + af.getName());
          }
        }

        for (NetworkInterface subaf : Collections.list(af.getSubInterfaces())) {
          byte[] subMac = subaf.getHardwareAddress();
          if (subMac != null) {
            macs.add(macBytesToString(subMac));
          }
        }
      }
    } catch (Throwable ex) {
      throw new RuntimeException(ex);
    }
    return macs;
  }

  public static String bytesToDotted(byte[] bytes) {

    StringBuilder sb = new StringBuilder();
    for (int i = 0; i != bytes.length; i++) {
      if (i != 0) {
        sb.append('.');
      }
      sb.append("" + (bytes[i] & 0xff));
    }
    return sb.toString();
  }

  /**
   * Parses colon-separated pairs of uppercase hex digits into six bytes, using only the first two
   * characters of each token. Fewer than six tokens leave trailing zero bytes, and more than six
   * throw ArrayIndexOutOfBoundsException.
   */
  public static byte[] macToBytes(String mac) {

    byte[] bytes = new byte[6];
    int index = 0;
    StringTokenizer st = new StringTokenizer(mac, ":");
    while (st.hasMoreTokens()) {
      String tok = st.nextToken();
      int b1 = hexDigitValue(tok.charAt(0));
      int b2 = hexDigitValue(tok.charAt(1));
      byte bb = (byte) ((b1 << 4 | b2) & 0xff);
      bytes[index++] = bb;
    }
    return bytes;
  }

  /**
   * Maps '0'-'9' to 0-9 and 'A'-'F' to 10-15 by character offset. Lowercase letters map above 15,
   * so input is uppercased first, as normalizeMac does.
   */
  public static int hexDigitValue(char c) {
    if (c >= 'A') {
      return (10 + (c - 'A'));
    } else {
      return (c - '0');
    }
  }

  /**
   * Writes two uppercase hex digits per byte, with colons between, into a 17-character buffer
   * sized for six bytes, e.g. 0x00,0x1A gives "00:1A". It needs at least one byte.
   */
  public static String macBytesToString(byte[] bytes) {

    char[] chars = new char[17];
    int cnt = 0;
    byte b = bytes[0];
    chars[cnt++] = HEX_DIGITS[(b >> 4) & 0xf];
    chars[cnt++] = HEX_DIGITS[b & 0xf];
    for (int i = 1; i != bytes.length; i++) {
      b = bytes[i];
      chars[cnt++] = ':';
      chars[cnt++] = HEX_DIGITS[(b >> 4) & 0xf];
      chars[cnt++] = HEX_DIGITS[b & 0xf];
    }
    return new String(chars, 0, cnt);
  }

  /**
   * The int cast keeps the low 32 bits of the checksum, so values above 0x7FFFFFFF come out
   * negative.
   */
  public static int crc32(byte[] bytes) {
    CRC32 crc = new CRC32();
    crc.reset();
    crc.update(bytes);
    return (int) crc.getValue();
  }

  /**
   * Reads bytes 0 and 1 as a little-endian unsigned value, e.g. 0x34,0x12 gives 0x1234 = 4660.
   * Null or shorter arrays give 0.
   */
  public static int readLeUnsignedShort(byte[] bytes) {
    if (bytes != null && bytes.length >= 2) {
      return (bytes[1] & 0xff) << 8 | (bytes[0] & 0xff);
    }
    return 0;
  }

  /**
   * Produces lowercase hex with two characters per byte, adding a leading zero where needed, e.g.
   * 0x0A,0xFF gives "0aff".
   */
  public static String toHexString(byte[] bytes) {
    String ret = "";

    if (bytes == null) {
      return "null";
    }

    for (int i = 0; i < bytes.length; i++) {
      String tbyte = Integer.toHexString(bytes[i] & 0xFF);
      if (tbyte.length() == 1) {
        tbyte = "0" + tbyte;
      }
      ret += tbyte;
    }
    return ret;
  }

  /**
   * Reverses toHexString two characters at a time. An odd length throws
   * StringIndexOutOfBoundsException on the last pair.
   */
  public static byte[] hexToBytes(String src) {
    int len = src.length();
    byte[] ret = new byte[len / 2];
    for (int i = 0; i < len; i += 2) {
      ret[i / 2] = (byte) ((Character.digit(src.charAt(i), 16) << 4) + Character.digit(src.charAt(i + 1), 16));
    }
    return ret;
  }

  /**
   * Width of each button must me equal to max width of longest button in the panel. For this reason we explicitly set
   * the size of each button to be equal to the max preferred button size.
   */
  public static void equalizeButtonWidths(JPanel panel, JButton[] buttons) {
    // The first pass finds the widest preferred width among the non-null buttons and adds them to
    // the panel when one is given. The second pass then gives each button that width while keeping
    // its own preferred height.
    int maxButtonwidth = 0;
    for (int i = 0; i < buttons.length; i++) {
      JButton button = buttons[i];
      if (button != null) {
        int tempMax = button.getPreferredSize().width;
        if (tempMax > maxButtonwidth) {
          maxButtonwidth = tempMax;
        }
        if (panel != null) {
          panel.add(button);
        }
      }
    }

    for (int i = 0; i < buttons.length; i++) {
      JButton button = buttons[i];
      if (button != null) {
        Dimension preferredSize = button.getPreferredSize();
        preferredSize.width = maxButtonwidth;
        buttons[i].setPreferredSize(preferredSize);
      }
    }
  }

  private static DecimalFormat twoDigitFormat = new DecimalFormat("00");
  /**
   * Both ciphers are shared by every caller and re-initialised on each call, which is why the AES
   * methods are synchronized.
   */
  private static Cipher aesCipher;
  private static IvParameterSpec aesIv;
  private static Cipher aesNoPadCipher;
  private static IvParameterSpec aesNoPadIv;

  /** Returns a string containing days, hours, minutes and seconds */
  public static String formatDuration(long seconds) {
    // Negative input is clamped to 0. For example, 90061 seconds splits into 1 day, 1 hour, 1
    // minute and 1 second and prints "1 day 01 hrs., 01 mins., 01 sec.".
    if (seconds < 0) seconds = 0;
    long secDiv = 1;
    long minDiv = secDiv * 60;
    long hourDiv = minDiv * 60;
    long dayDiv = hourDiv * 24;
    long days = seconds / dayDiv;
    long hrs = (seconds / hourDiv) % 24;
    long mins = (seconds / minDiv) % 60;
    long sec = seconds % 60;
    StringBuffer sb = new StringBuffer();
    if (days > 0) {
      String daysText = Long.toString(days);
      if (days == 1) sb.append(daysText + " day");
      else sb.append(daysText + " days");
      sb.append(" ");
    }
    sb.append(twoDigitFormat.format(hrs) + " hrs., " +
        twoDigitFormat.format(mins) + " mins., " +
        twoDigitFormat.format(sec) + " sec.");
    return sb.toString();
  }

  /**
   * Returns a new array of exactly pad bytes: longer input is cut, and shorter input is followed
   * by zeros.
   */
  public static byte[] copyPadded(byte[] bytes, int pad) {
    byte[] copy = new byte[pad];
    System.arraycopy(bytes, 0, copy, 0, Math.min(bytes.length, pad));
    return copy;
  }

  /**
   * Big-endian, with the first byte most significant, e.g. 0x01,0x02 gives 258.
   */
  public static int bytesToIntBe(byte[] bytes) {
    int result = 0;
    for (int i = 0; i < bytes.length; i++) {
      int current = bytes[i] & 0x000000FF;
      int shifted = current << ((bytes.length - 1 - i) * 8);
      result += shifted;
    }
    return result;
  }

  /**
   * Big-endian, the inverse of bytesToIntBe for four bytes, e.g. 258 gives 0,0,1,2.
   */
  public static byte[] intToBytes(int v) {
    byte[] b = new byte[4];
    b[0] = (byte) (v >>> 24);
    b[1] = (byte) (v >> 16 & 0xFF);
    b[2] = (byte) (v >> 8 & 0xFF);
    b[3] = (byte) (v & 0xFF);
    return b;
  }

  public static byte[] shortToBytes(short v) {
    byte[] b = new byte[2];
    b[0] = (byte) (v >> 8 & 0xFF);
    b[1] = (byte) (v & 0xFF);
    return b;
  }

  public static String javaVersion() {
    return System.getProperty("java.version");
  }

  /**
   * XORs the range from start for len bytes in place, cycling through the four bytes of xor, most
   * significant first. For example, 0x11223344 over five bytes applies 11,22,33,44,11. Applying it
   * twice restores the data, and the range must lie within the array.
   */
  public static void xorMask(byte[] bytes, int start, int len, int xor) {
    byte[] xorBytes = new byte[4];
    xorBytes[0] = (byte) ((xor >>> 24) & 0xff);
    xorBytes[1] = (byte) ((xor >>> 16) & 0xff);
    xorBytes[2] = (byte) ((xor >>> 8) & 0xff);
    xorBytes[3] = (byte) ((xor & 0xff));
    int xorIndex = 0;
    int end = start + len;
    for (int i = start; i != end; i++) {
      bytes[i] ^= xorBytes[(xorIndex++) % 4];
    }
  }

  public static byte[] decryptAes(byte[] encrypted, byte[] key) {
    return decryptAes(encrypted, encrypted.length, key);
  }

  public static byte[] decryptAes(byte[] encrypted, int len, byte[] key) {
    return decryptAes(encrypted, len, key, null);
  }

  /**
   * A null iv is replaced by a 16-byte zero array, the same bytes encryptAes uses through aesIv.
   */
  public static synchronized byte[] decryptAes(byte[] encrypted, int len, byte[] key, byte[] iv) {
    if (iv == null) {
      iv = new byte[16];
    }
    byte[] ret = null;
    try {
      initAesCiphers();
      aesCipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
      ret = aesCipher.doFinal(encrypted, 0, len);
    } catch (BadPaddingException e) {
      try {
        log("got bad padding error, trying to recover decrypting with no-padding...");
        // try to decrypt with no checking datas padding
        aesNoPadCipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        ret = aesNoPadCipher.doFinal(encrypted, 0, len);
        log("successfully recovered from AES bad padding error");
      } catch (GeneralSecurityException e2) {
        log("got ex while decrypting AES not-padded data " + e2);
        throw new RuntimeException(e);
      }
    } catch (GeneralSecurityException e) {
      log("got ex while decrypting AES data " + e);
      throw new RuntimeException(e);
    }
    return ret;
  }

  /**
   * Encrypts length bytes from offset with PKCS5 padding, so the output rounds up to the next
   * 16-byte multiple (20 bytes become 32, and 16 become 32). The IV is the shared aesIv.
   */
  public static synchronized byte[] encryptAes(byte[] bytes, int offset, int length, byte[] key) {
    byte[] ret = null;
    try {
      initAesCiphers();
      aesCipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), aesIv);
      ret = aesCipher.doFinal(bytes, offset, length);
    } catch (GeneralSecurityException e) {
      e.printStackTrace();
      log("got ex while encrypting AES data " + e);
      throw new RuntimeException(e);
    }
    return ret;
  }

  /**
   * Creates both ciphers on the first call, when aesCipher is still null. Callers are the
   * synchronized AES methods. An unavailable algorithm is rethrown as RuntimeException.
   */
  public static void initAesCiphers() {
    try {
      if (aesCipher == null) {
        log("initializing AES chiper...");
        long startMillis = System.currentTimeMillis();
        aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aesIv = new IvParameterSpec(new byte[16]);
        log("chiper initialized in " + (System.currentTimeMillis() - startMillis));
        log("initializing AES chiper NO-PADDING...");
        startMillis = System.currentTimeMillis();
        aesNoPadCipher = Cipher.getInstance("AES/CBC/NoPadding");
        aesNoPadIv = new IvParameterSpec(new byte[16]);
        log("NO-PAD chiper initialized in " + (System.currentTimeMillis() - startMillis));
      }
    } catch (GeneralSecurityException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Any exception, including interruption, ends the sleep early and is ignored.
   */
  public static void sleepQuietly(long millis) {
    try {
      Thread.sleep(millis);
    } catch (Throwable ignored) {
    }
  }

  private static void log(String text) {
    Loggers.serverLog.debug(text);
  }

  /**
   * Any IOException while connecting counts as closed, including a refused connection or an
   * unknown host. A successful connection is closed again straight away.
   */
  public static boolean isPortClosed(String host, int port) {
    Socket s = null;
    try {
      s = new Socket(host, port);
      return false;
    } catch (IOException e) {
      return true;
    } finally {
      if (s != null) {
        try {
          s.close();
        } catch (IOException e) {
          // should not happen
          throw new RuntimeException(e);
        }
      }
    }
  }

  /**
   * Interrupts a live thread and waits up to timeout ms for it to end; 0 waits without limit, as
   * Thread.join does. If the thread is still running it is dropped to minimum priority and false
   * is returned. A null or already finished thread counts as stopped.
   */
  public static boolean stopThread(Thread t, int timeout) {
    boolean ret = true;
    if (t != null) {
      if (t.isAlive()) {
        t.interrupt();
        try {
          t.join(timeout);
        } catch (InterruptedException e) {
          // we are not going to wait for more...
        }
        if (t.isAlive()) {
          t.setPriority(Thread.MIN_PRIORITY);
          ret = false;
        }
      }
    }
    return ret;
  }

  /**
   * Treats both ranges as half-open [start, end). [0,5) and [5,10) do not overlap, while [3,7) and
   * [5,10) do through the second test. A range B lying inside A is caught by the third test.
   */
  public static boolean rangesOverlap(int startA, int endA, int startB, int endB) {
    return (startA >= startB && startA < endB) ||
        (endA > startB && endA <= endB) ||
        (startA <= startB && endA >= endB);
  }

  /**
   * Loops because read may return fewer bytes than asked for. It stops only after exactly len
   * bytes are stored from off, or throws when the stream ends first.
   */
  public static void readFully(InputStream istr, byte[] dst, int off, int len) throws IOException {
    int leb = len;
    while (leb > 0) {
      final int br = istr.read(dst, off, leb);
      if (br == -1) {
        throw new IOException("socket closed, " + leb + " more bytes are expected");
      } else {
        off += br;
        leb -= br;
      }
    }
  }

  /**
   * The long literal makes the product long, so large second counts do not overflow int.
   */
  public static long toMillis(int seconds) {
    return 1000l * seconds;
  }

  public static String toHexByte(int b) {
    return "0x" + Integer.toHexString(b & 0xFF);
  }

  /**
   * Reads one argument per parameter of method, asking codec for positions 0 to n-1 in order. The
   * parameter types only supply the count.
   */
  public static Object[] extractArgs(BinaryCodec codec, Method method) {
    final Class[] paramTypes = method.getParameterTypes();
    final Object[] args = new Object[paramTypes.length];
    for (int a = 0; a != paramTypes.length; a++) {
      args[a] = codec.readArg(a);
    }
    return args;
  }

  public static void dumpBytes(String name, byte[] buf) {
    dumpBytesRange(name, buf, 0, buf.length);
  }

  /**
   * Logs len bytes from off as space-separated uppercase hex without zero padding, so 0x0A shows
   * as "0xA".
   */
  public static void dumpBytesRange(String name, byte[] buf, int off, int len) {
    logDebug("*** dumping " + name + " bytes (length=" + len + ") ***");
    final StringBuilder sb = new StringBuilder();
    for (int a = 0; a != len; a++) {
      if (a != 0) {
        sb.append(" ");
      }
      sb.append("0x" + Integer.toHexString(buf[a + off] & 0xFF).toUpperCase());
    }
    logDebug(sb.toString());
    logDebug("*** end of " + name + " dump ***");
  }

  protected static void logDebug(String message) {
    serverLog.debug(message);
  }
}
