package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

class IpAddressListerTest {

    @Test
    void mainListsEveryAddressThenOnlyTheFilteredOnes() {
        PrintStream saved = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            IpAddressLister.main(new String[0]);
        } finally {
            System.setOut(saved);
        }
        String text = out.toString();
        assertTrue(text.contains("Summary: not-filtered IPs"), text);
        // the loopback interface is listed among all addresses, never among the filtered ones
        String all = text.substring(text.indexOf("Summary: not-filtered IPs"), text.indexOf("Summary: filtered IPs"));
        String filtered = text.substring(text.indexOf("Summary: filtered IPs"));
        assertTrue(all.contains("127.0.0.1"), all);
        assertFalse(filtered.contains("127.0.0.1"), filtered);
    }
}
