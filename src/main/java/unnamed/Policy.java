package unnamed;

import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import unnamed.Config.ConfigBuilder;
import unnamed.Details.DetailsBuilder;
import unnamed.IntRange.IntRangeBuilder;
import unnamed.NamedValue.NamedValueBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Policy message, with its builder PolicyBuilder nested in it.
 */
public final class Policy extends GeneratedMessageV3 implements PolicyOrBuilder {
    private int bitField0_;
    private Object name;
    private Object description;
    private boolean enabled;
    private int mode;
    private int role;
    private Config config;
    private Details details;
    private List<IntRange> entries;
    private List<NamedValue> rules;
    private int weight;

    private Policy(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Policy() {
        name = "";
        description = "";
        entries = Collections.emptyList();
        rules = Collections.emptyList();
    }

    private Policy(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 10:
                        name = input.readStringRequireUtf8();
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
                    case 40:
                        role = input.readEnum();
                        break;
                    case 50:
                        config = ProtoSchema.merge(config, input.readMessage(Config.PARSER, registry));
                        break;
                    case 58:
                        details = ProtoSchema.merge(details, input.readMessage(Details.PARSER, registry));
                        break;
                    case 66:
                        entries = ProtoSchema.add(entries, input.readMessage(IntRange.PARSER, registry));
                        break;
                    case 74:
                        rules = ProtoSchema.add(rules, input.readMessage(NamedValue.PARSER, registry));
                        break;
                    case 80:
                        weight = input.readInt32();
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
        } finally {
            entries = Collections.unmodifiableList(entries);
            rules = Collections.unmodifiableList(rules);
        }
    }

