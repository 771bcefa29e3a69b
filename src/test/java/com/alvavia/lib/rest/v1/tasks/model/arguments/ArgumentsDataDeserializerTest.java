package com.alvavia.lib.rest.v1.tasks.model.arguments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alvavia.lib.rest.json.GsonSerializer;
import com.alvavia.lib.rest.v1.tasks.model.NewTaskData;
import com.google.gson.GsonBuilder;
import java.util.Date;
import java.util.List;
import org.junit.jupiter.api.Test;
import unnamed.GsonFactory;

class ArgumentsDataDeserializerTest {

    /** Built as TasksEndPoint builds its serializer. */
    private final GsonSerializer gson;

    ArgumentsDataDeserializerTest() {
        GsonBuilder builder = GsonFactory.createGsonBuilder();
        builder.registerTypeAdapter(NewTaskData.class, new ArgumentsDataDeserializer());
        gson = new GsonSerializer(builder);
    }

    @Test
    void readsTheArgumentsOfTheNamedJob() {
        NewTaskData task = gson.fromJson("{\"name\":\"ping\",\"args\":{\"device_ids\":[\"3\",4],"
                + "\"duration\":10,\"branchId\":7,\"sessionId\":5,"
                + "\"schedulingInfo\":{\"from\":\"2030-01-01T00:00:00.000Z\"}}}", NewTaskData.class);
        PingArgumentsData args = assertInstanceOf(PingArgumentsData.class, task.args);
        assertEquals(List.of("3", "4"), args.device_ids);
        assertEquals(10, args.duration);
        assertEquals(7, args.branchId);
        assertEquals(5, task.args.getSessionId());
        assertEquals(new Date(1_893_456_000_000L), task.args.getSchedulingInfo().from);
    }

    @Test
    void givesTopologyJobsDefaultOptions() {
        NewTaskData task = gson.fromJson("{\"name\":\"resolve_topology\",\"args\":{\"root_id\":12}}", NewTaskData.class);
        TopologyArgumentsData args = assertInstanceOf(TopologyArgumentsData.class, task.args);
        assertEquals(12, args.root_id);
        assertFalse(args.options.descend_gateways);
    }

    @Test
    void leavesArgumentsOfUnknownJobsUnread() {
        NewTaskData task = gson.fromJson("{\"name\":\"format_disk\",\"args\":{\"device_ids\":[\"1\"]}}", NewTaskData.class);
        assertEquals("format_disk", task.name);
        assertNull(task.args);
    }
}
