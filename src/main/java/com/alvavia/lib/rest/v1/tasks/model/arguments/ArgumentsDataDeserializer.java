package com.alvavia.lib.rest.v1.tasks.model.arguments;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alvavia.lib.rest.v1.devices.model.NewDeviceData;
import com.alvavia.lib.rest.v1.tasks.TaskType;
import com.alvavia.lib.rest.v1.tasks.model.NewTaskData;

import java.lang.reflect.Type;

/**
 * Reads a job request, giving "args" the arguments class of the job named by "name". A name that
 * is not a job that can be started leaves args null.
 */
public class ArgumentsDataDeserializer implements JsonDeserializer<NewTaskData> {

    @Override
    public NewTaskData deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        JsonObject object = json.getAsJsonObject();
        NewTaskData taskData = new NewTaskData();
        JsonElement name = object.get("name");
        taskData.name = name == null || name.isJsonNull() ? null : name.getAsString();

        Class<? extends ArgumentsData> argsClass = getArgumentsClass(taskData.name);
        JsonElement args = object.get("args");
        if (argsClass != null && args != null && !args.isJsonNull()) {
            taskData.args = context.deserialize(args, argsClass);
        }
        return taskData;
    }

    private static Class<? extends ArgumentsData> getArgumentsClass(String name) {
        TaskType taskType;
        try {
            taskType = TaskType.valueOf(name);
        } catch (RuntimeException e) {
            return null;
        }
        switch (taskType) {
            case reboot:
            case start_monitoring:
            case delete:
            case sync_gps_location:
            case reattach_device:
            case apply_configuration:
            case discard_configuration:
                return DeviceArgumentsData.class;
            case stop_monitoring:
                return StopMonitoringDeviceArgumentsData.class;
            case update_group_firmware:
                return FirmwareArgumentsData.class;
            case discovery:
                return DiscoveryArgumentsData.class;
            case resolve_topology:
                return TopologyArgumentsData.class;
            case check_credentials:
                return CredentialArgumentsData.class;
            case reconnect:
                return ReconnectArgumentsData.class;
            case add_device_manually:
                return NewDeviceData.class;
            case clean_malware:
                return ClearMalwareArgumentsData.class;
            case ping:
                return PingArgumentsData.class;
            case speed_test:
                return SpeedTestArgumentsData.class;
            case save_configuration:
                return ConfigurationArgumentsData.class;
            case restore_configuration:
                return RestoreConfigurationsArgumentsData.class;
            default:
                return null;
        }
    }
}
