package unnamed;

import com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

import static unnamed.ProtoSchema.*;

/**
 * Descriptors of common.proto: the messages built by the builders that name ProtoDescriptors. Built in
 * code from the fields that the builders and accessors name, numbered in their order.
 */
public final class ProtoDescriptors {
    static Descriptors.FileDescriptor descriptor;

    static {
        new DescriptorAssigner().assignDescriptors(build(file("common.proto", "common")
                    .addMessageType(message("BoolMessage",
                            field("enabled", 1, Type.TYPE_BOOL)))
                    .addMessageType(message("Config",
                            field("enabled", 1, Type.TYPE_BOOL),
                            field("level", 2, Type.TYPE_INT32),
                            field("mode", 3, ".level.Level2"),
                            field("detail", 4, ".common.Detail")))
                    .addMessageType(message("Config2",
                            field("min_value", 1, Type.TYPE_INT32),
                            field("max_value", 2, Type.TYPE_INT32)))
                    .addMessageType(message("Detail",
                            field("first", 1, Type.TYPE_INT32),
                            field("second", 2, Type.TYPE_INT32)))
                    .addMessageType(message("Details",
                            field("min", 1, Type.TYPE_INT32),
                            field("max", 2, Type.TYPE_INT32)))
                    .addMessageType(message("DoublePair",
                            field("first", 1, Type.TYPE_DOUBLE),
                            field("second", 2, Type.TYPE_DOUBLE)))
                    .addMessageType(message("Entry2",
                            field("min_value", 1, Type.TYPE_INT32),
                            field("max_value", 2, Type.TYPE_INT32)))
                    .addMessageType(message("GpsFix",
                            enumType(GpsStatus.values()),
                            field("latitude", 1, Type.TYPE_DOUBLE),
                            field("longitude", 2, Type.TYPE_DOUBLE),
                            field("altitude", 3, Type.TYPE_DOUBLE),
                            field("status_value", 4, ".common.GpsFix.GpsStatus")))
                    .addMessageType(message("Info",
                            enumType(NetworkMode.values()),
                            field("port", 1, Type.TYPE_INT32),
                            field("timeout", 2, Type.TYPE_INT32),
                            field("host_name", 3, Type.TYPE_STRING),
                            field("proxy", 4, ".common.GpsFix"),
                            field("dns", 5, ".common.Config2"),
                            field("tls", 6, ".common.Count"),
                            field("description", 7, Type.TYPE_STRING),
                            field("mode_value", 8, ".common.Info.NetworkMode")))
                    .addMessageType(message("Meta",
                            field("name", 1, Type.TYPE_STRING)))
                    .addMessageType(message("MixedMessage",
                            field("count", 1, Type.TYPE_INT32),
                            field("label", 2, Type.TYPE_STRING),
                            field("total", 3, Type.TYPE_INT32),
                            field("active", 4, Type.TYPE_BOOL)))
                    .addMessageType(message("NamedValue",
                            field("name", 1, Type.TYPE_STRING),
                            field("value", 2, Type.TYPE_INT32)))
                    .addMessageType(message("Policy",
                            enumType(InterfaceType.values()),
                            enumType(Role2.values()),
                            field("name", 1, Type.TYPE_STRING),
                            field("description", 2, Type.TYPE_STRING),
                            field("enabled", 3, Type.TYPE_BOOL),
                            field("mode", 4, ".common.Policy.InterfaceType"),
                            field("role", 5, ".common.Policy.Role2"),
                            field("config", 6, ".common.Config"),
                            field("details", 7, ".common.Details"),
                            repeated(field("entries", 8, ".common.Entry2")),
                            repeated(field("rules", 9, ".common.NamedValue")),
                            field("weight", 10, Type.TYPE_INT32)))
                    .addMessageType(message("StringMessage",
                            field("text", 1, Type.TYPE_STRING)))
                    .addMessageType(message("Stats",
                            enumType(DeviceRole.values()),
                            enumType(RadioMode.values()),
                            enumType(LinkState.values()),
                            field("name", 1, Type.TYPE_STRING),
                            field("channel", 2, Type.TYPE_INT32),
                            repeated(field("channels", 3, Type.TYPE_INT32)),
                            field("rate", 4, Type.TYPE_INT32),
                            field("power", 5, Type.TYPE_INT32),
                            field("width", 6, Type.TYPE_INT32),
                            field("role_value", 7, ".common.Stats.DeviceRole"),
                            field("mode_value", 8, ".common.Stats.RadioMode"),
                            field("state_value", 9, ".common.Stats.LinkState"),
                            field("start_time", 10, Type.TYPE_INT64),
                            field("end_time", 11, Type.TYPE_INT64),
                            repeated(field("links", 12, ".common.RadioLink")),
                            field("distance", 13, Type.TYPE_INT32),
                            field("frequency", 14, Type.TYPE_INT32)))
                    .addMessageType(message("Count"))
                    .addMessageType(message("RadioLink")), LevelProto.getDescriptor()));
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static final Descriptors.Descriptor boolMessageDescriptor = descriptor.getMessageTypes().get(0);
    static final GeneratedMessageV3.FieldAccessorTable boolMessageFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(boolMessageDescriptor, new String[] {"Enabled"});
    static final Descriptors.Descriptor configDescriptor = descriptor.getMessageTypes().get(1);
    static final GeneratedMessageV3.FieldAccessorTable configFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(configDescriptor, new String[] {"Enabled", "Level", "Mode", "Detail"});
    static final Descriptors.Descriptor config2Descriptor = descriptor.getMessageTypes().get(2);
    static final GeneratedMessageV3.FieldAccessorTable config2FieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(config2Descriptor, new String[] {"MinValue", "MaxValue"});
    static final Descriptors.Descriptor detailDescriptor = descriptor.getMessageTypes().get(3);
    static final GeneratedMessageV3.FieldAccessorTable detailFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(detailDescriptor, new String[] {"First", "Second"});
    static final Descriptors.Descriptor detailsDescriptor = descriptor.getMessageTypes().get(4);
    static final GeneratedMessageV3.FieldAccessorTable detailsFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(detailsDescriptor, new String[] {"Min", "Max"});
    static final Descriptors.Descriptor doublePairDescriptor = descriptor.getMessageTypes().get(5);
    static final GeneratedMessageV3.FieldAccessorTable doublePairFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(doublePairDescriptor, new String[] {"First", "Second"});
    static final Descriptors.Descriptor entry2Descriptor = descriptor.getMessageTypes().get(6);
    static final GeneratedMessageV3.FieldAccessorTable entry2FieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(entry2Descriptor, new String[] {"MinValue", "MaxValue"});
    static final Descriptors.Descriptor GPS_FIX_DESCRIPTOR = descriptor.getMessageTypes().get(7);
    static final GeneratedMessageV3.FieldAccessorTable GPS_FIX_FIELD_ACCESSORS =
            new GeneratedMessageV3.FieldAccessorTable(GPS_FIX_DESCRIPTOR, new String[] {"Latitude", "Longitude", "Altitude", "Status"});
    static final Descriptors.Descriptor infoDescriptor = descriptor.getMessageTypes().get(8);
    static final GeneratedMessageV3.FieldAccessorTable infoFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(infoDescriptor, new String[] {"Port", "Timeout", "HostName", "Proxy", "Dns", "Tls", "Description", "Mode"});
    static final Descriptors.Descriptor NAME_DESCRIPTOR = descriptor.getMessageTypes().get(9);
    static final GeneratedMessageV3.FieldAccessorTable NAME_FIELD_ACCESSORS =
            new GeneratedMessageV3.FieldAccessorTable(NAME_DESCRIPTOR, new String[] {"Name"});
    static final Descriptors.Descriptor mixedMessageDescriptor = descriptor.getMessageTypes().get(10);
    static final GeneratedMessageV3.FieldAccessorTable mixedMessageFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(mixedMessageDescriptor, new String[] {"Count", "Label", "Total", "Active"});
    static final Descriptors.Descriptor namedValueDescriptor = descriptor.getMessageTypes().get(11);
    static final GeneratedMessageV3.FieldAccessorTable namedValueFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(namedValueDescriptor, new String[] {"Name", "Value"});
    static final Descriptors.Descriptor POLICY_DESCRIPTOR = descriptor.getMessageTypes().get(12);
    static final GeneratedMessageV3.FieldAccessorTable POLICY_FIELD_ACCESSOR_TABLE =
            new GeneratedMessageV3.FieldAccessorTable(POLICY_DESCRIPTOR, new String[] {"Name", "Description", "Enabled", "Mode", "Role", "Config", "Details", "Entries", "Rules", "Weight"});
    static final Descriptors.Descriptor stringMessageDescriptor = descriptor.getMessageTypes().get(13);
    static final GeneratedMessageV3.FieldAccessorTable stringMessageFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(stringMessageDescriptor, new String[] {"Text"});
    static final Descriptors.Descriptor statsDescriptor = descriptor.getMessageTypes().get(14);
    static final GeneratedMessageV3.FieldAccessorTable statsFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(statsDescriptor, new String[] {"Name", "Channel", "Channels", "Rate", "Power", "Width", "Role", "Mode", "State", "StartTime", "EndTime", "Links", "Distance", "Frequency"});
    static final Descriptors.Descriptor countDescriptor = descriptor.getMessageTypes().get(15);
    static final GeneratedMessageV3.FieldAccessorTable countFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(countDescriptor, new String[] {});
    static final Descriptors.Descriptor radioLinkDescriptor = descriptor.getMessageTypes().get(16);
    static final GeneratedMessageV3.FieldAccessorTable radioLinkFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(radioLinkDescriptor, new String[] {});
}
