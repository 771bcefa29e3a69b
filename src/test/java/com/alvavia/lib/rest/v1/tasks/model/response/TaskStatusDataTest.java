package com.alvavia.lib.rest.v1.tasks.model.response;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.NodeTaskItem;
import com.alvavia.ac.model.tasks.RebootTask;
import com.alvavia.lib.rest.json.GsonSerializer;
import com.alvavia.lib.rest.v1.tasks.model.arguments.DeviceArgumentsData;
import com.alvavia.lib.rest.v1.tasks.model.response.events.SimpleTaskEvent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.List;
import org.junit.jupiter.api.Test;
import unnamed.GsonFactory;

class TaskStatusDataTest {

    private static NodeTaskItem<Device> item(int devId, int status) {
        NodeTaskItem<Device> item = new NodeTaskItem<>();
        item.devId = devId;
        item.setStatus(status);
        return item;
    }

    @Test
    void reportsAFinishedRebootWithItsDevicesAndOutcome() {
        RebootTask task = new RebootTask();
        task.getItems().add(item(9, 2));
        task.getItems().add(item(11, 3));
        task.setStatus(4);
        task.setResult(5);

        TaskStatusData data = new TaskStatusData(task);

        assertEquals("reboot", data.name);
        assertEquals("completed", data.status);
        assertEquals(List.of("9", "11"), assertInstanceOf(DeviceArgumentsData.class, data.args).device_ids);
        assertEquals("success", ((SimpleTaskEvent) data.events.get(0)).result);
        assertEquals("failed", ((SimpleTaskEvent) data.events.get(1)).result);
        assertEquals(2, data.completion_summary.total);
        assertEquals(1, data.completion_summary.success);
        assertEquals(1, data.completion_summary.failed);
        JsonObject json = JsonParser.parseString(new GsonSerializer(GsonFactory.createGsonBuilder()).toJson(data))
                .getAsJsonObject();
        JsonObject event = json.getAsJsonArray("events").get(1).getAsJsonObject();
        assertEquals("11", event.get("id").getAsString());
        assertEquals("failed", event.get("result").getAsString());
    }

    @Test
    void showsAPendingCancelAsCanceling() {
        RebootTask task = new RebootTask();
        task.setStatus(2);
        assertEquals("active", TaskStatusData.getStatusAsText(task));
        task.setCancelRequested(true);
        assertEquals("canceling", TaskStatusData.getStatusAsText(task));
        task.setStatus(1);
        task.setCancelRequested(false);
        assertEquals("queued", TaskStatusData.getStatusAsText(task));
    }
}
