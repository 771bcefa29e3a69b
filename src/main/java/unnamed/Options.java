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
import unnamed.PacketCounters.PacketCountersBuilder;
import unnamed.Limits.NameCountBuilder;
import unnamed.OptionsPolicy.OptionsPolicyBuilder;
import unnamed.Rule.RuleBuilder;
import unnamed.Timing.TimingBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Options message, with its builder OptionsBuilder nested in it.
 */
public final class Options extends GeneratedMessageV3 implements OptionsOrBuilder {
    private int bitField0;
    private int bitField1;
    private Object name;
    private Object title;
    private boolean enabled;
    private Object label;
    private int priority;
    private int timeout;
    private int retries;
    private Object host;
    private int port;
    private int maxSize;
    private int minSize;
    private int threadCount;
    private int queueSize;
    private int bufferSize;
    private int batchSize;
    private int flushInterval;
    private int window;
    private int depth;
    private double ratio;
    private double weight;
    private Object version;
    private int revision;
    private OptionsPolicy policy;
    private Limits limits;
    private boolean flagA;
    private boolean flagB;
    private int countA;
    private int countB;
    private int countC;
    private List<PacketCounters> entries;
    private Timing timing;
    private int delayA;
    private int delayB;
    private boolean active;
    private int mode;
    private boolean debug;
    private List<Rule> rules;

