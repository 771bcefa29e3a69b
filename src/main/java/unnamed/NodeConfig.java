package unnamed;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import unnamed.Endpoint.EndpointBuilder;
import unnamed.Limits.NameCountBuilder;
import unnamed.Options.OptionsBuilder;
import unnamed.PolicyType.PolicyTypeBuilder;
import unnamed.Timeouts.TimeoutsBuilder;

import java.io.IOException;

/**
 * The NodeConfig message, with its builder NodeConfigBuilder nested in it.
 */
public final class NodeConfig extends GeneratedMessageV3 implements NodeConfigOrBuilder {
    private Object label;
    private Object description;
    private boolean enabled;
    private int mode;
    private Endpoint endpoint;
    private PolicyType policy;
    private Timeouts tmv;
    private Limits config;
    private int weight;
    private Options options;
    private int role;

    private NodeConfig(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private NodeConfig() {
        label = "";
        description = "";
    }

    private NodeConfig(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 10:
                        label = input.readStringRequireUtf8();
                        break;
                    case 18:
                        description = input.readStringRequireUtf8();
                        break;
                    case 24:
                        enabled = input.readBool();
                        break;
                    case 32:
                        mode = input.readEnum();
                        break;
                    case 42:
                        endpoint = ProtoSchema.merge(endpoint, input.readMessage(Endpoint.PARSER, registry));
                        break;
                    case 50:
                        policy = ProtoSchema.merge(policy, input.readMessage(PolicyType.PARSER, registry));
                        break;
                    case 58:
                        tmv = ProtoSchema.merge(tmv, input.readMessage(Timeouts.PARSER, registry));
                        break;
                    case 66:
                        config = ProtoSchema.merge(config, input.readMessage(Limits.PARSER, registry));
                        break;
                    case 72:
                        weight = input.readInt32();
                        break;
                    case 82:
                        options = ProtoSchema.merge(options, input.readMessage(Options.PARSER, registry));
                        break;
                    case 88:
                        role = input.readEnum();
                        break;
                    default:
                        if (!input.skipField(wireTag)) {
                            return;
                        }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        }
    }

