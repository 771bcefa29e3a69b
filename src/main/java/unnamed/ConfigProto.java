package unnamed;

import com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

import static unnamed.ProtoSchema.*;

/**
 * Descriptors of config.proto: the configuration messages. Built in code from the fields that the
 * builders and accessors name, numbered in their order.
 */
public final class ConfigProto {
    private static final Descriptors.FileDescriptor file = build(file("config.proto", "config")
                .addMessageType(message("Border2",
                        enumType(Role.values()),
                        field("width", 1, Type.TYPE_INT32),
                        field("height", 2, Type.TYPE_INT32),
                        field("name", 3, Type.TYPE_STRING),
                        field("type_value", 4, ".config.Border2.Role"),
                        field("double_pair", 5, ".common.DoublePair"),
                        field("counters", 6, ".config.CounterSet"),
                        field("floats", 7, ".config.FloatList"),
                        field("enabled", 8, Type.TYPE_BOOL),
                        field("count", 9, Type.TYPE_INT32)))
                .addMessageType(message("Config3",
                        field("level", 1, Type.TYPE_INT32),
                        field("position", 2, ".config.Position"),
                        field("size", 3, ".config.Record2"),
                        field("color", 4, ".common.StringMessage"),
                        field("border", 5, ".config.Border2"),
                        repeated(field("items", 6, ".config.NodeConfig")),
                        field("style", 7, ".config.Style"),
                        field("timing", 8, ".common.BoolMessage"),
                        field("range", 9, ".config.NamedFlag"),
                        repeated(field("segments", 10, ".config.Segment"))))
                .addMessageType(message("CounterSet",
                        field("first_value", 1, Type.TYPE_INT32),
                        field("second_value", 2, Type.TYPE_INT32),
                        field("third_value", 3, Type.TYPE_INT32)))
                .addMessageType(message("Entry4",
                        field("rx_packets", 1, Type.TYPE_INT32),
                        field("tx_packets", 2, Type.TYPE_INT32),
                        field("errors", 3, Type.TYPE_INT32)))
                .addMessageType(message("Flag",
                        field("enabled", 1, Type.TYPE_BOOL)))
                .addMessageType(message("Style",
                        field("enabled", 1, Type.TYPE_BOOL),
                        field("forced", 2, Type.TYPE_BOOL)))
                .addMessageType(message("FloatList",
                        field("tag", 1, Type.TYPE_INT32),
                        repeated(field("values", 2, Type.TYPE_FLOAT))))
                .addMessageType(message("IntPair4",
                        field("major", 1, Type.TYPE_INT32),
                        field("minor", 2, Type.TYPE_INT32)))
                .addMessageType(message("IntPair5",
                        field("first", 1, Type.TYPE_INT32),
                        field("second", 2, Type.TYPE_INT32)))
                .addMessageType(message("Item3",
                        field("name", 1, Type.TYPE_STRING),
                        field("priority", 2, Type.TYPE_INT32),
                        field("weight", 3, Type.TYPE_INT32),
                        field("enabled", 4, Type.TYPE_BOOL),
                        field("flags", 5, Type.TYPE_INT32),
                        repeated(field("tags", 6, Type.TYPE_INT32)),
                        field("mode", 7, Type.TYPE_INT32),
                        field("limit", 8, Type.TYPE_INT32),
                        field("offset", 9, Type.TYPE_INT32),
                        field("settings", 10, ".config.Settings"),
                        field("timeout", 11, Type.TYPE_INT32),
                        repeated(field("messages", 12, ".common.MixedMessage")),
                        field("retries", 13, Type.TYPE_INT32)))
                .addMessageType(message("Segment",
                        enumType(DeviceEvent2.values()),
                        field("id", 1, Type.TYPE_INT32),
                        field("type", 2, ".config.Segment.DeviceEvent2"),
                        field("payload", 3, Type.TYPE_BYTES)))
                .addMessageType(message("Limits",
                        field("name", 1, Type.TYPE_STRING),
                        field("count", 2, Type.TYPE_INT32)))
                .addMessageType(message("NamedFlag",
                        field("label", 1, Type.TYPE_STRING),
                        field("enabled", 2, Type.TYPE_BOOL)))
                .addMessageType(message("NodeConfig",
                        enumType(InterfaceType2.values()),
                        enumType(NetworkRole.values()),
                        field("label", 1, Type.TYPE_STRING),
                        field("description", 2, Type.TYPE_STRING),
                        field("enabled", 3, Type.TYPE_BOOL),
                        field("mode", 4, ".config.NodeConfig.InterfaceType2"),
                        field("endpoint", 5, ".config.Endpoint"),
                        field("policy", 6, ".config.PolicyType"),
                        field("tmv", 7, ".config.Timeouts"),
                        field("config", 8, ".config.Limits"),
                        field("weight", 9, Type.TYPE_INT32),
                        field("options", 10, ".config.Options2"),
                        field("role", 11, ".config.NodeConfig.NetworkRole")))
                .addMessageType(message("Header2",
                        field("min_value", 1, Type.TYPE_INT32),
                        field("max_value", 2, Type.TYPE_INT32)))
                .addMessageType(message("Endpoint",
                        enumType(DetailLevel.values()),
                        field("flag", 1, Type.TYPE_BOOL),
                        field("level", 2, Type.TYPE_INT32),
                        field("status_value", 3, ".config.Endpoint.DetailLevel"),
                        field("message", 4, ".config.IntPair4")))
                .addMessageType(message("Record2",
                        field("sequence", 1, Type.TYPE_INT32),
                        field("priority", 2, Type.TYPE_INT32),
                        field("title", 3, Type.TYPE_STRING),
                        field("summary", 4, Type.TYPE_STRING),
                        field("author", 5, Type.TYPE_STRING),
                        field("rating", 6, Type.TYPE_INT32),
                        repeated(field("items", 7, ".config.Item3")),
                        field("enabled", 8, Type.TYPE_BOOL),
                        field("limit", 9, Type.TYPE_INT32),
                        repeated(field("entries", 10, ".config.Entry3")),
                        field("total", 11, Type.TYPE_INT32),
                        field("label", 12, Type.TYPE_STRING),
                        field("header", 13, ".config.Header2")))
                .addMessageType(message("Segment2",
                        field("first_value", 1, Type.TYPE_INT32),
                        field("second_value", 2, Type.TYPE_INT32),
                        field("third_value", 3, Type.TYPE_INT32),
                        field("fourth_value", 4, Type.TYPE_INT32)))
                .addMessageType(message("Settings2",
                        field("enabled", 1, Type.TYPE_BOOL),
                        field("level", 2, Type.TYPE_INT32)))
                .addMessageType(message("Options2",
                        field("name", 1, Type.TYPE_STRING),
                        field("title", 2, Type.TYPE_STRING),
                        field("enabled", 3, Type.TYPE_BOOL),
                        field("label", 4, Type.TYPE_STRING),
                        field("priority", 5, Type.TYPE_INT32),
                        field("timeout", 6, Type.TYPE_INT32),
                        field("retries", 7, Type.TYPE_INT32),
                        field("host", 8, Type.TYPE_STRING),
                        field("port", 9, Type.TYPE_INT32),
                        field("max_size", 10, Type.TYPE_INT32),
                        field("min_size", 11, Type.TYPE_INT32),
                        field("thread_count", 12, Type.TYPE_INT32),
                        field("queue_size", 13, Type.TYPE_INT32),
                        field("buffer_size", 14, Type.TYPE_INT32),
                        field("batch_size", 15, Type.TYPE_INT32),
                        field("flush_interval", 16, Type.TYPE_INT32),
                        field("window", 17, Type.TYPE_INT32),
                        field("depth", 18, Type.TYPE_INT32),
                        field("ratio", 19, Type.TYPE_DOUBLE),
                        field("weight", 20, Type.TYPE_DOUBLE),
                        field("version", 21, Type.TYPE_STRING),
                        field("revision", 22, Type.TYPE_INT32),
                        field("policy", 23, ".config.Policy2"),
                        field("limits", 24, ".config.Limits"),
                        field("flag_a", 25, Type.TYPE_BOOL),
                        field("flag_b", 26, Type.TYPE_BOOL),
                        field("count_a", 27, Type.TYPE_INT32),
                        field("count_b", 28, Type.TYPE_INT32),
                        field("count_c", 29, Type.TYPE_INT32),
                        repeated(field("entries", 30, ".config.Entry4")),
                        field("timing", 31, ".config.Segment2"),
                        field("delay_a", 32, Type.TYPE_INT32),
                        field("delay_b", 33, Type.TYPE_INT32),
                        field("active", 34, Type.TYPE_BOOL),
                        field("mode", 35, Type.TYPE_INT32),
                        field("debug", 36, Type.TYPE_BOOL),
                        repeated(field("rules", 37, ".config.Rule2"))))
                .addMessageType(message("Position",
                        field("value", 1, Type.TYPE_STRING)))
                .addMessageType(message("Timeouts",
                        field("first", 1, Type.TYPE_INT32),
                        field("second", 2, Type.TYPE_INT32),
                        field("third", 3, Type.TYPE_INT32)))
                .addMessageType(message("Entry3",
                        field("vlan_id", 1, Type.TYPE_INT32)))
                .addMessageType(message("Settings",
                        field("count", 1, Type.TYPE_INT32),
                        field("index", 2, Type.TYPE_INT32)))
                .addMessageType(message("PolicyType"))
                .addMessageType(message("Policy2"))
                .addMessageType(message("Rule2")), ProtoDescriptors.getDescriptor());

