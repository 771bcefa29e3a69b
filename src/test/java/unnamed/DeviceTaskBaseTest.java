package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.CredentialsCheckTask;
import com.alvavia.ac.model.tasks.NodeTaskItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class DeviceTaskBaseTest {

    static NodeTaskItem<Device> item(int id) {
        Device device = new Device();
        device.id = id;
        device.setIp("127.0.0.1");
        device.setSshPort(1);
        return new NodeTaskItem<>(device);
    }

    @Test
    void aDeviceWithoutCredentialsFailsItsItemAndIsReported() {
        CredentialsCheckTask task = new CredentialsCheckTask();
        DeviceTaskBase<NodeTaskItem<Device>> runner = new DeviceTaskBase<>(task, false, 4, 2);
        List<Device> reported = new ArrayList<>();
        runner.addListener(reported::add);
        NodeTaskItem<Device> item = item(7);

        boolean ok = runner.runBatch(List.of(item), it -> {
            throw new AssertionError("must not run without a session");
        });

        assertFalse(ok);
        assertEquals(3, item.getStatus());
        assertTrue(item.isFlagSet(NodeTaskItem.AUTHENTICATION_FAILED_FLAG));
        assertEquals(List.of(item.getElement()), reported);
    }

    @Test
    void anItemThatNeedsNoConnectionRunsWithoutOne() {
        NodeTaskItem<Device> item = item(8);
        item.doesNotNeedConnection = true;
        List<Object> connections = new ArrayList<>();

        boolean ok = new DeviceTaskBase<>(new CredentialsCheckTask(), true, 4, 2)
                .runBatch(List.of(item), it -> connections.add(it.connection));

        assertTrue(ok);
        assertEquals(2, item.getStatus());
        assertNull(connections.get(0));
    }
}
