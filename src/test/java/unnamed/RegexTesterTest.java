package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class RegexTesterTest {

	@Test
	void everyMatchOfEachLineIsReportedUntilTheInputEnds() throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream("a(b+)c\nxxabbc abc\nnothing\n".getBytes()));
			System.setOut(new PrintStream(buf, true));
			RegexTester.runRegexLoop();
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		String log = buf.toString();
		assertTrue(log.contains("I found the text \"abbc\" starting at index 2 and ending at index 6."));
		assertTrue(log.contains("I found the text \"abc\" starting at index 7 and ending at index 10."));
		assertTrue(log.contains("No match found."));
		assertTrue(log.endsWith("finished\n"));
	}
}