    public static final Parser<Policy> PARSER = new AbstractParser<Policy>() {
        @Override
        public Policy parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Policy(input, registry);
        }
    };

    private static final Policy DEFAULT_INSTANCE = new Policy();

    public static Policy getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Policy getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Policy parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Policy> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ProtoDescriptors.POLICY_DESCRIPTOR;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.POLICY_FIELD_ACCESSOR_TABLE
                .ensureFieldAccessorsInitialized(Policy.class, PolicyBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static PolicyBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static PolicyBuilder newBuilder(Policy prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public PolicyBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public PolicyBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new PolicyBuilder() : new PolicyBuilder().mergeFrom(this);
    }

    @Override
    protected PolicyBuilder newBuilderForType(BuilderParent parent) {
        return new PolicyBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isStringEmpty(name)) {
            writeString(output, 1, name);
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
        if (role != 0) {
            output.writeEnum(5, role);
        }
        if (config != null) {
            output.writeMessage(6, config);
        }
        if (details != null) {
            output.writeMessage(7, details);
        }
        for (IntRange value : entries) {
            output.writeMessage(8, value);
        }
        for (NamedValue value : rules) {
            output.writeMessage(9, value);
        }
        if (weight != 0) {
            output.writeInt32(10, weight);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (!isStringEmpty(name)) {
            serializedSize += computeStringSize(1, name);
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
        if (role != 0) {
            serializedSize += CodedOutputStream.computeEnumSize(5, role);
        }
        if (config != null) {
            serializedSize += CodedOutputStream.computeMessageSize(6, config);
        }
        if (details != null) {
            serializedSize += CodedOutputStream.computeMessageSize(7, details);
        }
        for (IntRange value : entries) {
            serializedSize += CodedOutputStream.computeMessageSize(8, value);
        }
        for (NamedValue value : rules) {
            serializedSize += CodedOutputStream.computeMessageSize(9, value);
        }
        if (weight != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(10, weight);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public String getName() {
        return ProtoSchema.string(name);
    }

    public ByteString getNameBytes() {
        return ProtoSchema.bytes(name);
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

    public InterfaceType getMode() {
        InterfaceType result = InterfaceType.forNumber(mode);
        return result == null ? InterfaceType.UNRECOGNIZED : result;
    }

    public int getRoleValue() {
        return role;
    }

    public Role2 getRole() {
        Role2 result = Role2.forNumber(role);
        return result == null ? Role2.UNRECOGNIZED : result;
    }

    public boolean hasConfig() {
        return config != null;
    }

    public Config getConfig() {
        return config == null ? Config.getDefaultInstance() : config;
    }

    public ConfigOrBuilder getConfigOrBuilder() {
        return getConfig();
    }

    public boolean hasDetails() {
        return details != null;
    }

    public Details getDetails() {
        return details == null ? Details.getDefaultInstance() : details;
    }

    public DetailsOrBuilder getDetailsOrBuilder() {
        return getDetails();
    }

    public List<IntRange> getEntriesList() {
        return entries;
    }

    public int getEntriesCount() {
        return entries.size();
    }

    public IntRange getEntries(int index) {
        return entries.get(index);
    }

    public List<? extends IntRangeOrBuilder> getEntriesOrBuilderList() {
        return entries;
    }

    public IntRangeOrBuilder getEntriesOrBuilder(int index) {
        return entries.get(index);
    }

    public List<NamedValue> getRulesList() {
        return rules;
    }

    public int getRulesCount() {
        return rules.size();
    }

    public NamedValue getRules(int index) {
        return rules.get(index);
    }

    public List<? extends NamedValueOrBuilder> getRulesOrBuilderList() {
        return rules;
    }

    public NamedValueOrBuilder getRulesOrBuilder(int index) {
        return rules.get(index);
    }

    public int getWeight() {
        return weight;
    }

public static final class PolicyBuilder extends GeneratedMessageV3.Builder<PolicyBuilder>
        implements
        PolicyOrBuilder {
    /**
     * Both getDescriptor and getDescriptorForType return this same shared descriptor, so
     * reflection-based access sees the Policy schema.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return ProtoDescriptors.POLICY_DESCRIPTOR;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.POLICY_FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(Policy.class,
                PolicyBuilder.class);
    }

    /**
     * The constructors run maybeForceBuilderInitialization so that, when
     * Policy.alwaysUseFieldBuilders is set, both repeated fields start in builder mode.
     */
    PolicyBuilder() {
        maybeForceBuilderInitialization();
    }

    private PolicyBuilder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    /**
     * Creating the field builders here moves entries and rules into builder form from the start.
     * Every later list operation then goes through the builder branch.
     */
    private void maybeForceBuilderInitialization() {
        if (Policy.alwaysUseFieldBuilders) {
            getEntriesFieldBuilder();
            getRulesFieldBuilder();
        }
    }

    /**
     * This resets every field to its default. Nested builders are dropped rather than cleared, so
     * builders handed out earlier no longer affect this object.
     */
    @Override
    public PolicyBuilder clear() {
        super.clear();
        name = "";

        description = "";

        enabled = false;

        mode = 0;

        role = 0;

        if (configBuilder == null) {
            config = null;
        } else {
            config = null;
            configBuilder = null;
        }
        if (detailsBuilder == null) {
            details = null;
        } else {
            details = null;
            detailsBuilder = null;
        }
        // Clearing bit 0x80 together with the empty list marks it as not owned. The next add
        // therefore copies it into a fresh ArrayList before writing.
        if (entriesBuilder == null) {
            entries = java.util.Collections.emptyList();
            bitField0_ = (bitField0_ & ~0x00000080);
        } else {
            entriesBuilder.clear();
        }
        if (rulesBuilder == null) {
            rules = java.util.Collections.emptyList();
            bitField0_ = (bitField0_ & ~0x00000100);
        } else {
            rulesBuilder.clear();
        }
        weight = 0;

        return this;
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
        return ProtoDescriptors.POLICY_DESCRIPTOR;
    }

    @Override
    public Policy getDefaultInstanceForType() {
        return Policy.getDefaultInstance();
    }

    /**
     * isInitialized always returns true, so build never throws here and behaves like buildPartial.
     */
    @Override
    public Policy build() {
        Policy result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    /**
     * The built message shares the entries and rules lists with this builder instead of copying
     * them.
     */
    @Override
    public Policy buildPartial() {
        Policy result = new Policy(this);
        // to_bitField0_ never gains a bit, so the result's bitField0_ is always 0.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        result.name = name;
        result.description = description;
        result.enabled = enabled;
        result.mode = mode;
        result.role = role;
        if (configBuilder == null) {
            result.config = config;
        } else {
            result.config = configBuilder.build();
        }
        if (detailsBuilder == null) {
            result.details = details;
        } else {
            result.details = detailsBuilder.build();
        }
        if (entriesBuilder == null) {
            // The list is owned and mutable, so it is wrapped read-only before being handed to the
            // message. The ownership bit is then cleared, so a later edit here copies the list
            // first instead of changing the built message.
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                entries = java.util.Collections.unmodifiableList(entries);
                bitField0_ = (bitField0_ & ~0x00000080);
            }
            result.entries = entries;
        } else {
            result.entries = entriesBuilder.build();
        }
        if (rulesBuilder == null) {
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                rules = java.util.Collections.unmodifiableList(rules);
                bitField0_ = (bitField0_ & ~0x00000100);
            }
            result.rules = rules;
        } else {
            result.rules = rulesBuilder.build();
        }
        result.weight = weight;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
    }

    @Override
    public PolicyBuilder clone() {
        return super.clone();
    }

    @Override
    public PolicyBuilder setField(Descriptors.FieldDescriptor field,
                                    Object value) {
        return super.setField(field, value);
    }

    @Override
    public PolicyBuilder clearField(
            Descriptors.FieldDescriptor field) {
        return super.clearField(field);
    }

    @Override
    public PolicyBuilder clearOneof(
            Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
    }

    @Override
    public PolicyBuilder setRepeatedField(Descriptors.FieldDescriptor field,
                                            int index, Object value) {
        return super.setRepeatedField(field, index, value);
    }

    @Override
    public PolicyBuilder addRepeatedField(Descriptors.FieldDescriptor field,
                                            Object value) {
        return super.addRepeatedField(field, value);
    }

    /**
     * A Policy takes the typed merge path. Any other Message falls back to the reflective merge in
     * the superclass.
     */
    @Override
    public PolicyBuilder mergeFrom(Message other) {
        if (other instanceof Policy) {
            return mergePolicy((Policy) other);
        }
        super.mergeFrom(other);
        return this;
    }

    /**
     * Merge rules: strings are copied only when non-empty, and numeric and enum fields only when
     * non-zero. Nested messages are merged field by field, and repeated fields are appended to
     * what is already here.
     */
    public PolicyBuilder mergePolicy(Policy other) {
        // Merging the shared default instance would change nothing, so it returns at once.
        if (other == Policy.getDefaultInstance()) return this;
        if (!other.getName().isEmpty()) {
            name = other.name;
            onChanged();
        }
        if (!other.getDescription().isEmpty()) {
            description = other.description;
            onChanged();
        }
        if (other.getEnabled()) {
            setEnabled(other.getEnabled());
        }
        if (other.mode != 0) {
            setModeValue(other.getModeValue());
        }
        if (other.role != 0) {
            setRoleValue(other.getRoleValue());
        }
        if (other.hasConfig()) {
            mergeConfig(other.getConfig());
        }
        if (other.hasDetails()) {
            mergeDetails(other.getDetails());
        }
        if (entriesBuilder == null) {
            if (!other.entries.isEmpty()) {
                // An empty local list adopts the other message's list without copying. The
                // ownership bit is cleared, so any later edit copies it first.
                if (entries.isEmpty()) {
                    entries = other.entries;
                    bitField0_ = (bitField0_ & ~0x00000080);
                } else {
                    ensureEntriesIsMutable();
                    entries.addAll(other.entries);
                }
                onChanged();
            }
        } else {
            if (!other.entries.isEmpty()) {
                // An empty field builder is thrown away so the other list can be adopted by
                // reference. It is rebuilt around that list only when builders are forced.
                if (entriesBuilder.isEmpty()) {
                    entriesBuilder.dispose();
                    entriesBuilder = null;
                    entries = other.entries;
                    bitField0_ = (bitField0_ & ~0x00000080);
                    entriesBuilder =
                            Policy.alwaysUseFieldBuilders ?
                                    getEntriesFieldBuilder() : null;
                } else {
                    entriesBuilder.addAllMessages(other.entries);
                }
            }
        }
        if (rulesBuilder == null) {
            if (!other.rules.isEmpty()) {
                if (rules.isEmpty()) {
                    rules = other.rules;
                    bitField0_ = (bitField0_ & ~0x00000100);
                } else {
                    ensureRulesIsMutable();
                    rules.addAll(other.rules);
                }
                onChanged();
            }
        } else {
            if (!other.rules.isEmpty()) {
                if (rulesBuilder.isEmpty()) {
                    rulesBuilder.dispose();
                    rulesBuilder = null;
                    rules = other.rules;
                    bitField0_ = (bitField0_ & ~0x00000100);
                    rulesBuilder =
                            Policy.alwaysUseFieldBuilders ?
                                    getRulesFieldBuilder() : null;
                } else {
                    rulesBuilder.addAllMessages(other.rules);
                }
            }
        }
        if (other.getWeight() != 0) {
            setWeight(other.getWeight());
        }
        this.onChanged();
        return this;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public PolicyBuilder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        // Whatever was parsed before an error is still merged, because the finally block runs
        // before the exception leaves. For example, a stream that fails after two entries still
        // adds those two entries.
        Policy parsedMessage = null;
        try {
            parsedMessage = Policy.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            // A parse error carries the partly built message. It is kept for the merge in finally,
            // and the underlying IOException is rethrown.
            parsedMessage = (Policy) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergePolicy(parsedMessage);
            }
        }
        return this;
    }

    // Bits 0x80 and 0x100 mark the entries and rules lists as privately owned and mutable
    private int bitField0_;


    /**
     * This holds either a String or a UTF-8 ByteString. Each getter converts on demand and caches
     * the result back into the field, so repeated calls do not convert again.
     */
    private Object name = "";

    @Override
    public String getName() {
        java.lang.Object ref = name;
        if (!(ref instanceof String)) {
            String s = ((ByteString) ref)
                    .toStringUtf8();
            name = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    @Override
    public ByteString getNameBytes() {
        Object ref = name;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            name = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public PolicyBuilder setName(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        name = value;
        onChanged();
        return this;
    }

    public PolicyBuilder clearName() {

        name = Policy.getDefaultInstance().getName();
        onChanged();
        return this;
    }

    /**
     * The bytes are checked for valid UTF-8 before they are stored, so getName can always decode
     * them.
     */
    public PolicyBuilder setNameBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        Policy.checkByteStringIsUtf8(value);

        name = value;
        onChanged();
        return this;
    }

    private Object description = "";

    @Override
    public String getDescription() {
        java.lang.Object ref = description;
        if (!(ref instanceof String)) {
            String s = ((ByteString) ref)
                    .toStringUtf8();
            description = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    @Override
    public ByteString getDescriptionBytes() {
        Object ref = description;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            description = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public PolicyBuilder setDescription(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        description = value;
        onChanged();
        return this;
    }

    public PolicyBuilder clearDescription() {

        description = Policy.getDefaultInstance().getDescription();
        onChanged();
        return this;
    }

    /**
     * The bytes are checked for valid UTF-8 before they are stored, so getDescription can always
     * decode them.
     */
    public PolicyBuilder setDescriptionBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        Policy.checkByteStringIsUtf8(value);

        description = value;
        onChanged();
        return this;
    }

    private boolean enabled;

    @Override
    public boolean getEnabled() {
        return enabled;
    }

    public PolicyBuilder setEnabled(boolean value) {

        enabled = value;
        onChanged();
        return this;
    }

    public PolicyBuilder clearEnabled() {

        enabled = false;
        onChanged();
        return this;
    }

    /**
     * This keeps the raw wire number, so values outside InterfaceType survive a round trip.
     * getModeValue returns that number unchanged.
     */
    private int mode = 0;

    @Override
    public int getModeValue() {
        return mode;
    }

    public PolicyBuilder setModeValue(int value) {
        mode = value;
        onChanged();
        return this;
    }

    /**
     * Numbers that are not in InterfaceType come back as UNRECOGNIZED instead of null.
     */
    @Override
    public InterfaceType getMode() {
        InterfaceType result = InterfaceType.forNumber(mode);
        return result == null ? InterfaceType.UNRECOGNIZED : result;
    }

    /**
     * UNRECOGNIZED cannot be passed here, because its getNumber throws IllegalArgumentException.
     */
    public PolicyBuilder setMode(InterfaceType value) {
        if (value == null) {
            throw new NullPointerException();
        }

        mode = value.getNumber();
        onChanged();
        return this;
    }

    public PolicyBuilder clearMode() {

        mode = 0;
        onChanged();
        return this;
    }

    /**
     * This keeps the raw Role2 number, so unknown values such as 9 are preserved and returned by
     * getRoleValue.
     */
    private int role = 0;

    @Override
    public int getRoleValue() {
        return role;
    }

    public PolicyBuilder setRoleValue(int value) {
        role = value;
        onChanged();
        return this;
    }

    /**
     * Numbers that are not in Role2 come back as UNRECOGNIZED instead of null.
     */
    @Override
    public Role2 getRole() {
        Role2 result = Role2.valueOfNumber(role);
        return result == null ? Role2.UNRECOGNIZED : result;
    }

    public PolicyBuilder setRole(Role2 value) {
        if (value == null) {
            throw new NullPointerException();
        }

        role = value.getNumber();
        onChanged();
        return this;
    }

    public PolicyBuilder clearRole() {

        role = 0;
        onChanged();
        return this;
    }

    /**
     * At most one of config and configBuilder carries the value. Once the builder exists, config
     * is null and every access goes through the builder.
     */
    private Config config = null;
    private SingleFieldBuilderV3<
            Config, ConfigBuilder, ConfigOrBuilder> configBuilder;

    /**
     * Presence means a message or builder was ever set. A builder holding only defaults still
     * counts as set.
     */
    @Override
    public boolean hasConfig() {
        return configBuilder != null || config != null;
    }

    @Override
    public Config getConfig() {
        if (configBuilder == null) {
            return config == null ? Config.getDefaultInstance() : config;
        } else {
            return configBuilder.getMessage();
        }
    }

    public PolicyBuilder setConfig(Config value) {
        if (configBuilder == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            config = value;
            onChanged();
        } else {
            configBuilder.setMessage(value);
        }

        return this;
    }

    public PolicyBuilder setConfigBuilder(
            ConfigBuilder builderForValue) {
        if (configBuilder == null) {
            config = builderForValue.build();
            onChanged();
        } else {
            configBuilder.setMessage(builderForValue.build());
        }

        return this;
    }

    /**
     * The incoming value is merged into an existing config field by field. With no existing
     * config, the value is stored by reference.
     */
    public PolicyBuilder mergeConfig(Config value) {
        if (configBuilder == null) {
            if (config != null) {
                config =
                        Config.newBuilder(config).mergeConfig(value).buildPartial();
            } else {
                config = value;
            }
            onChanged();
        } else {
            configBuilder.mergeFrom(value);
        }

        return this;
    }

    /**
     * With a builder in use, clearing detaches it. A ConfigBuilder returned earlier then stops
     * writing into this object.
     */
    public PolicyBuilder clearConfig() {
        if (configBuilder == null) {
            config = null;
            onChanged();
        } else {
            config = null;
            configBuilder = null;
        }

        return this;
    }

    /**
     * onChanged runs before the nested builder is handed out. Edits made through that builder are
     * then treated as changes to this one.
     */
    public ConfigBuilder getConfigBuilder() {

        onChanged();
        return getConfigFieldBuilder().getBuilder();
    }

    @Override
    public ConfigOrBuilder getConfigOrBuilder() {
        if (configBuilder != null) {
            return configBuilder.getMessageOrBuilder();
        } else {
            return config == null ?
                    Config.getDefaultInstance() : config;
        }
    }

    /**
     * The current value is moved into a lazily created builder, and the plain field is nulled so
     * there is only one source of truth.
     */
    private SingleFieldBuilderV3<
            Config, ConfigBuilder, ConfigOrBuilder>
    getConfigFieldBuilder() {
        if (configBuilder == null) {
            configBuilder = new SingleFieldBuilderV3<>(
                    getConfig(),
                    getParentForChildren(),
                    isClean());
            config = null;
        }
        return configBuilder;
    }

    /**
     * At most one of details and detailsBuilder carries the value, following the same rule as
     * config.
     */
    private Details details = null;
    private SingleFieldBuilderV3<
            Details, DetailsBuilder, DetailsOrBuilder> detailsBuilder;

    @Override
    public boolean hasDetails() {
        return detailsBuilder != null || details != null;
    }

    @Override
    public Details getDetails() {
        if (detailsBuilder == null) {
            return details == null ? Details.getDefaultInstance() : details;
        } else {
            return detailsBuilder.getMessage();
        }
    }

    public PolicyBuilder setDetails(Details value) {
        if (detailsBuilder == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            details = value;
            onChanged();
        } else {
            detailsBuilder.setMessage(value);
        }

        return this;
    }

    public PolicyBuilder setDetailsBuilder(
            DetailsBuilder builderForValue) {
        if (detailsBuilder == null) {
            details = builderForValue.build();
            onChanged();
        } else {
            detailsBuilder.setMessage(builderForValue.build());
        }

        return this;
    }

    /**
     * The incoming value is merged into existing details field by field. With no existing details,
     * the value is stored by reference.
     */
    public PolicyBuilder mergeDetails(Details value) {
        if (detailsBuilder == null) {
            if (details != null) {
                details =
                        Details.newBuilder(details).mergeRange(value).buildPartial();
            } else {
                details = value;
            }
            onChanged();
        } else {
            detailsBuilder.mergeFrom(value);
        }

        return this;
    }

    /**
     * With a builder in use, clearing detaches it. An DetailsBuilder returned earlier then stops
     * writing into this object.
     */
    public PolicyBuilder clearDetails() {
        if (detailsBuilder == null) {
            details = null;
            onChanged();
        } else {
            details = null;
            detailsBuilder = null;
        }

        return this;
    }

    /**
     * onChanged runs before the nested builder is handed out, so edits through it count as changes
     * to this builder.
     */
    public DetailsBuilder getDetailsBuilder() {

        onChanged();
        return getDetailsFieldBuilder().getBuilder();
    }

    @Override
    public DetailsOrBuilder getDetailsOrBuilder() {
        if (detailsBuilder != null) {
            return detailsBuilder.getMessageOrBuilder();
        } else {
            return details == null ?
                    Details.getDefaultInstance() : details;
        }
    }

    /**
     * This creates the details builder lazily from the current value, then nulls the plain field.
     */
    private SingleFieldBuilderV3<
            Details, DetailsBuilder, DetailsOrBuilder>
    getDetailsFieldBuilder() {
        if (detailsBuilder == null) {
            detailsBuilder = new SingleFieldBuilderV3<>(
                    getDetails(),
                    getParentForChildren(),
                    isClean());
            details = null;
        }
        return detailsBuilder;
    }

    private List<IntRange> entries =
            java.util.Collections.emptyList();

    /**
     * Copy-on-write: a list that is shared or read-only is copied into an ArrayList the first time
     * it is written. Bit 0x80 then records that this builder owns the copy.
     */
    private void ensureEntriesIsMutable() {
        if (!((bitField0_ & 0x00000080) == 0x00000080)) {
            entries = new ArrayList<IntRange>(entries);
            bitField0_ |= 0x00000080;
        }
    }

    private RepeatedFieldBuilderV3<
            IntRange, IntRangeBuilder, IntRangeOrBuilder> entriesBuilder;

    /**
     * Without a field builder the caller gets a read-only view, so changes must go through the
     * add, set and remove methods.
     */
    @Override
    public List<IntRange> getEntriesList() {
        if (entriesBuilder == null) {
            return java.util.Collections.unmodifiableList(entries);
        } else {
            return entriesBuilder.getMessageList();
        }
    }

    @Override
    public int getEntriesCount() {
        if (entriesBuilder == null) {
            return entries.size();
        } else {
            return entriesBuilder.getCount();
        }
    }

    @Override
    public IntRange getEntries(int index) {
        if (entriesBuilder == null) {
            return entries.get(index);
        } else {
            return entriesBuilder.getMessage(index);
        }
    }

    /**
     * A null value, or an index outside the list, makes this throw before the builder state
     * changes.
     */
    public PolicyBuilder setEntries(
            int index, IntRange value) {
        if (entriesBuilder == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureEntriesIsMutable();
            entries.set(index, value);
            onChanged();
        } else {
            entriesBuilder.setMessage(index, value);
        }
        return this;
    }

    public PolicyBuilder setEntriesBuilder(
            int index, IntRangeBuilder builderForValue) {
        if (entriesBuilder == null) {
            ensureEntriesIsMutable();
            entries.set(index, builderForValue.build());
            onChanged();
        } else {
            entriesBuilder.setMessage(index, builderForValue.build());
        }
        return this;
    }

    public PolicyBuilder addEntries(IntRange value) {
        if (entriesBuilder == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureEntriesIsMutable();
            entries.add(value);
            onChanged();
        } else {
            entriesBuilder.addMessage(value);
        }
        return this;
    }

    public PolicyBuilder addEntriesAt(
            int index, IntRange value) {
        if (entriesBuilder == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureEntriesIsMutable();
            entries.add(index, value);
            onChanged();
        } else {
            entriesBuilder.addMessage(index, value);
        }
        return this;
    }

    public PolicyBuilder addEntriesBuilder(
            IntRangeBuilder builderForValue) {
        if (entriesBuilder == null) {
            ensureEntriesIsMutable();
            entries.add(builderForValue.build());
            onChanged();
        } else {
            entriesBuilder.addMessage(builderForValue.build());
        }
        return this;
    }

    public PolicyBuilder addEntriesBuilderAt(
            int index, IntRangeBuilder builderForValue) {
        if (entriesBuilder == null) {
            ensureEntriesIsMutable();
            entries.add(index, builderForValue.build());
            onChanged();
        } else {
            entriesBuilder.addMessage(index, builderForValue.build());
        }
        return this;
    }

    /**
     * Passing null values or null elements makes this throw NullPointerException. Elements added
     * before the null may remain.
     */
    public PolicyBuilder addAllEntries(
            Iterable<? extends IntRange> values) {
        if (entriesBuilder == null) {
            ensureEntriesIsMutable();
            AbstractMessageLite.Builder.addAll(
                    values, entries);
            onChanged();
        } else {
            entriesBuilder.addAllMessages(values);
        }
        return this;
    }

    /**
     * Instead of clearing in place, this swaps in the shared empty list and drops ownership, so a
     * list shared with a built message is never emptied.
     */
    public PolicyBuilder clearEntries() {
        if (entriesBuilder == null) {
            entries = java.util.Collections.emptyList();
            bitField0_ = (bitField0_ & ~0x00000080);
            onChanged();
        } else {
            entriesBuilder.clear();
        }
        return this;
    }

    public PolicyBuilder removeEntries(int index) {
        if (entriesBuilder == null) {
            ensureEntriesIsMutable();
            entries.remove(index);
            onChanged();
        } else {
            entriesBuilder.remove(index);
        }
        return this;
    }

    /**
     * Asking for an element builder switches entries permanently into field-builder mode.
     */
    public IntRangeBuilder getEntriesBuilder(
            int index) {
        return getEntriesFieldBuilder().getBuilder(index);
    }

    @Override
    public IntRangeOrBuilder getEntriesOrBuilder(
            int index) {
        if (entriesBuilder == null) {
            return entries.get(index);
        } else {
            return entriesBuilder.getMessageOrBuilder(index);
        }
    }

    @Override
    public List<? extends IntRangeOrBuilder>
    getEntriesOrBuilderList() {
        if (entriesBuilder != null) {
            return entriesBuilder.getMessageOrBuilderList();
        } else {
            return java.util.Collections.unmodifiableList(entries);
        }
    }

    public IntRangeBuilder addEntriesBuilder() {
        return getEntriesFieldBuilder().addBuilder(
                IntRange.getDefaultInstance());
    }

    public IntRangeBuilder addEntriesBuilderAt(
            int index) {
        return getEntriesFieldBuilder().addBuilder(
                index, IntRange.getDefaultInstance());
    }

    public List<IntRangeBuilder>
    getEntriesBuilderList() {
        return getEntriesFieldBuilder().getBuilderList();
    }

    /**
     * The ownership bit tells the builder whether it may change the list in place or must copy it
     * first. Entries is then nulled because the builder now holds the data.
     */
    private RepeatedFieldBuilderV3<
            IntRange, IntRangeBuilder, IntRangeOrBuilder>
    getEntriesFieldBuilder() {
        if (entriesBuilder == null) {
            entriesBuilder = new RepeatedFieldBuilderV3<>(
                    entries,
                    ((bitField0_ & 0x00000080) == 0x00000080),
                    getParentForChildren(),
                    isClean());
            entries = null;
        }
        return entriesBuilder;
    }

    private List<NamedValue> rules =
            java.util.Collections.emptyList();

    /**
     * Copy-on-write for rules, with bit 0x100 marking that this builder owns the copy.
     */
    private void ensureRulesIsMutable() {
        if (!((bitField0_ & 0x00000100) == 0x00000100)) {
            rules = new ArrayList<NamedValue>(rules);
            bitField0_ |= 0x00000100;
        }
    }

    private RepeatedFieldBuilderV3<
            NamedValue, NamedValueBuilder, NamedValueOrBuilder> rulesBuilder;

    @Override
    public List<NamedValue> getRulesList() {
        if (rulesBuilder == null) {
            return java.util.Collections.unmodifiableList(rules);
        } else {
            return rulesBuilder.getMessageList();
        }
    }

    @Override
    public int getRulesCount() {
        if (rulesBuilder == null) {
            return rules.size();
        } else {
            return rulesBuilder.getCount();
        }
    }

    @Override
    public NamedValue getRules(int index) {
        if (rulesBuilder == null) {
            return rules.get(index);
        } else {
            return rulesBuilder.getMessage(index);
        }
    }

    public PolicyBuilder setRules(
            int index, NamedValue value) {
        if (rulesBuilder == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureRulesIsMutable();
            rules.set(index, value);
            onChanged();
        } else {
            rulesBuilder.setMessage(index, value);
        }
        return this;
    }

    public PolicyBuilder setRulesBuilder(
            int index, NamedValueBuilder builderForValue) {
        if (rulesBuilder == null) {
            ensureRulesIsMutable();
            rules.set(index, builderForValue.build());
            onChanged();
        } else {
            rulesBuilder.setMessage(index, builderForValue.build());
        }
        return this;
    }

    public PolicyBuilder addRules(NamedValue value) {
        if (rulesBuilder == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureRulesIsMutable();
            rules.add(value);
            onChanged();
        } else {
            rulesBuilder.addMessage(value);
        }
        return this;
    }

    public PolicyBuilder addRulesAt(
            int index, NamedValue value) {
        if (rulesBuilder == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureRulesIsMutable();
            rules.add(index, value);
            onChanged();
        } else {
            rulesBuilder.addMessage(index, value);
        }
        return this;
    }

    public PolicyBuilder addRulesBuilder(
            NamedValueBuilder builderForValue) {
        if (rulesBuilder == null) {
            ensureRulesIsMutable();
            rules.add(builderForValue.build());
            onChanged();
        } else {
            rulesBuilder.addMessage(builderForValue.build());
        }
        return this;
    }

    public PolicyBuilder addRulesBuilderAt(
            int index, NamedValueBuilder builderForValue) {
        if (rulesBuilder == null) {
            ensureRulesIsMutable();
            rules.add(index, builderForValue.build());
            onChanged();
        } else {
            rulesBuilder.addMessage(index, builderForValue.build());
        }
        return this;
    }

    /**
     * Passing null values or null elements makes this throw NullPointerException. Elements added
     * before the null may remain.
     */
    public PolicyBuilder addAllRules(
            Iterable<? extends NamedValue> values) {
        if (rulesBuilder == null) {
            ensureRulesIsMutable();
            AbstractMessageLite.Builder.addAll(
                    values, rules);
            onChanged();
        } else {
            rulesBuilder.addAllMessages(values);
        }
        return this;
    }

    /**
     * Instead of clearing in place, this swaps in the shared empty list and drops ownership, so a
     * list shared with a built message is never emptied.
     */
    public PolicyBuilder clearRules() {
        if (rulesBuilder == null) {
            rules = java.util.Collections.emptyList();
            bitField0_ = (bitField0_ & ~0x00000100);
            onChanged();
        } else {
            rulesBuilder.clear();
        }
        return this;
    }

    public PolicyBuilder removeRules(int index) {
        if (rulesBuilder == null) {
            ensureRulesIsMutable();
            rules.remove(index);
            onChanged();
        } else {
            rulesBuilder.remove(index);
        }
        return this;
    }

    /**
     * Asking for an element builder switches rules permanently into field-builder mode.
     */
    public NamedValueBuilder getRulesBuilder(
            int index) {
        return getRulesFieldBuilder().getBuilder(index);
    }

    @Override
    public NamedValueOrBuilder getRulesOrBuilder(
            int index) {
        if (rulesBuilder == null) {
            return rules.get(index);
        } else {
            return rulesBuilder.getMessageOrBuilder(index);
        }
    }

    @Override
    public List<? extends NamedValueOrBuilder>
    getRulesOrBuilderList() {
        if (rulesBuilder != null) {
            return rulesBuilder.getMessageOrBuilderList();
        } else {
            return java.util.Collections.unmodifiableList(rules);
        }
    }

    public NamedValueBuilder addRulesBuilder() {
        return getRulesFieldBuilder().addBuilder(
                NamedValue.getDefaultInstance());
    }

    public NamedValueBuilder addRulesBuilderAt(
            int index) {
        return getRulesFieldBuilder().addBuilder(
                index, NamedValue.getDefaultInstance());
    }

    public List<NamedValueBuilder>
    getRulesBuilderList() {
        return getRulesFieldBuilder().getBuilderList();
    }

    /**
     * The ownership bit decides whether the builder may change rules in place. Rules is then
     * nulled because the builder now holds the data.
     */
    private RepeatedFieldBuilderV3<
            NamedValue, NamedValueBuilder, NamedValueOrBuilder>
    getRulesFieldBuilder() {
        if (rulesBuilder == null) {
            rulesBuilder = new RepeatedFieldBuilderV3<>(
                    rules,
                    ((bitField0_ & 0x00000100) == 0x00000100),
                    getParentForChildren(),
                    isClean());
            rules = null;
        }
        return rulesBuilder;
    }

    private int weight;

    @Override
    public int getWeight() {
        return weight;
    }

    public PolicyBuilder setWeight(int value) {

        weight = value;
        onChanged();
        return this;
    }

    public PolicyBuilder clearWeight() {

        weight = 0;
        onChanged();
        return this;
    }

    /**
     * Unknown fields are ignored here, and the builder is returned unchanged.
     */
    @Override
    public final PolicyBuilder setUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }

    @Override
    public final PolicyBuilder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }
}
}