    public static final Parser<NodeConfig> PARSER = new AbstractParser<NodeConfig>() {
        @Override
        public NodeConfig parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new NodeConfig(input, registry);
        }
    };

    private static final NodeConfig DEFAULT_INSTANCE = new NodeConfig();

    public static NodeConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public NodeConfig getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static NodeConfig parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<NodeConfig> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ConfigProto.NODE_CONFIG_DESCRIPTOR;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.NODE_CONFIG_FIELD_ACCESSOR_TABLE
                .ensureFieldAccessorsInitialized(NodeConfig.class, NodeConfigBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static NodeConfigBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static NodeConfigBuilder newBuilder(NodeConfig prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public NodeConfigBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public NodeConfigBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new NodeConfigBuilder() : new NodeConfigBuilder().mergeFrom(this);
    }

    @Override
    protected NodeConfigBuilder newBuilderForType(BuilderParent parent) {
        return new NodeConfigBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isStringEmpty(label)) {
            writeString(output, 1, label);
        }
        if (!isStringEmpty(description)) {
            writeString(output, 2, description);
        }
        if (enabled) {
            output.writeBool(3, enabled);
        }
        if (mode != 0) {
            output.writeEnum(4, mode);
        }
        if (endpoint != null) {
            output.writeMessage(5, endpoint);
        }
        if (policy != null) {
            output.writeMessage(6, policy);
        }
        if (tmv != null) {
            output.writeMessage(7, tmv);
        }
        if (config != null) {
            output.writeMessage(8, config);
        }
        if (weight != 0) {
            output.writeInt32(9, weight);
        }
        if (options != null) {
            output.writeMessage(10, options);
        }
        if (role != 0) {
            output.writeEnum(11, role);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (!isStringEmpty(label)) {
            serializedSize += computeStringSize(1, label);
        }
        if (!isStringEmpty(description)) {
            serializedSize += computeStringSize(2, description);
        }
        if (enabled) {
            serializedSize += CodedOutputStream.computeBoolSize(3, enabled);
        }
        if (mode != 0) {
            serializedSize += CodedOutputStream.computeEnumSize(4, mode);
        }
        if (endpoint != null) {
            serializedSize += CodedOutputStream.computeMessageSize(5, endpoint);
        }
        if (policy != null) {
            serializedSize += CodedOutputStream.computeMessageSize(6, policy);
        }
        if (tmv != null) {
            serializedSize += CodedOutputStream.computeMessageSize(7, tmv);
        }
        if (config != null) {
            serializedSize += CodedOutputStream.computeMessageSize(8, config);
        }
        if (weight != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(9, weight);
        }
        if (options != null) {
            serializedSize += CodedOutputStream.computeMessageSize(10, options);
        }
        if (role != 0) {
            serializedSize += CodedOutputStream.computeEnumSize(11, role);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public String getLabel() {
        return ProtoSchema.string(label);
    }

    public ByteString getLabelBytes() {
        return ProtoSchema.bytes(label);
    }

    public String getDescription() {
        return ProtoSchema.string(description);
    }

    public ByteString getDescriptionBytes() {
        return ProtoSchema.bytes(description);
    }

    public boolean getEnabled() {
        return enabled;
    }

    public int getModeValue() {
        return mode;
    }

    public InterfaceType2 getMode() {
        InterfaceType2 result = InterfaceType2.forNumber(mode);
        return result == null ? InterfaceType2.UNRECOGNIZED : result;
    }

    public boolean hasEndpoint() {
        return endpoint != null;
    }

    public Endpoint getEndpoint() {
        return endpoint == null ? Endpoint.getDefaultInstance() : endpoint;
    }

    public EndpointOrBuilder getEndpointOrBuilder() {
        return getEndpoint();
    }

    public boolean hasPolicy() {
        return policy != null;
    }

    public PolicyType getPolicy() {
        return policy == null ? PolicyType.getDefaultInstance() : policy;
    }

    public PolicyTypeOrBuilder getPolicyOrBuilder() {
        return getPolicy();
    }

    public boolean hasTimeouts() {
        return tmv != null;
    }

    public Timeouts getTimeouts() {
        return tmv == null ? Timeouts.getDefaultInstance() : tmv;
    }

    public TimeoutsOrBuilder getTimeoutsOrBuilder() {
        return getTimeouts();
    }

    public boolean hasLimits() {
        return config != null;
    }

    public Limits getLimits() {
        return config == null ? Limits.getDefaultInstance() : config;
    }

    public NameCountOrBuilder getLimitsOrBuilder() {
        return getLimits();
    }

    public int getWeight() {
        return weight;
    }

    public boolean hasOptions() {
        return options != null;
    }

    public Options getOptions() {
        return options == null ? Options.getDefaultInstance() : options;
    }

    public OptionsOrBuilder getOptionsOrBuilder() {
        return getOptions();
    }

    public int getRoleValue() {
        return role;
    }

    public NetworkRole getRole() {
        NetworkRole result = NetworkRole.forNumber(role);
        return result == null ? NetworkRole.UNRECOGNIZED : result;
    }

/**
 * Builder for NodeConfig. Scalar fields treat their zero, false or empty value as unset. Each
 * message field is held either as a plain value or through a lazily created SingleFieldBuilderV3,
 * never both at once.
 */
public static final class NodeConfigBuilder extends GeneratedMessageV3.Builder<NodeConfigBuilder>
        implements NodeConfigOrBuilder {

    public static final Descriptors.Descriptor getDescriptor() {
        return ConfigProto.NODE_CONFIG_DESCRIPTOR;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.NODE_CONFIG_FIELD_ACCESSOR_TABLE
                .ensureFieldAccessorsInitialized(
                        NodeConfig.class, NodeConfigBuilder.class);
    }

    NodeConfigBuilder() {
        maybeForceBuilderInitialization();
    }

    private NodeConfigBuilder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    /**
     * Empty body: nested field builders are only created on demand through the get...FieldBuilder
     * methods.
     */
    private void maybeForceBuilderInitialization() {
        if (NodeConfig.alwaysUseFieldBuilders) {

        }
    }

    @Override
    public NodeConfigBuilder clear() {
        super.clear();
        label = "";

        description = "";

        enabled = false;

        mode = 0;

        // Both branches null the value; the builder branch also drops the nested field builder, so
        // a later access creates a fresh one from the default instance.
        if (endpointBuilder_ == null) {
            endpoint = null;
        } else {
            endpoint = null;
            endpointBuilder_ = null;
        }
        if (policyBuilder_ == null) {
            policy = null;
        } else {
            policy = null;
            policyBuilder_ = null;
        }
        if (tmvBuilder_ == null) {
            tmv = null;
        } else {
            tmv = null;
            tmvBuilder_ = null;
        }
        if (configBuilder_ == null) {
            config = null;
        } else {
            config = null;
            configBuilder_ = null;
        }
        weight = 0;

        if (optionsBuilder_ == null) {
            options = null;
        } else {
            options = null;
            optionsBuilder_ = null;
        }
        role = 0;

        return this;
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
        return ConfigProto.NODE_CONFIG_DESCRIPTOR;
    }

    @Override
    public NodeConfig getDefaultInstanceForType() {
        return NodeConfig.getDefaultInstance();
    }

    @Override
    public NodeConfig build() {
        NodeConfig result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public NodeConfig buildPartial() {
        // A message field is taken from its nested builder when one exists, otherwise from the
        // plain value, which may be null to mean "not set".
        NodeConfig result = new NodeConfig(this);
        result.label = label;
        result.description = description;
        result.enabled = enabled;
        result.mode = mode;
        if (endpointBuilder_ == null) {
            result.endpoint = endpoint;
        } else {
            result.endpoint = endpointBuilder_.build();
        }
        if (policyBuilder_ == null) {
            result.policy = policy;
        } else {
            result.policy = policyBuilder_.build();
        }
        if (tmvBuilder_ == null) {
            result.tmv = tmv;
        } else {
            result.tmv = tmvBuilder_.build();
        }
        if (configBuilder_ == null) {
            result.config = config;
        } else {
            result.config = configBuilder_.build();
        }
        result.weight = weight;
        if (optionsBuilder_ == null) {
            result.options = options;
        } else {
            result.options = optionsBuilder_.build();
        }
        result.role = role;
        onBuilt();
        return result;
    }

    @Override
    public NodeConfigBuilder clone() {
        return super.clone();
    }

    @Override
    public NodeConfigBuilder setField(Descriptors.FieldDescriptor field, Object value) {
        return super.setField(field, value);
    }

    @Override
    public NodeConfigBuilder clearField(Descriptors.FieldDescriptor field) {
        return super.clearField(field);
    }

    @Override
    public NodeConfigBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
    }

    @Override
    public NodeConfigBuilder setRepeatedField(Descriptors.FieldDescriptor field,
                                              int index, Object value) {
        return super.setRepeatedField(field, index, value);
    }

    @Override
    public NodeConfigBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
        return super.addRepeatedField(field, value);
    }

    @Override
    public NodeConfigBuilder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof NodeConfig) {
            return mergeConfig((NodeConfig) other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    /**
     * Strings and scalars are copied only when non-empty or nonzero, so a default value in other
     * never erases local data. Message fields present in other are merged recursively, not
     * replaced.
     */
    public NodeConfigBuilder mergeConfig(NodeConfig other) {
        if (other == NodeConfig.getDefaultInstance()) return this;
        if (!other.getLabel().isEmpty()) {
            // Copies the raw stored object, String or ByteString, without decoding it.
            label = other.label;
            onChanged();
        }
        if (!other.getDescription().isEmpty()) {
            description = other.description;
            onChanged();
        }
        if (other.getEnabled() != false) {
            setEnabled(other.getEnabled());
        }
        // Compares the raw stored number, so an unrecognised enum number is still carried across.
        if (other.mode != 0) {
            setModeValue(other.getModeValue());
        }
        if (other.hasEndpoint()) {
            mergeEndpoint(other.getEndpoint());
        }
        if (other.hasPolicy()) {
            mergePolicy(other.getPolicy());
        }
        if (other.hasTimeouts()) {
            mergeTimeouts(other.getTimeouts());
        }
        if (other.hasLimits()) {
            mergeLimits(other.getLimits());
        }
        if (other.getWeight() != 0) {
            setWeight(other.getWeight());
        }
        if (other.hasOptions()) {
            mergeOptions(other.getOptions());
        }
        if (other.role != 0) {
            setRoleValue(other.getRoleValue());
        }
        // Fires once at the end even if nothing was copied.
        onChanged();
        return this;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public NodeConfigBuilder mergeFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        NodeConfig parsedMessage = null;
        try {
            parsedMessage = NodeConfig.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Fields parsed before the error are merged by the finally block, and then the
            // IOException is rethrown.
            parsedMessage = (NodeConfig) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeConfig(parsedMessage);
            }
        }
        return this;
    }

    /**
     * Holds either a String or a UTF-8 ByteString; each getter converts it and caches the form it
     * returned.
     */
    private Object label = "";

    @Override
    public String getLabel() {
        java.lang.Object ref = label;
        if (!(ref instanceof String)) {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            label = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    @Override
    public com.google.protobuf.ByteString
    getLabelBytes() {
        java.lang.Object ref = label;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String) ref);
            label = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public NodeConfigBuilder setLabel(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        label = value;
        onChanged();
        return this;
    }

    public NodeConfigBuilder clearLabel() {

        label = NodeConfig.getDefaultInstance().getLabel();
        onChanged();
        return this;
    }

    public NodeConfigBuilder setLabelBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before storing them, so the String getter can
        // decode them later.
        NodeConfig.checkByteStringIsUtf8(value);

        label = value;
        onChanged();
        return this;
    }

    private Object description = "";

    @Override
    public String getDescription() {
        java.lang.Object ref = description;
        if (!(ref instanceof String)) {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            description = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    @Override
    public com.google.protobuf.ByteString
    getDescriptionBytes() {
        java.lang.Object ref = description;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String) ref);
            description = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public NodeConfigBuilder setDescription(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        description = value;
        onChanged();
        return this;
    }

    public NodeConfigBuilder clearDescription() {

        description = NodeConfig.getDefaultInstance().getDescription();
        onChanged();
        return this;
    }

    public NodeConfigBuilder setDescriptionBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        NodeConfig.checkByteStringIsUtf8(value);

        description = value;
        onChanged();
        return this;
    }

    private boolean enabled;

    @Override
    public boolean getEnabled() {
        return enabled;
    }

    public NodeConfigBuilder setEnabled(boolean value) {

        enabled = value;
        onChanged();
        return this;
    }

    public NodeConfigBuilder clearEnabled() {

        enabled = false;
        onChanged();
        return this;
    }

    private int mode = 0;

    @Override
    public int getModeValue() {
        return mode;
    }

    public NodeConfigBuilder setModeValue(int value) {
        mode = value;
        onChanged();
        return this;
    }

    @Override
    public InterfaceType2 getMode() {
        // Numbers without a matching constant map to UNRECOGNIZED instead of null; setModeValue
        // accepts any int.
        InterfaceType2 result = InterfaceType2.forNumber(mode);
        return result == null ? InterfaceType2.UNRECOGNIZED : result;
    }

    /**
     * UNRECOGNIZED cannot be stored through this setter because its getNumber throws.
     */
    public NodeConfigBuilder setMode(InterfaceType2 value) {
        if (value == null) {
            throw new NullPointerException();
        }

        mode = value.getNumber();
        onChanged();
        return this;
    }

    public NodeConfigBuilder clearMode() {

        mode = 0;
        onChanged();
        return this;
    }

    /**
     * When endpointBuilder_ is non-null it owns the value and this field is kept null; the same
     * pairing holds for policy, tmv, config and options.
     */
    private Endpoint endpoint = null;
    private com.google.protobuf.SingleFieldBuilderV3<
            Endpoint, EndpointBuilder, EndpointOrBuilder> endpointBuilder_;

    @Override
    public boolean hasEndpoint() {
        return endpointBuilder_ != null || endpoint != null;
    }

    @Override
    public Endpoint getEndpoint() {
        if (endpointBuilder_ == null) {
            return endpoint == null ? Endpoint.getDefaultInstance() : endpoint;
        } else {
            return endpointBuilder_.getMessage();
        }
    }

    /**
     * The null check applies only in the plain-value branch; in the builder branch, null is passed
     * on to SingleFieldBuilderV3.
     */
    public NodeConfigBuilder setEndpoint(Endpoint value) {
        if (endpointBuilder_ == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            endpoint = value;
            onChanged();
        } else {
            endpointBuilder_.setMessage(value);
        }

        return this;
    }

    public NodeConfigBuilder setEndpoint(
            EndpointBuilder builderForValue) {
        if (endpointBuilder_ == null) {
            endpoint = builderForValue.build();
            onChanged();
        } else {
            endpointBuilder_.setMessage(builderForValue.build());
        }

        return this;
    }

    /**
     * With an existing value, the two messages are merged into a new partial message. With none,
     * value is stored as is, so null here makes hasEndpoint false.
     */
    public NodeConfigBuilder mergeEndpoint(Endpoint value) {
        if (endpointBuilder_ == null) {
            if (endpoint != null) {
                endpoint =
                        Endpoint.newBuilder(endpoint).mergeFrom(value).buildPartial();
            } else {
                endpoint = value;
            }
            onChanged();
        } else {
            endpointBuilder_.mergeFrom(value);
        }

        return this;
    }

    public NodeConfigBuilder clearEndpoint() {
        if (endpointBuilder_ == null) {
            endpoint = null;
            onChanged();
        } else {
            endpoint = null;
            endpointBuilder_ = null;
        }

        return this;
    }

    /**
     * Moves the field into builder mode for good; later reads and writes go through
     * endpointBuilder_.
     */
    public EndpointBuilder getEndpointBuilder() {

        onChanged();
        return getEndpointFieldBuilder().getBuilder();
    }

    @Override
    public EndpointOrBuilder getEndpointOrBuilder() {
        if (endpointBuilder_ != null) {
            return endpointBuilder_.getMessageOrBuilder();
        } else {
            return endpoint == null ?
                    Endpoint.getDefaultInstance() : endpoint;
        }
    }

    private com.google.protobuf.SingleFieldBuilderV3<
            Endpoint, EndpointBuilder, EndpointOrBuilder>
    getEndpointFieldBuilder() {
        if (endpointBuilder_ == null) {
            // Seeded with the current value, or the default instance, and then the plain field is
            // nulled to keep the ownership rule above.
            endpointBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                    Endpoint, EndpointBuilder, EndpointOrBuilder>(
                    getEndpoint(),
                    getParentForChildren(),
                    isClean());
            endpoint = null;
        }
        return endpointBuilder_;
    }

    private PolicyType policy = null;
    private com.google.protobuf.SingleFieldBuilderV3<
            PolicyType, PolicyTypeBuilder, PolicyTypeOrBuilder> policyBuilder_;

    @Override
    public boolean hasPolicy() {
        return policyBuilder_ != null || policy != null;
    }

    @Override
    public PolicyType getPolicy() {
        if (policyBuilder_ == null) {
            return policy == null ? PolicyType.getDefaultInstance() : policy;
        } else {
            return policyBuilder_.getMessage();
        }
    }

    public NodeConfigBuilder setPolicy(PolicyType value) {
        if (policyBuilder_ == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            policy = value;
            onChanged();
        } else {
            policyBuilder_.setMessage(value);
        }

        return this;
    }

    public NodeConfigBuilder setPolicy(
            PolicyTypeBuilder builderForValue) {
        if (policyBuilder_ == null) {
            policy = builderForValue.build();
            onChanged();
        } else {
            policyBuilder_.setMessage(builderForValue.build());
        }

        return this;
    }

    public NodeConfigBuilder mergePolicy(PolicyType value) {
        if (policyBuilder_ == null) {
            if (policy != null) {
                policy =
                        PolicyType.newBuilder(policy).mergeFrom(value).buildPartial();
            } else {
                policy = value;
            }
            onChanged();
        } else {
            policyBuilder_.mergeFrom(value);
        }

        return this;
    }

    public NodeConfigBuilder clearPolicy() {
        if (policyBuilder_ == null) {
            policy = null;
            onChanged();
        } else {
            policy = null;
            policyBuilder_ = null;
        }

        return this;
    }

    public PolicyTypeBuilder getPolicyBuilder() {

        onChanged();
        return getPolicyFieldBuilder().getBuilder();
    }

    @Override
    public PolicyTypeOrBuilder getPolicyOrBuilder() {
        if (policyBuilder_ != null) {
            return policyBuilder_.getMessageOrBuilder();
        } else {
            return policy == null ?
                    PolicyType.getDefaultInstance() : policy;
        }
    }

    private com.google.protobuf.SingleFieldBuilderV3<
            PolicyType, PolicyTypeBuilder, PolicyTypeOrBuilder>
    getPolicyFieldBuilder() {
        if (policyBuilder_ == null) {
            policyBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                    PolicyType, PolicyTypeBuilder, PolicyTypeOrBuilder>(
                    getPolicy(),
                    getParentForChildren(),
                    isClean());
            policy = null;
        }
        return policyBuilder_;
    }

    private Timeouts tmv = null;
    private com.google.protobuf.SingleFieldBuilderV3<
            Timeouts, TimeoutsBuilder, TimeoutsOrBuilder> tmvBuilder_;

    @Override
    public boolean hasTimeouts() {
        return tmvBuilder_ != null || tmv != null;
    }

    @Override
    public Timeouts getTimeouts() {
        if (tmvBuilder_ == null) {
            return tmv == null ? Timeouts.getDefaultInstance() : tmv;
        } else {
            return tmvBuilder_.getMessage();
        }
    }

    public NodeConfigBuilder setTimeouts(Timeouts value) {
        if (tmvBuilder_ == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            tmv = value;
            onChanged();
        } else {
            tmvBuilder_.setMessage(value);
        }

        return this;
    }

    public NodeConfigBuilder setTimeouts(
            TimeoutsBuilder builderForValue) {
        if (tmvBuilder_ == null) {
            tmv = builderForValue.build();
            onChanged();
        } else {
            tmvBuilder_.setMessage(builderForValue.build());
        }

        return this;
    }

    public NodeConfigBuilder mergeTimeouts(Timeouts value) {
        if (tmvBuilder_ == null) {
            if (tmv != null) {
                tmv =
                        Timeouts.newBuilder(tmv).mergeFrom(value).buildPartial();
            } else {
                tmv = value;
            }
            onChanged();
        } else {
            tmvBuilder_.mergeFrom(value);
        }

        return this;
    }

    public NodeConfigBuilder clearTimeouts() {
        if (tmvBuilder_ == null) {
            tmv = null;
            onChanged();
        } else {
            tmv = null;
            tmvBuilder_ = null;
        }

        return this;
    }

    public TimeoutsBuilder getTimeoutsBuilder() {

        onChanged();
        return getTimeoutsFieldBuilder().getBuilder();
    }

    @Override
    public TimeoutsOrBuilder getTimeoutsOrBuilder() {
        if (tmvBuilder_ != null) {
            return tmvBuilder_.getMessageOrBuilder();
        } else {
            return tmv == null ?
                    Timeouts.getDefaultInstance() : tmv;
        }
    }

    private com.google.protobuf.SingleFieldBuilderV3<
            Timeouts, TimeoutsBuilder, TimeoutsOrBuilder>
    getTimeoutsFieldBuilder() {
        if (tmvBuilder_ == null) {
            tmvBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                    Timeouts, TimeoutsBuilder, TimeoutsOrBuilder>(
                    getTimeouts(),
                    getParentForChildren(),
                    isClean());
            tmv = null;
        }
        return tmvBuilder_;
    }

    private Limits config = null;
    private com.google.protobuf.SingleFieldBuilderV3<
            Limits, NameCountBuilder, NameCountOrBuilder> configBuilder_;

    @Override
    public boolean hasLimits() {
        return configBuilder_ != null || config != null;
    }

    @Override
    public Limits getLimits() {
        if (configBuilder_ == null) {
            return config == null ? Limits.getDefaultInstance() : config;
        } else {
            return configBuilder_.getMessage();
        }
    }

    public NodeConfigBuilder setLimits(Limits value) {
        if (configBuilder_ == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            config = value;
            onChanged();
        } else {
            configBuilder_.setMessage(value);
        }

        return this;
    }

    public NodeConfigBuilder setLimits(
            NameCountBuilder builderForValue) {
        if (configBuilder_ == null) {
            config = builderForValue.build();
            onChanged();
        } else {
            configBuilder_.setMessage(builderForValue.build());
        }

        return this;
    }

    public NodeConfigBuilder mergeLimits(Limits value) {
        if (configBuilder_ == null) {
            if (config != null) {
                config =
                        Limits.newBuilder(config).mergeFrom(value).buildPartial();
            } else {
                config = value;
            }
            onChanged();
        } else {
            configBuilder_.mergeFrom(value);
        }

        return this;
    }

    public NodeConfigBuilder clearLimits() {
        if (configBuilder_ == null) {
            config = null;
            onChanged();
        } else {
            config = null;
            configBuilder_ = null;
        }

        return this;
    }

    public NameCountBuilder getLimitsBuilder() {

        onChanged();
        return getLimitsFieldBuilder().getBuilder();
    }

    @Override
    public NameCountOrBuilder getLimitsOrBuilder() {
        if (configBuilder_ != null) {
            return configBuilder_.getMessageOrBuilder();
        } else {
            return config == null ?
                    Limits.getDefaultInstance() : config;
        }
    }

    private com.google.protobuf.SingleFieldBuilderV3<
            Limits, NameCountBuilder, NameCountOrBuilder>
    getLimitsFieldBuilder() {
        if (configBuilder_ == null) {
            configBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                    Limits, NameCountBuilder, NameCountOrBuilder>(
                    getLimits(),
                    getParentForChildren(),
                    isClean());
            config = null;
        }
        return configBuilder_;
    }

    private int weight;

    @Override
    public int getWeight() {
        return weight;
    }

    public NodeConfigBuilder setWeight(int value) {
        weight = value;
        onChanged();
        return this;
    }

    public NodeConfigBuilder clearWeight() {

        weight = 0;
        onChanged();
        return this;
    }

    private Options options = null;
    private com.google.protobuf.SingleFieldBuilderV3<
            Options, OptionsBuilder, OptionsOrBuilder> optionsBuilder_;

    @Override
    public boolean hasOptions() {
        return optionsBuilder_ != null || options != null;
    }

    @Override
    public Options getOptions() {
        if (optionsBuilder_ == null) {
            return options == null ? Options.getDefaultInstance() : options;
        } else {
            return optionsBuilder_.getMessage();
        }
    }

    public NodeConfigBuilder setOptions(Options value) {
        if (optionsBuilder_ == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            options = value;
            onChanged();
        } else {
            optionsBuilder_.setMessage(value);
        }

        return this;
    }

    public NodeConfigBuilder setOptions(
            OptionsBuilder builderForValue) {
        if (optionsBuilder_ == null) {
            options = builderForValue.build();
            onChanged();
        } else {
            optionsBuilder_.setMessage(builderForValue.build());
        }

        return this;
    }

    public NodeConfigBuilder mergeOptions(Options value) {
        if (optionsBuilder_ == null) {
            if (options != null) {
                options =
                        Options.newBuilder(options).mergeFrom(value).buildPartial();
            } else {
                options = value;
            }
            onChanged();
        } else {
            optionsBuilder_.mergeFrom(value);
        }

        return this;
    }

    public NodeConfigBuilder clearOptions() {
        if (optionsBuilder_ == null) {
            options = null;
            onChanged();
        } else {
            options = null;
            optionsBuilder_ = null;
        }

        return this;
    }

    public OptionsBuilder getOptionsBuilder() {

        onChanged();
        return getOptionsFieldBuilder().getBuilder();
    }

    @Override
    public OptionsOrBuilder getOptionsOrBuilder() {
        if (optionsBuilder_ != null) {
            return optionsBuilder_.getMessageOrBuilder();
        } else {
            return options == null ?
                    Options.getDefaultInstance() : options;
        }
    }

    private com.google.protobuf.SingleFieldBuilderV3<
            Options, OptionsBuilder, OptionsOrBuilder>
    getOptionsFieldBuilder() {
        if (optionsBuilder_ == null) {
            optionsBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                    Options, OptionsBuilder, OptionsOrBuilder>(
                    getOptions(),
                    getParentForChildren(),
                    isClean());
            options = null;
        }
        return optionsBuilder_;
    }

    private int role = 0;

    @Override
    public int getRoleValue() {
        return role;
    }

    public NodeConfigBuilder setRoleValue(int value) {
        role = value;
        onChanged();
        return this;
    }

    @Override
    public NetworkRole getRole() {
        // Uses the deprecated int lookup, which gives the same result as forNumber; unknown
        // numbers become UNRECOGNIZED.
        NetworkRole result = NetworkRole.valueOf(role);
        return result == null ? NetworkRole.UNRECOGNIZED : result;
    }

    public NodeConfigBuilder setRole(NetworkRole value) {
        if (value == null) {
            throw new NullPointerException();
        }

        role = value.getNumber();
        onChanged();
        return this;
    }

    public NodeConfigBuilder clearRole() {

        role = 0;
        onChanged();
        return this;
    }
    /**
     * Unknown fields are dropped: both overrides ignore the argument and return this.
     */
    @Override
    public final NodeConfigBuilder setUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
        return this;
    }

    @Override
    public final NodeConfigBuilder mergeUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
        return this;
    }

}
}
