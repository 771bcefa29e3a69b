package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class ConfigFileTest {

    @Test
    void serializeWritesEveryLeafWithItsFullPath() {
        ConfigFile config = new ConfigFile().load("# comment\nradio.1.mode=ap\nradio.2.mode=sta\nhost=a\n");
        assertEquals("host=a\r\nradio.1.mode=ap\r\nradio.2.mode=sta\r\n", config.serialize());
    }

    @Test
    void nextIndexedSectionIsNamedAfterTheChildCount() {
        ConfigFile config = new ConfigFile().load("radio.1.mode=ap\nradio.2.mode=sta\n");
        ConfigNode radio = config.findSection("radio");
        ConfigNode next = config.getNextIndexedSection(radio);
        assertEquals("3", next.getName());
        assertSame(next, config.findSection("radio.3"));
    }
}
