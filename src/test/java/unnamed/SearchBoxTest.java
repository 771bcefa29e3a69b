package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.lib.tree.Node;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SearchBoxTest {

    @BeforeAll
    static void initDeviceProperties() {
        HardwareItem.initStaticProps();
        Device.initDeviceStaticProps();
    }

    private static Device device(String name) {
        Device d = new Device();
        d.hostname = name;
        d.ip = "";
        d.mac = "";
        return d;
    }

    @Test
    void stepsThroughTheMatchingDevicesInTreeOrder() {
        Node root = new Node();
        Device first = root.add(device("north-1"));
        root.add(device("south"));
        Device second = root.add(new Node()).add(device("North-2"));
        SearchBox box = new SearchBox();
        box.setText("north");

        assertSame(first, box.findFirstMatch(root));
        assertSame(second, box.findNext(root, first));
        assertEquals("2 of 2", box.countLabel.getText());
        assertNull(box.findNext(root, second));
        assertSame(first, box.findPrevious(root, second));
        assertNull(box.findPrevious(root, first));
    }

    @Test
    void anEmptyQueryMatchesNothing() {
        Node root = new Node();
        root.add(device("north-1"));
        SearchBox box = new SearchBox();
        box.setText("  ");

        assertNull(box.findFirstMatch(root));
        assertEquals("", box.countLabel.getText());
    }
}
