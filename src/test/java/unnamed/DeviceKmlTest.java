package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.lib.glwidgets.EarthPoint;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DeviceKmlTest {

    @BeforeAll
    static void initDeviceProperties() {
        HardwareItem.initStaticProps();
        Device.initDeviceStaticProps();
    }

    @Test
    void writtenLocationsReadBackByMac() throws Exception {
        Device placed = new Device();
        placed.setMac("02:00:00:00:00:01");
        placed.setNodeName("Hill <north>");
        placed.setEarthPos(new EarthPoint(46.05f, 14.51f));
        Device unplaced = new Device();
        unplaced.setMac("02:00:00:00:00:02");
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        new DeviceKml().writeKml(List.<HardwareItem>of(placed, unplaced), null, out);
        Map<String, EarthPoint> read = new DeviceKml().parseKmlBytes(out.toByteArray());

        assertEquals(1, read.size());
        EarthPoint p = read.get("02:00:00:00:00:01");
        assertEquals(46.05f, p.lat, 1e-4);
        assertEquals(14.51f, p.lon, 1e-4);
    }
}
