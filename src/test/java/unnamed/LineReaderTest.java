package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class LineReaderTest {

	@Test
	void linesEndWithAnyLineBreak() {
		assertEquals(Arrays.asList("a", "b", "", "c", "d"), LineReader.splitLines("a\r\nb\n\nc\rd"));
	}
}