    private Options(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Options() {
        name = "";
        title = "";
        label = "";
        host = "";
        version = "";
        entries = Collections.emptyList();
        rules = Collections.emptyList();
    }

    private Options(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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
                        title = input.readStringRequireUtf8();
                        break;
                    case 24:
                        enabled = input.readBool();
                        break;
                    case 34:
                        label = input.readStringRequireUtf8();
                        break;
                    case 40:
                        priority = input.readInt32();
                        break;
                    case 48:
                        timeout = input.readInt32();
                        break;
                    case 56:
                        retries = input.readInt32();
                        break;
                    case 66:
                        host = input.readStringRequireUtf8();
                        break;
                    case 72:
                        port = input.readInt32();
                        break;
                    case 80:
                        maxSize = input.readInt32();
                        break;
                    case 88:
                        minSize = input.readInt32();
                        break;
                    case 96:
                        threadCount = input.readInt32();
                        break;
                    case 104:
                        queueSize = input.readInt32();
                        break;
                    case 112:
                        bufferSize = input.readInt32();
                        break;
                    case 120:
                        batchSize = input.readInt32();
                        break;
                    case 128:
                        flushInterval = input.readInt32();
                        break;
                    case 136:
                        window = input.readInt32();
                        break;
                    case 144:
                        depth = input.readInt32();
                        break;
                    case 153:
                        ratio = input.readDouble();
                        break;
                    case 161:
                        weight = input.readDouble();
                        break;
                    case 170:
                        version = input.readStringRequireUtf8();
                        break;
                    case 176:
                        revision = input.readInt32();
                        break;
                    case 186:
                        policy = ProtoSchema.merge(policy, input.readMessage(OptionsPolicy.PARSER, registry));
                        break;
                    case 194:
                        limits = ProtoSchema.merge(limits, input.readMessage(Limits.PARSER, registry));
                        break;
                    case 200:
                        flagA = input.readBool();
                        break;
                    case 208:
                        flagB = input.readBool();
                        break;
                    case 216:
                        countA = input.readInt32();
                        break;
                    case 224:
                        countB = input.readInt32();
                        break;
                    case 232:
                        countC = input.readInt32();
                        break;
                    case 242:
                        entries = ProtoSchema.add(entries, input.readMessage(PacketCounters.PARSER, registry));
                        break;
                    case 250:
                        timing = ProtoSchema.merge(timing, input.readMessage(Timing.PARSER, registry));
                        break;
                    case 256:
                        delayA = input.readInt32();
                        break;
                    case 264:
                        delayB = input.readInt32();
                        break;
                    case 272:
                        active = input.readBool();
                        break;
                    case 280:
                        mode = input.readInt32();
                        break;
                    case 288:
                        debug = input.readBool();
                        break;
                    case 298:
                        rules = ProtoSchema.add(rules, input.readMessage(Rule.PARSER, registry));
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

    public static final Parser<Options> PARSER = new AbstractParser<Options>() {
        @Override
        public Options parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Options(input, registry);
        }
    };

    private static final Options DEFAULT_INSTANCE = new Options();

    public static Options getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Options getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Options parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Options> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ConfigProto.OPTIONS_DESCRIPTOR;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.OPTIONS_FIELD_ACCESSOR_TABLE
                .ensureFieldAccessorsInitialized(Options.class, OptionsBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static OptionsBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static OptionsBuilder newBuilder(Options prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public OptionsBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public OptionsBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new OptionsBuilder() : new OptionsBuilder().mergeFrom(this);
    }

    @Override
    protected OptionsBuilder newBuilderForType(BuilderParent parent) {
        return new OptionsBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isStringEmpty(name)) {
            writeString(output, 1, name);
        }
        if (!isStringEmpty(title)) {
            writeString(output, 2, title);
        }
        if (enabled) {
            output.writeBool(3, enabled);
        }
        if (!isStringEmpty(label)) {
            writeString(output, 4, label);
        }
        if (priority != 0) {
            output.writeInt32(5, priority);
        }
        if (timeout != 0) {
            output.writeInt32(6, timeout);
        }
        if (retries != 0) {
            output.writeInt32(7, retries);
        }
        if (!isStringEmpty(host)) {
            writeString(output, 8, host);
        }
        if (port != 0) {
            output.writeInt32(9, port);
        }
        if (maxSize != 0) {
            output.writeInt32(10, maxSize);
        }
        if (minSize != 0) {
            output.writeInt32(11, minSize);
        }
        if (threadCount != 0) {
            output.writeInt32(12, threadCount);
        }
        if (queueSize != 0) {
            output.writeInt32(13, queueSize);
        }
        if (bufferSize != 0) {
            output.writeInt32(14, bufferSize);
        }
        if (batchSize != 0) {
            output.writeInt32(15, batchSize);
        }
        if (flushInterval != 0) {
            output.writeInt32(16, flushInterval);
        }
        if (window != 0) {
            output.writeInt32(17, window);
        }
        if (depth != 0) {
            output.writeInt32(18, depth);
        }
        if (Double.doubleToRawLongBits(ratio) != 0) {
            output.writeDouble(19, ratio);
        }
        if (Double.doubleToRawLongBits(weight) != 0) {
            output.writeDouble(20, weight);
        }
        if (!isStringEmpty(version)) {
            writeString(output, 21, version);
        }
        if (revision != 0) {
            output.writeInt32(22, revision);
        }
        if (policy != null) {
            output.writeMessage(23, policy);
        }
        if (limits != null) {
            output.writeMessage(24, limits);
        }
        if (flagA) {
            output.writeBool(25, flagA);
        }
        if (flagB) {
            output.writeBool(26, flagB);
        }
        if (countA != 0) {
            output.writeInt32(27, countA);
        }
        if (countB != 0) {
            output.writeInt32(28, countB);
        }
        if (countC != 0) {
            output.writeInt32(29, countC);
        }
        for (PacketCounters value : entries) {
            output.writeMessage(30, value);
        }
        if (timing != null) {
            output.writeMessage(31, timing);
        }
        if (delayA != 0) {
            output.writeInt32(32, delayA);
        }
        if (delayB != 0) {
            output.writeInt32(33, delayB);
        }
        if (active) {
            output.writeBool(34, active);
        }
        if (mode != 0) {
            output.writeInt32(35, mode);
        }
        if (debug) {
            output.writeBool(36, debug);
        }
        for (Rule value : rules) {
            output.writeMessage(37, value);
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
        if (!isStringEmpty(title)) {
            serializedSize += computeStringSize(2, title);
        }
        if (enabled) {
            serializedSize += CodedOutputStream.computeBoolSize(3, enabled);
        }
        if (!isStringEmpty(label)) {
            serializedSize += computeStringSize(4, label);
        }
        if (priority != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(5, priority);
        }
        if (timeout != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(6, timeout);
        }
        if (retries != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(7, retries);
        }
        if (!isStringEmpty(host)) {
            serializedSize += computeStringSize(8, host);
        }
        if (port != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(9, port);
        }
        if (maxSize != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(10, maxSize);
        }
        if (minSize != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(11, minSize);
        }
        if (threadCount != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(12, threadCount);
        }
        if (queueSize != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(13, queueSize);
        }
        if (bufferSize != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(14, bufferSize);
        }
        if (batchSize != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(15, batchSize);
        }
        if (flushInterval != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(16, flushInterval);
        }
        if (window != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(17, window);
        }
        if (depth != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(18, depth);
        }
        if (Double.doubleToRawLongBits(ratio) != 0) {
            serializedSize += CodedOutputStream.computeDoubleSize(19, ratio);
        }
        if (Double.doubleToRawLongBits(weight) != 0) {
            serializedSize += CodedOutputStream.computeDoubleSize(20, weight);
        }
        if (!isStringEmpty(version)) {
            serializedSize += computeStringSize(21, version);
        }
        if (revision != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(22, revision);
        }
        if (policy != null) {
            serializedSize += CodedOutputStream.computeMessageSize(23, policy);
        }
        if (limits != null) {
            serializedSize += CodedOutputStream.computeMessageSize(24, limits);
        }
        if (flagA) {
            serializedSize += CodedOutputStream.computeBoolSize(25, flagA);
        }
        if (flagB) {
            serializedSize += CodedOutputStream.computeBoolSize(26, flagB);
        }
        if (countA != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(27, countA);
        }
        if (countB != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(28, countB);
        }
        if (countC != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(29, countC);
        }
        for (PacketCounters value : entries) {
            serializedSize += CodedOutputStream.computeMessageSize(30, value);
        }
        if (timing != null) {
            serializedSize += CodedOutputStream.computeMessageSize(31, timing);
        }
        if (delayA != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(32, delayA);
        }
        if (delayB != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(33, delayB);
        }
        if (active) {
            serializedSize += CodedOutputStream.computeBoolSize(34, active);
        }
        if (mode != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(35, mode);
        }
        if (debug) {
            serializedSize += CodedOutputStream.computeBoolSize(36, debug);
        }
        for (Rule value : rules) {
            serializedSize += CodedOutputStream.computeMessageSize(37, value);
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

    public String getTitle() {
        return ProtoSchema.string(title);
    }

    public ByteString getTitleBytes() {
        return ProtoSchema.bytes(title);
    }

    public boolean getEnabled() {
        return enabled;
    }

    public String getLabel() {
        return ProtoSchema.string(label);
    }

    public ByteString getLabelBytes() {
        return ProtoSchema.bytes(label);
    }

    public int getPriority() {
        return priority;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getRetries() {
        return retries;
    }

    public String getHost() {
        return ProtoSchema.string(host);
    }

    public ByteString getHostBytes() {
        return ProtoSchema.bytes(host);
    }

    public int getPort() {
        return port;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMinSize() {
        return minSize;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public int getQueueSize() {
        return queueSize;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public int getFlushInterval() {
        return flushInterval;
    }

    public int getWindow() {
        return window;
    }

    public int getDepth() {
        return depth;
    }

    public double getRatio() {
        return ratio;
    }

    public double getWeight() {
        return weight;
    }

    public String getVersion() {
        return ProtoSchema.string(version);
    }

    public ByteString getVersionBytes() {
        return ProtoSchema.bytes(version);
    }

    public int getRevision() {
        return revision;
    }

    public boolean hasPolicy() {
        return policy != null;
    }

    public OptionsPolicy getPolicy() {
        return policy == null ? OptionsPolicy.getDefaultInstance() : policy;
    }

    public OptionsPolicyOrBuilder getPolicyOrBuilder() {
        return getPolicy();
    }

    public boolean hasLimits() {
        return limits != null;
    }

    public Limits getLimits() {
        return limits == null ? Limits.getDefaultInstance() : limits;
    }

    public NameCountOrBuilder getLimitsOrBuilder() {
        return getLimits();
    }

    public boolean getFlagA() {
        return flagA;
    }

    public boolean getFlagB() {
        return flagB;
    }

    public int getCountA() {
        return countA;
    }

    public int getCountB() {
        return countB;
    }

    public int getCountC() {
        return countC;
    }

    public List<PacketCounters> getEntriesList() {
        return entries;
    }

    public int getEntriesCount() {
        return entries.size();
    }

    public PacketCounters getEntries(int index) {
        return entries.get(index);
    }

    public List<? extends PacketCountersOrBuilder> getEntriesOrBuilderList() {
        return entries;
    }

    public PacketCountersOrBuilder getEntriesOrBuilder(int index) {
        return entries.get(index);
    }

    public boolean hasTiming() {
        return timing != null;
    }

    public Timing getTiming() {
        return timing == null ? Timing.getDefaultInstance() : timing;
    }

    public TimingOrBuilder getTimingOrBuilder() {
        return getTiming();
    }

    public int getDelayA() {
        return delayA;
    }

    public int getDelayB() {
        return delayB;
    }

    public boolean getActive() {
        return active;
    }

    public int getMode() {
        return mode;
    }

    public boolean getDebug() {
        return debug;
    }

    public List<Rule> getRulesList() {
        return rules;
    }

    public int getRulesCount() {
        return rules.size();
    }

    public Rule getRules(int index) {
        return rules.get(index);
    }

    public List<? extends RuleOrBuilder> getRulesOrBuilderList() {
        return rules;
    }

    public RuleOrBuilder getRulesOrBuilder(int index) {
        return rules.get(index);
    }

/**
 * Builder for Options. Scalar and string fields are held directly. The nested messages (policy,
 * limits, timing) and the repeated lists (entries, rules) each start as a plain value. They move
 * into a protobuf field builder the first time a nested builder is asked for, and from then on the
 * field builder is the only holder of that field's state.
 */
public static final class OptionsBuilder extends
        com.google.protobuf.GeneratedMessageV3.Builder<OptionsBuilder> implements
        OptionsOrBuilder {
    // bit 0x20000000 marks entries as a private mutable copy
    private int entriesBits;
    // bit 0x10 marks rules as a private mutable copy
    private int rulesBits;

    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        return ConfigProto.OPTIONS_DESCRIPTOR;
    }

    @Override
    protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return ConfigProto.OPTIONS_FIELD_ACCESSOR_TABLE
                .ensureFieldAccessorsInitialized(
                        Options.class, OptionsBuilder.class);
    }

    OptionsBuilder() {
        maybeForceBuilderInitialization();
    }

    private OptionsBuilder(
            com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
        // When alwaysUseFieldBuilders is set, field builders are created eagerly, so the lists and
        // nested messages live in builder mode from the start.
        if (Options.alwaysUseFieldBuilders) {
            getEntriesFieldBuilder();
            getRulesFieldBuilder();
        }
    }

    @Override
    public OptionsBuilder clear() {
        super.clear();
        name = "";

        title = "";

        enabled = false;

        label = "";

        priority = 0;

        timeout = 0;

        retries = 0;

        host = "";

        port = 0;

        maxSize = 0;

        minSize = 0;

        threadCount = 0;

        queueSize = 0;

        bufferSize = 0;

        batchSize = 0;

        flushInterval = 0;

        window = 0;

        depth = 0;

        ratio = 0D;

        weight = 0D;

        version = "";

        revision = 0;

        // Both branches end with the nested value unset. When a field builder existed it is
        // dropped entirely, which returns the field to plain-value mode.
        if (policyBuilder == null) {
            policy = null;
        } else {
            policy = null;
            policyBuilder = null;
        }
        if (limitsBuilder == null) {
            limits = null;
        } else {
            limits = null;
            limitsBuilder = null;
        }
        flagA = false;

        flagB = false;

        countA = 0;

        countB = 0;

        countC = 0;

        // In plain mode, the list resets to the shared empty list and ownership is cleared, so the
        // next add makes a fresh copy. In builder mode, the field builder is emptied but kept.
        if (entriesBuilder == null) {
            entries = java.util.Collections.emptyList();
            entriesBits = (entriesBits & ~0x20000000);
        } else {
            entriesBuilder.clear();
        }
        if (timingBuilder == null) {
            timing = null;
        } else {
            timing = null;
            timingBuilder = null;
        }
        delayA = 0;

        delayB = 0;

        active = false;

        mode = 0;

        debug = false;

        // Rules reset the same way as entries: shared empty list and cleared ownership bit, or an
        // emptied but kept field builder.
        if (rulesBuilder == null) {
            rules = java.util.Collections.emptyList();
            rulesBits = (rulesBits & ~0x00000010);
        } else {
            rulesBuilder.clear();
        }
        return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
    getDescriptorForType() {
        return ConfigProto.OPTIONS_DESCRIPTOR;
    }

    @Override
    public Options getDefaultInstanceForType() {
        return Options.getDefaultInstance();
    }

    @Override
    public Options build() {
        // isInitialized here always returns true, so this check cannot fail for this type. It is
        // kept as the standard build contract.
        Options result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public Options buildPartial() {
        // Copies every field into a new message without validation. The builder stays usable
        // afterwards, and lists handed over are frozen as described below.
        Options result = new Options(this);
        int from_bitField0_ = entriesBits;
        int from_bitField1_ = rulesBits;
        int to_bitField0_ = 0;
        int to_bitField1_ = 0;
        result.name = name;
        result.title = title;
        result.enabled = enabled;
        result.label = label;
        result.priority = priority;
        result.timeout = timeout;
        result.retries = retries;
        result.host = host;
        result.port = port;
        result.maxSize = maxSize;
        result.minSize = minSize;
        result.threadCount = threadCount;
        result.queueSize = queueSize;
        result.bufferSize = bufferSize;
        result.batchSize = batchSize;
        result.flushInterval = flushInterval;
        result.window = window;
        result.depth = depth;
        result.ratio = ratio;
        result.weight = weight;
        result.version = version;
        result.revision = revision;
        // When a nested builder exists, it is the only holder of the value, so the message is
        // built from it and the plain field, which is null then, is ignored.
        if (policyBuilder == null) {
            result.policy = policy;
        } else {
            result.policy = policyBuilder.build();
        }
        if (limitsBuilder == null) {
            result.limits = limits;
        } else {
            result.limits = limitsBuilder.build();
        }
        result.flagA = flagA;
        result.flagB = flagB;
        result.countA = countA;
        result.countB = countB;
        result.countC = countC;
        if (entriesBuilder == null) {
            // The built message keeps this exact list object. If this builder owns it, wrap it
            // read-only and clear the bit. A later edit here then copies first instead of changing
            // the list the returned message holds. If the bit is already clear, the list is shared
            // or empty and is passed on as is.
            if (((entriesBits & 0x20000000) == 0x20000000)) {
                entries = java.util.Collections.unmodifiableList(entries);
                entriesBits = (entriesBits & ~0x20000000);
            }
            result.entries = entries;
        } else {
            result.entries = entriesBuilder.build();
        }
        if (timingBuilder == null) {
            result.timing = timing;
        } else {
            result.timing = timingBuilder.build();
        }
        result.delayA = delayA;
        result.delayB = delayB;
        result.active = active;
        result.mode = mode;
        result.debug = debug;
        if (rulesBuilder == null) {
            // Same hand-off as for entries. Freeze the owned rules list and drop ownership, so the
            // result and this builder can share it until the next edit.
            if (((rulesBits & 0x00000010) == 0x00000010)) {
                rules = java.util.Collections.unmodifiableList(rules);
                rulesBits = (rulesBits & ~0x00000010);
            }
            result.rules = rules;
        } else {
            result.rules = rulesBuilder.build();
        }
        result.bitField0 = to_bitField0_;
        result.bitField1 = to_bitField1_;
        // Tells the builder machinery that a message was built, so later edits notify the parent
        // again.
        onBuilt();
        return result;
    }

    @Override
    public OptionsBuilder clone() {
        return super.clone();
    }

    @Override
    public OptionsBuilder setField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            Object value) {
        return super.setField(field, value);
    }

    @Override
    public OptionsBuilder clearField(
            com.google.protobuf.Descriptors.FieldDescriptor field) {
        return super.clearField(field);
    }

    @Override
    public OptionsBuilder clearOneof(
            com.google.protobuf.Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
    }

    @Override
    public OptionsBuilder setRepeatedField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            int index, Object value) {
        return super.setRepeatedField(field, index, value);
    }

    @Override
    public OptionsBuilder addRepeatedField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            Object value) {
        return super.addRepeatedField(field, value);
    }

    @Override
    public OptionsBuilder mergeFrom(com.google.protobuf.Message other) {
        // A message of the same type takes the field-by-field path. Any other Message goes through
        // the reflective merge in the superclass.
        if (other instanceof Options) {
            return mergeSettings((Options) other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public OptionsBuilder mergeSettings(Options other) {
        // Merging the shared default instance can change nothing, so this returns early. The check
        // is by identity, so an equal but separate empty message still goes through every test
        // below.
        if (other == Options.getDefaultInstance()) return this;
        // Proto3-style merge. A scalar or string from other is copied only when it differs from
        // its default. So other.port == 0 or other.name == "" leaves this builder's value alone,
        // and a field cannot be reset to its default by merging.
        if (!other.getName().isEmpty()) {
            // Copies the raw field, which may still be a ByteString, so no UTF-8 decoding happens
            // during the merge.
            name = other.name;
            onChanged();
        }
        if (!other.getTitle().isEmpty()) {
            title = other.title;
            onChanged();
        }
        // A false flag in other never clears a true flag here. Only a true value is copied.
        if (other.getEnabled() != false) {
            setEnabled(other.getEnabled());
        }
        if (!other.getLabel().isEmpty()) {
            label = other.label;
            onChanged();
        }
        if (other.getPriority() != 0) {
            setPriority(other.getPriority());
        }
        if (other.getTimeout() != 0) {
            setTimeout(other.getTimeout());
        }
        if (other.getRetries() != 0) {
            setRetries(other.getRetries());
        }
        if (!other.getHost().isEmpty()) {
            host = other.host;
            onChanged();
        }
        if (other.getPort() != 0) {
            setPort(other.getPort());
        }
        if (other.getMaxSize() != 0) {
            setMaxSize(other.getMaxSize());
        }
        if (other.getMinSize() != 0) {
            setMinSize(other.getMinSize());
        }
        if (other.getThreadCount() != 0) {
            setThreadCount(other.getThreadCount());
        }
        if (other.getQueueSize() != 0) {
            setQueueSize(other.getQueueSize());
        }
        if (other.getBufferSize() != 0) {
            setBufferSize(other.getBufferSize());
        }
        if (other.getBatchSize() != 0) {
            setBatchSize(other.getBatchSize());
        }
        if (other.getFlushInterval() != 0) {
            setFlushInterval(other.getFlushInterval());
        }
        if (other.getWindow() != 0) {
            setWindow(other.getWindow());
        }
        if (other.getDepth() != 0) {
            setDepth(other.getDepth());
        }
        // Only an exact 0.0 is skipped. A value like -0.0 compares equal to 0D, so it is skipped
        // as well.
        if (other.getRatio() != 0D) {
            setRatio(other.getRatio());
        }
        if (other.getWeight() != 0D) {
            setWeight(other.getWeight());
        }
        if (!other.getVersion().isEmpty()) {
            version = other.version;
            onChanged();
        }
        if (other.getRevision() != 0) {
            setRevision(other.getRevision());
        }
        // Nested messages merge field by field through mergePolicy rather than being replaced, and
        // only when other actually has a value.
        if (other.hasPolicy()) {
            mergePolicy(other.getPolicy());
        }
        if (other.hasLimits()) {
            mergeLimits(other.getLimits());
        }
        if (other.getFlagA() != false) {
            setFlagA(other.getFlagA());
        }
        if (other.getFlagB() != false) {
            setFlagB(other.getFlagB());
        }
        if (other.getCountA() != 0) {
            setCountA(other.getCountA());
        }
        if (other.getCountB() != 0) {
            setCountB(other.getCountB());
        }
        if (other.getCountC() != 0) {
            setCountC(other.getCountC());
        }
        // Appending other's entries. Merge appends and never replaces. For example, 2 existing
        // entries plus 3 merged gives 5, in that order.
        if (entriesBuilder == null) {
            if (!other.entries.isEmpty()) {
                if (entries.isEmpty()) {
                    // When this builder has nothing yet, take other's list as is instead of
                    // copying. The bit is cleared because the list belongs to other, so the next
                    // edit here makes a private copy first.
                    entries = other.entries;
                    entriesBits = (entriesBits & ~0x20000000);
                } else {
                    ensureEntriesIsMutable();
                    entries.addAll(other.entries);
                }
                onChanged();
            }
        } else {
            if (!other.entries.isEmpty()) {
                // The field builder is empty, so it is dropped and other's list is adopted without
                // copying, as in the plain-list path. A field builder is recreated right away only
                // when alwaysUseFieldBuilders requires one to exist.
                if (entriesBuilder.isEmpty()) {
                    entriesBuilder.dispose();
                    entriesBuilder = null;
                    entries = other.entries;
                    entriesBits = (entriesBits & ~0x20000000);
                    entriesBuilder =
                            Options.alwaysUseFieldBuilders ?
                                    getEntriesFieldBuilder() : null;
                } else {
                    entriesBuilder.addAllMessages(other.entries);
                }
            }
        }
        if (other.hasTiming()) {
            mergeTiming(other.getTiming());
        }
        if (other.getDelayA() != 0) {
            setDelayA(other.getDelayA());
        }
        if (other.getDelayB() != 0) {
            setDelayB(other.getDelayB());
        }
        if (other.getActive() != false) {
            setActive(other.getActive());
        }
        if (other.getMode() != 0) {
            setMode(other.getMode());
        }
        if (other.getDebug() != false) {
            setDebug(other.getDebug());
        }
        // Rules merge the same way as entries. Items are appended, and an empty side adopts
        // other's list without copying.
        if (rulesBuilder == null) {
            if (!other.rules.isEmpty()) {
                if (rules.isEmpty()) {
                    rules = other.rules;
                    rulesBits = (rulesBits & ~0x00000010);
                } else {
                    ensureRulesIsMutable();
                    rules.addAll(other.rules);
                }
                onChanged();
            }
        } else {
            if (!other.rules.isEmpty()) {
                // Empty rules builder: discard it and adopt other's list, recreating the field
                // builder only when alwaysUseFieldBuilders is set.
                if (rulesBuilder.isEmpty()) {
                    rulesBuilder.dispose();
                    rulesBuilder = null;
                    rules = other.rules;
                    rulesBits = (rulesBits & ~0x00000010);
                    rulesBuilder =
                            Options.alwaysUseFieldBuilders ?
                                    getRulesFieldBuilder() : null;
                } else {
                    rulesBuilder.addAllMessages(other.rules);
                }
            }
        }
        // Called even if nothing above changed, so the parent is always notified after a merge
        // with a non-default message.
        this.onChanged();
        return this;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public OptionsBuilder mergeFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        Options parsedMessage = null;
        try {
            // Parses into a separate message first, then merges it. On a parse error the partly
            // read message is still merged in the finally block before the IOException is
            // rethrown. The builder therefore keeps whatever fields were read before the failure.
            parsedMessage = Options.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // getUnfinishedMessage may be null, in which case the finally block merges nothing.
            parsedMessage = (Options) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeSettings(parsedMessage);
            }
        }
        return this;
    }

    private Object name = "";

    @Override
    public String getName() {
        // Strings are held as either String or ByteString and converted lazily. Reading as String
        // decodes the UTF-8 once and caches the String in place of the bytes.
        Object ref = name;
        if (!(ref instanceof String)) {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            name = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    @Override
    public com.google.protobuf.ByteString
    getNameBytes() {
        // The reverse cache. The UTF-8 bytes are encoded once and stored, so repeated calls return
        // the same ByteString until the field is set again.
        Object ref = name;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String) ref);
            name = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public OptionsBuilder setName(
            String value) {
        // Null is rejected. An unset string is "" and never null, which the lazy getters rely on.
        if (value == null) {
            throw new NullPointerException();
        }

        name = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearName() {

        // Resets to the default instance's value, which is the same as the "" set by clear().
        name = Options.getDefaultInstance().getName();
        onChanged();
        return this;
    }

    public OptionsBuilder setNameBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes must be valid UTF-8 before they are stored, since getName later decodes them as a
        // String. Invalid input is rejected here, not at read time.
        Options.checkByteStringIsUtf8(value);

        name = value;
        onChanged();
        return this;
    }

    private Object title = "";

    @Override
    public String getTitle() {
        Object ref = title;
        if (!(ref instanceof String)) {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            title = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    @Override
    public com.google.protobuf.ByteString
    getTitleBytes() {
        Object ref = title;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String) ref);
            title = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public OptionsBuilder setTitle(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        title = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearTitle() {

        title = Options.getDefaultInstance().getTitle();
        onChanged();
        return this;
    }

    public OptionsBuilder setTitleBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8, so getTitle can always decode what is stored.
        Options.checkByteStringIsUtf8(value);

        title = value;
        onChanged();
        return this;
    }

    private boolean enabled;

    @Override
    public boolean getEnabled() {
        return enabled;
    }

    /**
     * Each setter calls onChanged so that a parent builder holding this one as a child sees the
     * change.
     */
    public OptionsBuilder setEnabled(boolean value) {

        enabled = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearEnabled() {

        enabled = false;
        onChanged();
        return this;
    }

    private Object label = "";

    @Override
    public String getLabel() {
        Object ref = label;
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
        Object ref = label;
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

    public OptionsBuilder setLabel(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        label = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearLabel() {

        label = Options.getDefaultInstance().getLabel();
        onChanged();
        return this;
    }

    public OptionsBuilder setLabelBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes must be valid UTF-8, as for name and title.
        Options.checkByteStringIsUtf8(value);

        label = value;
        onChanged();
        return this;
    }

    private int priority;

    @Override
    public int getPriority() {
        return priority;
    }

    public OptionsBuilder setPriority(int value) {

        priority = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearPriority() {

        priority = 0;
        onChanged();
        return this;
    }

    private int timeout;

    @Override
    public int getTimeout() {
        return timeout;
    }

    public OptionsBuilder setTimeout(int value) {

        timeout = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearTimeout() {

        timeout = 0;
        onChanged();
        return this;
    }

    private int retries;

    @Override
    public int getRetries() {
        return retries;
    }

    public OptionsBuilder setRetries(int value) {

        retries = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearRetries() {

        retries = 0;
        onChanged();
        return this;
    }

    private Object host = "";

    @Override
    public String getHost() {
        Object ref = host;
        if (!(ref instanceof String)) {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            host = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    @Override
    public com.google.protobuf.ByteString
    getHostBytes() {
        Object ref = host;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String) ref);
            host = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public OptionsBuilder setHost(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        host = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearHost() {

        host = Options.getDefaultInstance().getHost();
        onChanged();
        return this;
    }

    public OptionsBuilder setHostBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes must be valid UTF-8, as for the other string fields.
        Options.checkByteStringIsUtf8(value);

        host = value;
        onChanged();
        return this;
    }

    private int port;

    @Override
    public int getPort() {
        return port;
    }

    public OptionsBuilder setPort(int value) {

        port = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearPort() {

        port = 0;
        onChanged();
        return this;
    }

    private int maxSize;

    @Override
    public int getMaxSize() {
        return maxSize;
    }

    public OptionsBuilder setMaxSize(int value) {

        maxSize = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearMaxSize() {

        maxSize = 0;
        onChanged();
        return this;
    }

    private int minSize;

    @Override
    public int getMinSize() {
        return minSize;
    }

    public OptionsBuilder setMinSize(int value) {

        minSize = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearMinSize() {

        minSize = 0;
        onChanged();
        return this;
    }

    private int threadCount;

    @Override
    public int getThreadCount() {
        return threadCount;
    }

    public OptionsBuilder setThreadCount(int value) {

        threadCount = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearThreadCount() {

        threadCount = 0;
        onChanged();
        return this;
    }

    private int queueSize;

    @Override
    public int getQueueSize() {
        return queueSize;
    }

    public OptionsBuilder setQueueSize(int value) {

        queueSize = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearQueueSize() {

        queueSize = 0;
        onChanged();
        return this;
    }

    private int bufferSize;

    @Override
    public int getBufferSize() {
        return bufferSize;
    }

    public OptionsBuilder setBufferSize(int value) {

        bufferSize = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearBufferSize() {

        bufferSize = 0;
        onChanged();
        return this;
    }

    private int batchSize;

    @Override
    public int getBatchSize() {
        return batchSize;
    }

    public OptionsBuilder setBatchSize(int value) {

        batchSize = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearBatchSize() {

        batchSize = 0;
        onChanged();
        return this;
    }

    private int flushInterval;

    @Override
    public int getFlushInterval() {
        return flushInterval;
    }

    public OptionsBuilder setFlushInterval(int value) {

        flushInterval = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearFlushInterval() {

        flushInterval = 0;
        onChanged();
        return this;
    }

    private int window;

    @Override
    public int getWindow() {
        return window;
    }

    public OptionsBuilder setWindow(int value) {

        window = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearWindow() {

        window = 0;
        onChanged();
        return this;
    }

    private int depth;

    @Override
    public int getDepth() {
        return depth;
    }

    public OptionsBuilder setDepth(int value) {

        depth = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearDepth() {

        depth = 0;
        onChanged();
        return this;
    }

    private double ratio;

    @Override
    public double getRatio() {
        return ratio;
    }

    public OptionsBuilder setRatio(double value) {

        ratio = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearRatio() {

        ratio = 0D;
        onChanged();
        return this;
    }

    private double weight;

    @Override
    public double getWeight() {
        return weight;
    }

    public OptionsBuilder setWeight(double value) {

        weight = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearWeight() {

        weight = 0D;
        onChanged();
        return this;
    }

    private Object version = "";

    @Override
    public String getVersion() {
        Object ref = version;
        if (!(ref instanceof String)) {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            version = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    @Override
    public com.google.protobuf.ByteString
    getVersionBytes() {
        Object ref = version;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String) ref);
            version = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public OptionsBuilder setVersion(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        version = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearVersion() {

        version = Options.getDefaultInstance().getVersion();
        onChanged();
        return this;
    }

    public OptionsBuilder setVersionBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes must be valid UTF-8, as for the other string fields.
        Options.checkByteStringIsUtf8(value);

        version = value;
        onChanged();
        return this;
    }

    private int revision;

    @Override
    public int getRevision() {
        return revision;
    }

    public OptionsBuilder setRevision(int value) {

        revision = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearRevision() {

        revision = 0;
        onChanged();
        return this;
    }

    private OptionsPolicy policy = null;
    private com.google.protobuf.SingleFieldBuilderV3<
            OptionsPolicy, OptionsPolicyBuilder, OptionsPolicyOrBuilder> policyBuilder;

    @Override
    public boolean hasPolicy() {
        // Set means a value was given or a nested builder was requested. An empty OptionsPolicy that was
        // set still counts as present.
        return policyBuilder != null || policy != null;
    }

    @Override
    public OptionsPolicy getPolicy() {
        if (policyBuilder == null) {
            // Unset reads return the default instance and never null.
            return policy == null ? OptionsPolicy.getDefaultInstance() : policy;
        } else {
            return policyBuilder.getMessage();
        }
    }

    public OptionsBuilder setPolicy(OptionsPolicy value) {
        // A null value is rejected only in plain mode. In builder mode the null goes to the field
        // builder.
        if (policyBuilder == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            policy = value;
            onChanged();
        } else {
            policyBuilder.setMessage(value);
        }

        return this;
    }

    public OptionsBuilder setPolicy(
            OptionsPolicyBuilder builderForValue) {
        if (policyBuilder == null) {
            // The given builder is built right away, so later changes to builderForValue do not
            // reach this field.
            policy = builderForValue.build();
            onChanged();
        } else {
            policyBuilder.setMessage(builderForValue.build());
        }

        return this;
    }

    /**
     * When a policy already exists, the value is merged into it by building a new message, so the
     * old instance is never changed. When none exists, value is stored as is.
     */
    public OptionsBuilder mergePolicy(OptionsPolicy value) {
        if (policyBuilder == null) {
            if (policy != null) {
                policy =
                        OptionsPolicy.newBuilder(policy).mergeFrom(value).buildPartial();
            } else {
                policy = value;
            }
            onChanged();
        } else {
            // In builder mode the merge goes into the live child builder.
            policyBuilder.mergeFrom(value);
        }

        return this;
    }

    public OptionsBuilder clearPolicy() {
        if (policyBuilder == null) {
            policy = null;
            onChanged();
        } else {
            // In builder mode the field builder is dropped too, returning the field to plain mode
            // with no value.
            policy = null;
            policyBuilder = null;
        }

        return this;
    }

    public OptionsPolicyBuilder getPolicyBuilder() {

        // Asking for the nested builder marks this builder changed and switches policy to builder
        // mode for good, or until clear.
        onChanged();
        return getPolicyFieldBuilder().getBuilder();
    }

    @Override
    public OptionsPolicyOrBuilder getPolicyOrBuilder() {
        // Returns the live child builder when one exists, so reads see edits not yet built.
        if (policyBuilder != null) {
            return policyBuilder.getMessageOrBuilder();
        } else {
            return policy == null ?
                    OptionsPolicy.getDefaultInstance() : policy;
        }
    }

    private com.google.protobuf.SingleFieldBuilderV3<
            OptionsPolicy, OptionsPolicyBuilder, OptionsPolicyOrBuilder>
    getPolicyFieldBuilder() {
        // First request for a nested builder. The current policy, or the default instance when
        // unset, seeds a SingleFieldBuilderV3 tied to this builder as parent, so edits made
        // through the child mark this builder changed. policy is nulled so that the field builder
        // alone holds the value afterwards.
        if (policyBuilder == null) {
            policyBuilder = new com.google.protobuf.SingleFieldBuilderV3<
                    OptionsPolicy, OptionsPolicyBuilder, OptionsPolicyOrBuilder>(
                    getPolicy(),
                    getParentForChildren(),
                    isClean());
            policy = null;
        }
        return policyBuilder;
    }

    private Limits limits = null;
    private com.google.protobuf.SingleFieldBuilderV3<
            Limits, NameCountBuilder, NameCountOrBuilder> limitsBuilder;

    @Override
    public boolean hasLimits() {
        return limitsBuilder != null || limits != null;
    }

    @Override
    public Limits getLimits() {
        if (limitsBuilder == null) {
            return limits == null ? Limits.getDefaultInstance() : limits;
        } else {
            return limitsBuilder.getMessage();
        }
    }

    public OptionsBuilder setLimits(Limits value) {
        if (limitsBuilder == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            limits = value;
            onChanged();
        } else {
            limitsBuilder.setMessage(value);
        }

        return this;
    }

    public OptionsBuilder setLimits(
            NameCountBuilder builderForValue) {
        if (limitsBuilder == null) {
            limits = builderForValue.build();
            onChanged();
        } else {
            limitsBuilder.setMessage(builderForValue.build());
        }

        return this;
    }

    public OptionsBuilder mergeLimits(Limits value) {
        if (limitsBuilder == null) {
            // Merges into a new Limits built from the old one, leaving the old instance
            // unchanged. With no current value, value is stored as is.
            if (limits != null) {
                limits =
                        Limits.newBuilder(limits).mergeFrom(value).buildPartial();
            } else {
                limits = value;
            }
            onChanged();
        } else {
            limitsBuilder.mergeFrom(value);
        }

        return this;
    }

    public OptionsBuilder clearLimits() {
        if (limitsBuilder == null) {
            limits = null;
            onChanged();
        } else {
            limits = null;
            limitsBuilder = null;
        }

        return this;
    }

    public NameCountBuilder getLimitsBuilder() {

        // Marks the builder changed and switches limits to builder mode.
        onChanged();
        return getLimitsFieldBuilder().getBuilder();
    }

    @Override
    public NameCountOrBuilder getLimitsOrBuilder() {
        if (limitsBuilder != null) {
            return limitsBuilder.getMessageOrBuilder();
        } else {
            return limits == null ?
                    Limits.getDefaultInstance() : limits;
        }
    }

    private com.google.protobuf.SingleFieldBuilderV3<
            Limits, NameCountBuilder, NameCountOrBuilder>
    getLimitsFieldBuilder() {
        // Switches limits to builder mode, as for policy. The plain limits reference is nulled so
        // that limitsBuilder is the only source from now on.
        if (limitsBuilder == null) {
            limitsBuilder = new com.google.protobuf.SingleFieldBuilderV3<
                    Limits, NameCountBuilder, NameCountOrBuilder>(
                    getLimits(),
                    getParentForChildren(),
                    isClean());
            limits = null;
        }
        return limitsBuilder;
    }

    private boolean flagA;

    @Override
    public boolean getFlagA() {
        return flagA;
    }

    public OptionsBuilder setFlagA(boolean value) {

        flagA = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearFlagA() {

        flagA = false;
        onChanged();
        return this;
    }

    private boolean flagB;

    @Override
    public boolean getFlagB() {
        return flagB;
    }

    public OptionsBuilder setFlagB(boolean value) {

        flagB = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearFlagB() {

        flagB = false;
        onChanged();
        return this;
    }

    private int countA;

    @Override
    public int getCountA() {
        return countA;
    }

    public OptionsBuilder setCountA(int value) {

        countA = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearCountA() {

        countA = 0;
        onChanged();
        return this;
    }

    private int countB;

    @Override
    public int getCountB() {
        return countB;
    }

    public OptionsBuilder setCountB(int value) {

        countB = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearCountB() {

        countB = 0;
        onChanged();
        return this;
    }

    private int countC;

    @Override
    public int getCountC() {
        return countC;
    }

    public OptionsBuilder setCountC(int value) {

        countC = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearCountC() {

        countC = 0;
        onChanged();
        return this;
    }

    private java.util.List<PacketCounters> entries =
            java.util.Collections.emptyList();

    /**
     * Copy-on-write guard. While bit 0x20000000 is clear, entries may be an empty list, an
     * unmodifiable view handed to a built message, or another message's list adopted during a
     * merge. Copying into a fresh ArrayList first means later set, add and remove calls never
     * touch a list someone else can see. Once the bit is set, the list belongs to this builder and
     * is changed in place.
     */
    private void ensureEntriesIsMutable() {
        if (!((entriesBits & 0x20000000) == 0x20000000)) {
            entries = new java.util.ArrayList<PacketCounters>(entries);
            entriesBits |= 0x20000000;
        }
    }

    private com.google.protobuf.RepeatedFieldBuilderV3<
            PacketCounters, PacketCountersBuilder, PacketCountersOrBuilder> entriesBuilder;

    @Override
    public java.util.List<PacketCounters> getEntriesList() {
        if (entriesBuilder == null) {
            // Read-only view of the live list. Later edits through this builder may show through
            // it until the list is copied on write.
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
    public PacketCounters getEntries(int index) {
        if (entriesBuilder == null) {
            // An out-of-range index throws IndexOutOfBoundsException from the list.
            return entries.get(index);
        } else {
            return entriesBuilder.getMessage(index);
        }
    }

    public OptionsBuilder setEntries(
            int index, PacketCounters value) {
        if (entriesBuilder == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Makes a private copy first if the list is shared, then replaces in place.
            ensureEntriesIsMutable();
            entries.set(index, value);
            onChanged();
        } else {
            entriesBuilder.setMessage(index, value);
        }
        return this;
    }

    public OptionsBuilder setEntries(
            int index, PacketCountersBuilder builderForValue) {
        if (entriesBuilder == null) {
            ensureEntriesIsMutable();
            // The element is built from builderForValue now, so later changes to that builder are
            // not seen.
            entries.set(index, builderForValue.build());
            onChanged();
        } else {
            entriesBuilder.setMessage(index, builderForValue.build());
        }
        return this;
    }

    public OptionsBuilder addEntries(PacketCounters value) {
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

    public OptionsBuilder addEntries(
            int index, PacketCounters value) {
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

    public OptionsBuilder addEntries(
            PacketCountersBuilder builderForValue) {
        if (entriesBuilder == null) {
            ensureEntriesIsMutable();
            entries.add(builderForValue.build());
            onChanged();
        } else {
            entriesBuilder.addMessage(builderForValue.build());
        }
        return this;
    }

    public OptionsBuilder addEntries(
            int index, PacketCountersBuilder builderForValue) {
        if (entriesBuilder == null) {
            ensureEntriesIsMutable();
            entries.add(index, builderForValue.build());
            onChanged();
        } else {
            entriesBuilder.addMessage(index, builderForValue.build());
        }
        return this;
    }

    public OptionsBuilder addAllEntries(
            Iterable<? extends PacketCounters> values) {
        if (entriesBuilder == null) {
            ensureEntriesIsMutable();
            // Takes ownership first, then appends every value in iteration order through the
            // protobuf helper.
            com.google.protobuf.AbstractMessageLite.Builder.addAll(
                    values, entries);
            onChanged();
        } else {
            entriesBuilder.addAllMessages(values);
        }
        return this;
    }

    public OptionsBuilder clearEntries() {
        if (entriesBuilder == null) {
            // Returns to the shared empty list without ownership, the same state as a new builder.
            entries = java.util.Collections.emptyList();
            entriesBits = (entriesBits & ~0x20000000);
            onChanged();
        } else {
            entriesBuilder.clear();
        }
        return this;
    }

    public OptionsBuilder removeEntries(int index) {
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
     * Forces entries into builder mode. The returned child builder edits the element in place.
     */
    public PacketCountersBuilder getEntriesBuilder(
            int index) {
        return getEntriesFieldBuilder().getBuilder(index);
    }

    @Override
    public PacketCountersOrBuilder getEntriesOrBuilder(
            int index) {
        if (entriesBuilder == null) {
            return entries.get(index);
        } else {
            return entriesBuilder.getMessageOrBuilder(index);
        }
    }

    @Override
    public java.util.List<? extends PacketCountersOrBuilder>
    getEntriesOrBuilderList() {
        if (entriesBuilder != null) {
            return entriesBuilder.getMessageOrBuilderList();
        } else {
            return java.util.Collections.unmodifiableList(entries);
        }
    }

    /**
     * Appends a default PacketCounters and returns its builder. Entries stays in builder mode from then
     * on.
     */
    public PacketCountersBuilder addEntriesBuilder() {
        return getEntriesFieldBuilder().addBuilder(
                PacketCounters.getDefaultInstance());
    }

    public PacketCountersBuilder addEntriesBuilder(
            int index) {
        return getEntriesFieldBuilder().addBuilder(
                index, PacketCounters.getDefaultInstance());
    }

    public java.util.List<PacketCountersBuilder>
    getEntriesBuilderList() {
        return getEntriesFieldBuilder().getBuilderList();
    }

    private com.google.protobuf.RepeatedFieldBuilderV3<
            PacketCounters, PacketCountersBuilder, PacketCountersOrBuilder>
    getEntriesFieldBuilder() {
        // Switching entries to builder mode. The current list and whether this builder owns it go
        // to RepeatedFieldBuilderV3, which copies before changing a list it does not own. Setting
        // entries to null afterwards means every later access must go through entriesBuilder. Code
        // that reads entries directly after this point would get a NullPointerException.
        if (entriesBuilder == null) {
            entriesBuilder = new com.google.protobuf.RepeatedFieldBuilderV3<
                    PacketCounters, PacketCountersBuilder, PacketCountersOrBuilder>(
                    entries,
                    ((entriesBits & 0x20000000) == 0x20000000),
                    getParentForChildren(),
                    isClean());
            entries = null;
        }
        return entriesBuilder;
    }

    private Timing timing = null;
    private com.google.protobuf.SingleFieldBuilderV3<
            Timing, TimingBuilder, TimingOrBuilder> timingBuilder;

    @Override
    public boolean hasTiming() {
        return timingBuilder != null || timing != null;
    }

    @Override
    public Timing getTiming() {
        if (timingBuilder == null) {
            return timing == null ?
                    Timing.getDefaultInstance() : timing;
        } else {
            return timingBuilder.getMessage();
        }
    }

    public OptionsBuilder setTiming(Timing value) {
        if (timingBuilder == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            timing = value;
            onChanged();
        } else {
            timingBuilder.setMessage(value);
        }

        return this;
    }

    public OptionsBuilder setTiming(
            TimingBuilder builderForValue) {
        if (timingBuilder == null) {
            timing = builderForValue.build();
            onChanged();
        } else {
            timingBuilder.setMessage(builderForValue.build());
        }

        return this;
    }

    public OptionsBuilder mergeTiming(Timing value) {
        if (timingBuilder == null) {
            // Merges into a new Timing built from the old one, leaving the old instance
            // unchanged. With no current value, value is stored as is.
            if (timing != null) {
                timing =
                        Timing.newBuilder(timing).mergeFrom(value).buildPartial();
            } else {
                timing = value;
            }
            onChanged();
        } else {
            timingBuilder.mergeFrom(value);
        }

        return this;
    }

    public OptionsBuilder clearTiming() {
        if (timingBuilder == null) {
            timing = null;
            onChanged();
        } else {
            timing = null;
            timingBuilder = null;
        }

        return this;
    }

    public TimingBuilder getTimingBuilder() {

        // Marks the builder changed and switches timing to builder mode.
        onChanged();
        return getTimingFieldBuilder().getBuilder();
    }

    @Override
    public TimingOrBuilder getTimingOrBuilder() {
        if (timingBuilder != null) {
            return timingBuilder.getMessageOrBuilder();
        } else {
            return timing == null ?
                    Timing.getDefaultInstance() : timing;
        }
    }

    private com.google.protobuf.SingleFieldBuilderV3<
            Timing, TimingBuilder, TimingOrBuilder>
    getTimingFieldBuilder() {
        // Switches timing to builder mode, as for policy. After this, timing stays null and
        // timingBuilder holds the value.
        if (timingBuilder == null) {
            timingBuilder = new com.google.protobuf.SingleFieldBuilderV3<
                    Timing, TimingBuilder, TimingOrBuilder>(
                    getTiming(),
                    getParentForChildren(),
                    isClean());
            timing = null;
        }
        return timingBuilder;
    }

    private int delayA;

    @Override
    public int getDelayA() {
        return delayA;
    }

    public OptionsBuilder setDelayA(int value) {

        delayA = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearDelayA() {

        delayA = 0;
        onChanged();
        return this;
    }

    private int delayB;

    @Override
    public int getDelayB() {
        return delayB;
    }

    public OptionsBuilder setDelayB(int value) {

        delayB = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearDelayB() {

        delayB = 0;
        onChanged();
        return this;
    }

    private boolean active;

    @Override
    public boolean getActive() {
        return active;
    }

    public OptionsBuilder setActive(boolean value) {

        active = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearActive() {

        active = false;
        onChanged();
        return this;
    }

    private int mode;

    @Override
    public int getMode() {
        return mode;
    }

    public OptionsBuilder setMode(int value) {

        mode = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearMode() {

        mode = 0;
        onChanged();
        return this;
    }

    private boolean debug;

    @Override
    public boolean getDebug() {
        return debug;
    }

    public OptionsBuilder setDebug(boolean value) {

        debug = value;
        onChanged();
        return this;
    }

    public OptionsBuilder clearDebug() {

        debug = false;
        onChanged();
        return this;
    }

    private java.util.List<Rule> rules =
            java.util.Collections.emptyList();

    /**
     * Same copy-on-write rule as for entries, keyed on bit 0x10 of rulesBits. Until the bit is
     * set, rules may be shared with a built message or a merged one and must not be changed in
     * place.
     */
    private void ensureRulesIsMutable() {
        if (!((rulesBits & 0x00000010) == 0x00000010)) {
            rules = new java.util.ArrayList<Rule>(rules);
            rulesBits |= 0x00000010;
        }
    }

    private com.google.protobuf.RepeatedFieldBuilderV3<
            Rule, RuleBuilder, RuleOrBuilder> rulesBuilder;

    @Override
    public java.util.List<Rule> getRulesList() {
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
    public Rule getRules(int index) {
        if (rulesBuilder == null) {
            return rules.get(index);
        } else {
            return rulesBuilder.getMessage(index);
        }
    }

    public OptionsBuilder setRules(
            int index, Rule value) {
        if (rulesBuilder == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Copies the list if it is shared, then replaces the element.
            ensureRulesIsMutable();
            rules.set(index, value);
            onChanged();
        } else {
            rulesBuilder.setMessage(index, value);
        }
        return this;
    }

    public OptionsBuilder setRules(
            int index, RuleBuilder builderForValue) {
        if (rulesBuilder == null) {
            ensureRulesIsMutable();
            rules.set(index, builderForValue.build());
            onChanged();
        } else {
            rulesBuilder.setMessage(index, builderForValue.build());
        }
        return this;
    }

    public OptionsBuilder addRules(Rule value) {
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

    public OptionsBuilder addRules(
            int index, Rule value) {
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

    public OptionsBuilder addRules(
            RuleBuilder builderForValue) {
        if (rulesBuilder == null) {
            ensureRulesIsMutable();
            rules.add(builderForValue.build());
            onChanged();
        } else {
            rulesBuilder.addMessage(builderForValue.build());
        }
        return this;
    }

    public OptionsBuilder addRules(
            int index, RuleBuilder builderForValue) {
        if (rulesBuilder == null) {
            ensureRulesIsMutable();
            rules.add(index, builderForValue.build());
            onChanged();
        } else {
            rulesBuilder.addMessage(index, builderForValue.build());
        }
        return this;
    }

    public OptionsBuilder addAllRules(
            Iterable<? extends Rule> values) {
        if (rulesBuilder == null) {
            ensureRulesIsMutable();
            // Takes ownership, then appends all values in iteration order.
            com.google.protobuf.AbstractMessageLite.Builder.addAll(
                    values, rules);
            onChanged();
        } else {
            rulesBuilder.addAllMessages(values);
        }
        return this;
    }

    public OptionsBuilder clearRules() {
        if (rulesBuilder == null) {
            // Back to the shared empty list with the ownership bit cleared.
            rules = java.util.Collections.emptyList();
            rulesBits = (rulesBits & ~0x00000010);
            onChanged();
        } else {
            rulesBuilder.clear();
        }
        return this;
    }

    public OptionsBuilder removeRules(int index) {
        if (rulesBuilder == null) {
            ensureRulesIsMutable();
            rules.remove(index);
            onChanged();
        } else {
            rulesBuilder.remove(index);
        }
        return this;
    }

    public RuleBuilder getRulesBuilder(
            int index) {
        // Forces rules into builder mode and returns the child builder for that index.
        return getRulesFieldBuilder().getBuilder(index);
    }

    @Override
    public RuleOrBuilder getRulesOrBuilder(
            int index) {
        if (rulesBuilder == null) {
            return rules.get(index);
        } else {
            return rulesBuilder.getMessageOrBuilder(index);
        }
    }

    @Override
    public java.util.List<? extends RuleOrBuilder>
    getRulesOrBuilderList() {
        if (rulesBuilder != null) {
            return rulesBuilder.getMessageOrBuilderList();
        } else {
            return java.util.Collections.unmodifiableList(rules);
        }
    }

    /**
     * Appends a default Rule and switches rules to builder mode.
     */
    public RuleBuilder addRulesBuilder() {
        return getRulesFieldBuilder().addBuilder(
                Rule.getDefaultInstance());
    }

    public RuleBuilder addRulesBuilder(
            int index) {
        return getRulesFieldBuilder().addBuilder(
                index, Rule.getDefaultInstance());
    }

    public java.util.List<RuleBuilder>
    getRulesBuilderList() {
        return getRulesFieldBuilder().getBuilderList();
    }

    private com.google.protobuf.RepeatedFieldBuilderV3<
            Rule, RuleBuilder, RuleOrBuilder>
    getRulesFieldBuilder() {
        // Switching rules to builder mode, as for entries. Ownership passes with the list, and
        // rules is nulled so the field builder is the only holder from here on.
        if (rulesBuilder == null) {
            rulesBuilder = new com.google.protobuf.RepeatedFieldBuilderV3<
                    Rule, RuleBuilder, RuleOrBuilder>(
                    rules,
                    ((rulesBits & 0x00000010) == 0x00000010),
                    getParentForChildren(),
                    isClean());
            rules = null;
        }
        return rulesBuilder;
    }

    @Override
    public final OptionsBuilder setUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
        return this;
    }

    @Override
    public final OptionsBuilder mergeUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
        return this;
    }
}
}
