package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads text lines from a byte range; lines end with \n, \r\n or \r.
 */
public class LineReader {
	private final byte[] buf;
	private final int end;
	private int pos;

	public LineReader(byte[] buf, int off, int len) {
		this.buf = buf;
		this.pos = off;
		this.end = off + len;
	}

	/** The next line without its end, or null when none is left. */
	public String nextLine() {
		if (pos >= end)
			return null;
		int start = pos;
		while (pos < end && buf[pos] != '\n' && buf[pos] != '\r')
			pos++;
		String line = new String(buf, start, pos - start, StandardCharsets.UTF_8);
		if (pos < end && buf[pos] == '\r')
			pos++;
		if (pos < end && buf[pos] == '\n')
			pos++;
		return line;
	}

	public static List<String> splitLines(String text) {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		LineReader reader = new LineReader(bytes, 0, bytes.length);
		List<String> lines = new ArrayList<>();
		for (String line = reader.nextLine(); line != null; line = reader.nextLine())
			lines.add(line);
		return lines;
	}
}