    public static Descriptors.FileDescriptor getDescriptor() {
        return file;
    }

    static final Descriptors.Descriptor borderDescriptor = file.getMessageTypes().get(0);
    static final GeneratedMessageV3.FieldAccessorTable borderFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(borderDescriptor, new String[] {"Width", "Height", "Name", "Type", "DoublePair", "Counters", "Floats", "Enabled", "Count"});
    static final Descriptors.Descriptor internal_static_Config3_descriptor = file.getMessageTypes().get(1);
    static final GeneratedMessageV3.FieldAccessorTable internal_static_Config3_fieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(internal_static_Config3_descriptor, new String[] {"Level", "Position", "Size", "Color", "Border", "Items", "Style", "Timing", "Range", "Segments"});
    static final Descriptors.Descriptor internal_static_meshlink_config_CounterSet_descriptor = file.getMessageTypes().get(2);
    static final GeneratedMessageV3.FieldAccessorTable internal_static_meshlink_config_CounterSet_fieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(internal_static_meshlink_config_CounterSet_descriptor, new String[] {"FirstValue", "SecondValue", "ThirdValue"});
    static final Descriptors.Descriptor PACKET_COUNTERS_DESCRIPTOR = file.getMessageTypes().get(3);
    static final GeneratedMessageV3.FieldAccessorTable PACKET_COUNTERS_ACCESSOR_TABLE =
            new GeneratedMessageV3.FieldAccessorTable(PACKET_COUNTERS_DESCRIPTOR, new String[] {"RxPackets", "TxPackets", "Errors"});
    static final Descriptors.Descriptor flagDescriptor = file.getMessageTypes().get(4);
    static final GeneratedMessageV3.FieldAccessorTable flagFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(flagDescriptor, new String[] {"Enabled"});
    static final Descriptors.Descriptor flagsDescriptor = file.getMessageTypes().get(5);
    static final GeneratedMessageV3.FieldAccessorTable flagsFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(flagsDescriptor, new String[] {"Enabled", "Forced"});
    static final Descriptors.Descriptor FLOAT_LIST_DESCRIPTOR = file.getMessageTypes().get(6);
    static final GeneratedMessageV3.FieldAccessorTable FLOAT_LIST_FIELD_ACCESSOR_TABLE =
            new GeneratedMessageV3.FieldAccessorTable(FLOAT_LIST_DESCRIPTOR, new String[] {"Tag", "Values"});
    static final Descriptors.Descriptor INT_PAIR4_DESCRIPTOR = file.getMessageTypes().get(7);
    static final GeneratedMessageV3.FieldAccessorTable INT_PAIR4_FIELD_ACCESSOR_TABLE =
            new GeneratedMessageV3.FieldAccessorTable(INT_PAIR4_DESCRIPTOR, new String[] {"Major", "Minor"});
    static final Descriptors.Descriptor INT_PAIR5_DESCRIPTOR = file.getMessageTypes().get(8);
    static final GeneratedMessageV3.FieldAccessorTable INT_PAIR5_FIELD_ACCESSOR_TABLE =
            new GeneratedMessageV3.FieldAccessorTable(INT_PAIR5_DESCRIPTOR, new String[] {"First", "Second"});
    static final Descriptors.Descriptor INTERFACE_DESCRIPTOR = file.getMessageTypes().get(9);
    static final GeneratedMessageV3.FieldAccessorTable INTERFACE_ACCESSOR_TABLE =
            new GeneratedMessageV3.FieldAccessorTable(INTERFACE_DESCRIPTOR, new String[] {"Name", "Priority", "Weight", "Enabled", "Flags", "Tags", "Mode", "Limit", "Offset", "Settings", "Timeout", "Messages", "Retries"});
    static final Descriptors.Descriptor segmentDescriptor = file.getMessageTypes().get(10);
    static final GeneratedMessageV3.FieldAccessorTable segmentFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(segmentDescriptor, new String[] {"Id", "Type", "Payload"});
    static final Descriptors.Descriptor NAME_COUNT_DESCRIPTOR = file.getMessageTypes().get(11);
    static final GeneratedMessageV3.FieldAccessorTable NAME_COUNT_FIELD_ACCESSOR_TABLE =
            new GeneratedMessageV3.FieldAccessorTable(NAME_COUNT_DESCRIPTOR, new String[] {"Name", "Count"});
    static final Descriptors.Descriptor NAMED_FLAG_DESCRIPTOR = file.getMessageTypes().get(12);
    static final GeneratedMessageV3.FieldAccessorTable NAMED_FLAG_FIELD_ACCESSOR_TABLE =
            new GeneratedMessageV3.FieldAccessorTable(NAMED_FLAG_DESCRIPTOR, new String[] {"Label", "Enabled"});
    static final Descriptors.Descriptor NODE_CONFIG_DESCRIPTOR = file.getMessageTypes().get(13);
    static final GeneratedMessageV3.FieldAccessorTable NODE_CONFIG_FIELD_ACCESSOR_TABLE =
            new GeneratedMessageV3.FieldAccessorTable(NODE_CONFIG_DESCRIPTOR, new String[] {"Label", "Description", "Enabled", "Mode", "Endpoint", "Policy", "Timeouts", "Limits", "Weight", "Options", "Role"});
    static final Descriptors.Descriptor portRangeDescriptor = file.getMessageTypes().get(14);
    static final GeneratedMessageV3.FieldAccessorTable portRangeFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(portRangeDescriptor, new String[] {"MinValue", "MaxValue"});
    static final Descriptors.Descriptor ENDPOINT_DESCRIPTOR = file.getMessageTypes().get(15);
    static final GeneratedMessageV3.FieldAccessorTable ENDPOINT_FIELD_ACCESSOR_TABLE =
            new GeneratedMessageV3.FieldAccessorTable(ENDPOINT_DESCRIPTOR, new String[] {"Flag", "Level", "Status", "Message"});
    static final Descriptors.Descriptor record2Descriptor = file.getMessageTypes().get(16);
    static final GeneratedMessageV3.FieldAccessorTable record2FieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(record2Descriptor, new String[] {"Sequence", "Priority", "Title", "Summary", "Author", "Rating", "Items", "Enabled", "Limit", "Entries", "Total", "Label", "Header"});
    static final Descriptors.Descriptor segment2Descriptor = file.getMessageTypes().get(17);
    static final GeneratedMessageV3.FieldAccessorTable segment2FieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(segment2Descriptor, new String[] {"FirstValue", "SecondValue", "ThirdValue", "FourthValue"});
    static final Descriptors.Descriptor settings2Descriptor = file.getMessageTypes().get(18);
    static final GeneratedMessageV3.FieldAccessorTable settings2FieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(settings2Descriptor, new String[] {"Enabled", "Level"});
    static final Descriptors.Descriptor OPTIONS_DESCRIPTOR = file.getMessageTypes().get(19);
    static final GeneratedMessageV3.FieldAccessorTable OPTIONS_FIELD_ACCESSOR_TABLE =
            new GeneratedMessageV3.FieldAccessorTable(OPTIONS_DESCRIPTOR, new String[] {"Name", "Title", "Enabled", "Label", "Priority", "Timeout", "Retries", "Host", "Port", "MaxSize", "MinSize", "ThreadCount", "QueueSize", "BufferSize", "BatchSize", "FlushInterval", "Window", "Depth", "Ratio", "Weight", "Version", "Revision", "Policy", "Limits", "FlagA", "FlagB", "CountA", "CountB", "CountC", "Entries", "Timing", "DelayA", "DelayB", "Active", "Mode", "Debug", "Rules"});
    static final Descriptors.Descriptor POSITION_DESCRIPTOR = file.getMessageTypes().get(20);
    static final GeneratedMessageV3.FieldAccessorTable POSITION_FIELD_ACCESSOR_TABLE =
            new GeneratedMessageV3.FieldAccessorTable(POSITION_DESCRIPTOR, new String[] {"Value"});
    static final Descriptors.Descriptor timeoutsDescriptor = file.getMessageTypes().get(21);
    static final GeneratedMessageV3.FieldAccessorTable timeoutsFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(timeoutsDescriptor, new String[] {"First", "Second", "Third"});
    static final Descriptors.Descriptor vlanIdDescriptor = file.getMessageTypes().get(22);
    static final GeneratedMessageV3.FieldAccessorTable vlanIdFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(vlanIdDescriptor, new String[] {"VlanId"});
    static final Descriptors.Descriptor settingsDescriptor = file.getMessageTypes().get(23);
    static final GeneratedMessageV3.FieldAccessorTable settingsFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(settingsDescriptor, new String[] {"Count", "Index"});
    static final Descriptors.Descriptor policyTypeDescriptor = file.getMessageTypes().get(24);
    static final GeneratedMessageV3.FieldAccessorTable policyTypeFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(policyTypeDescriptor, new String[] {});
    static final Descriptors.Descriptor policy2Descriptor = file.getMessageTypes().get(25);
    static final GeneratedMessageV3.FieldAccessorTable policy2FieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(policy2Descriptor, new String[] {});
    static final Descriptors.Descriptor ruleDescriptor = file.getMessageTypes().get(26);
    static final GeneratedMessageV3.FieldAccessorTable ruleFieldAccessorTable =
            new GeneratedMessageV3.FieldAccessorTable(ruleDescriptor, new String[] {});
}
