/*
 * Stream copying with optional progress callbacks, plus string helpers for MAC text, copy names
 * and unique file names, and a counter-wraparound delta. readAll and readBytes both pass through
 * readBytesWithProgress into copyWithProgress and read until end of stream.
 */
package unnamed;

import org.apache.commons.lang3.StringUtils;

import com.alvavia.ac.model.nodes.Rule;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import lombok.SneakyThrows;

public class StreamUtils {

  private static final int BUFFER_SIZE = 4096;

  public static String formatMac(long mac) {

    // Accepts only 0 to 2^48-1. For example, 0x1A2B3C pads to "0000001A2B3C" and becomes
    // "00:00:00:1A:2B:3C".
    if (mac > 0x0000FFFFFFFFFFFFL || mac < 0) {
      throw new IllegalArgumentException("mac out of range");
    }

    StringBuffer s = new StringBuffer(Long.toString(mac, 16));
    // pad with "0"
    while (s.length() < 12) {
      s.insert(0, "0");
    }
    // Insert separator ":" every two symbols
    for (int i = s.length() - 2; i >= 2; i -= 2) {
      s.insert(i, ":");
    }
    return s.toString().toUpperCase();

  }

  /**
   * An empty suffix (a bare "-copy" name) yields 0, and a numeric suffix raises max. Anything
   * non-numeric leaves max as it was.
   */
  private static int maxCopySuffix(int max, String suffix) {

    if (suffix.isEmpty()) {
      max = 0;
    } else {
      try {
        max = Math.max(max, Integer.valueOf(suffix));
      } catch (final NumberFormatException ignored) {
      }
    }

    return max;
  }

  /**
   * Picks the next copy name from the rules whose names start with name plus "-copy". With none
   * the result is "name-copy", with "name-copy" present it is "name-copy1", and with "name-copy3"
   * it is "name-copy4".
   */
  public static String uniqueCopyName(final String name, Iterable<Rule> linkRules) {

    String newNameSuffix = "-copy";
    int nextCopyNumber = -1;

    for (final Rule rule : linkRules) {
      String copyRuleName = rule.getName();
      if (copyRuleName.startsWith(name + newNameSuffix)) {
        String rest = copyRuleName.substring(name.length() + newNameSuffix.length());
        nextCopyNumber = maxCopySuffix(nextCopyNumber, rest);
      }
    }

    if (nextCopyNumber > -1) {
      newNameSuffix += ++nextCopyNumber;
    }

    return name + newNameSuffix;
  }

  public static byte[] readAll(InputStream in) throws IOException {
    return readBytes(in, 1024 * 100);
  }

  public static byte[] readBytes(InputStream in, int bufferSize) throws IOException {
    return readBytesWithProgress(in, bufferSize, null);
  }

  /**
   * SneakyThrows lets IOExceptions from read or write escape without a throws clause. The listener
   * sees the running byte total before each chunk is written, and onComplete runs only after end
   * of stream.
   */
  @SneakyThrows
  public static void copyWithProgress(InputStream in, OutputStream out, DownloadListener downloadListener) {

    byte buf[] = new byte[BUFFER_SIZE];
    long copied = 0;
    int c;
    while (true) {
      c = in.read(buf);
      if (c <= -1) {
        break;
      }
      copied += c;
      if (downloadListener != null) {
        downloadListener.onProgress(copied);
      }
      out.write(buf, 0, c);
    }
    out.flush();
    if (downloadListener != null) {
      downloadListener.onComplete();
    }
  }

  /**
   * Copies the given input stream into the specified output stream and does what {@link IOUtils#copy(java.io.InputStream,
   * java.io.OutputStream)} does but returns the number of bytes copied as a long.
   */
  public static long copyStream(final InputStream in, final OutputStream out) throws IOException {
    byte buffer[] = new byte[BUFFER_SIZE];
    long total = 0;
    while (true) {
      int bytes = in.read(buffer);
      if (bytes == -1) {
        break;
      }
      out.write(buffer, 0, bytes);
      total += bytes;
    }
    return total;
  }

  /**
   * Distance from startValue to endValue on a counter that wraps every step values. For start 250,
   * end 5 and step 256, the result is 5 + 256 - 250 = 11. A non-negative raw difference is
   * returned unchanged.
   */
  public static long wrappedDelta(long startValue, long endValue, long step) {
    long delta = endValue - startValue;
    if (delta < 0) {
      delta = endValue + (step + ((-delta) / step * step)) - startValue;
    }
    return delta;
  }

  /**
   * bufferSize is only the initial capacity of the in-memory buffer; the whole stream is read
   * regardless.
   */
  private static byte[] readBytesWithProgress(InputStream in, int bufferSize, DownloadListener downloadListener) throws IOException {
    try (ByteArrayOutputStream bos = new ByteArrayOutputStream(bufferSize)) {
      copyWithProgress(in, bos, downloadListener);
      return bos.toByteArray();
    }
  }

  /**
   * Inserts a random UUID before the extension of baseName, e.g. "report.pdf" becomes
   * "report.<uuid>.pdf". When baseName has no dot after its first character, "." plus guidFileName
   * serves as the extension instead, so "notes" with "txt" becomes "notes.<uuid>.txt".
   */
  public static String withUniqueSuffix(final String baseName, final String guidFileName) {

    String name = baseName;
    String guid = "." + guidFileName;
    int lastDot = name.lastIndexOf(".");
    if (lastDot > 0) {
      name = baseName.substring(0, lastDot);
      guid = baseName.substring(lastDot, baseName.length());
    }

    final String uniqueName = name + "." + UUID.randomUUID();

    if (!StringUtils.isBlank(guid)) {
      return uniqueName + guid;
    }

    return uniqueName;
  }
}
