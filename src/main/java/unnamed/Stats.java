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
import com.google.protobuf.UnknownFieldSet;
import unnamed.RadioLink.RadioLinkBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Stats message, with its builder WirelessConfigBuilder nested in it.
 */
public final class Stats extends GeneratedMessageV3 implements WirelessConfigOrBuilder {
    private int bitField0;
    private Object name;
    private int channel;
    private List<Integer> channels;
    private int rate;
    private int power;
    private int width;
    private int roleValue;
    private int modeValue;
    private int stateValue;
    private long startTime;
    private long endTime;
    private List<RadioLink> links;
    private int distance;
    private int frequency;

    private Stats(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Stats() {
        name = "";
        channels = Collections.emptyList();
        links = Collections.emptyList();
    }

    private Stats(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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
                    case 16:
                        channel = input.readInt32();
                        break;
                    case 24:
                        channels = ProtoSchema.add(channels, input.readInt32());
                        break;
                    case 26:
                        channels = ProtoSchema.readPackedInt32(input, channels);
                        break;
                    case 32:
                        rate = input.readInt32();
                        break;
                    case 40:
                        power = input.readInt32();
                        break;
                    case 48:
                        width = input.readInt32();
                        break;
                    case 56:
                        roleValue = input.readEnum();
                        break;
                    case 64:
                        modeValue = input.readEnum();
                        break;
                    case 72:
                        stateValue = input.readEnum();
                        break;
                    case 80:
                        startTime = input.readInt64();
                        break;
                    case 88:
                        endTime = input.readInt64();
                        break;
                    case 98:
                        links = ProtoSchema.add(links, input.readMessage(RadioLink.PARSER, registry));
                        break;
                    case 104:
                        distance = input.readInt32();
                        break;
                    case 112:
                        frequency = input.readInt32();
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
            channels = Collections.unmodifiableList(channels);
            links = Collections.unmodifiableList(links);
        }
    }

    public static final Parser<Stats> PARSER = new AbstractParser<Stats>() {
        @Override
        public Stats parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Stats(input, registry);
        }
    };

    private static final Stats DEFAULT_INSTANCE = new Stats();

    public static Stats getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Stats getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Stats parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Stats> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ProtoDescriptors.statsDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.statsFieldAccessorTable
                .ensureFieldAccessorsInitialized(Stats.class, WirelessConfigBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static WirelessConfigBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static WirelessConfigBuilder newBuilder(Stats prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public WirelessConfigBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public WirelessConfigBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new WirelessConfigBuilder() : new WirelessConfigBuilder().mergeFrom(this);
    }

    @Override
    protected WirelessConfigBuilder newBuilderForType(BuilderParent parent) {
        return new WirelessConfigBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isStringEmpty(name)) {
            writeString(output, 1, name);
        }
        if (channel != 0) {
            output.writeInt32(2, channel);
        }
        ProtoSchema.writePackedInt32(output, 3, channels);
        if (rate != 0) {
            output.writeInt32(4, rate);
        }
        if (power != 0) {
            output.writeInt32(5, power);
        }
        if (width != 0) {
            output.writeInt32(6, width);
        }
        if (roleValue != 0) {
            output.writeEnum(7, roleValue);
        }
        if (modeValue != 0) {
            output.writeEnum(8, modeValue);
        }
        if (stateValue != 0) {
            output.writeEnum(9, stateValue);
        }
        if (startTime != 0) {
            output.writeInt64(10, startTime);
        }
        if (endTime != 0) {
            output.writeInt64(11, endTime);
        }
        for (RadioLink value : links) {
            output.writeMessage(12, value);
        }
        if (distance != 0) {
            output.writeInt32(13, distance);
        }
        if (frequency != 0) {
            output.writeInt32(14, frequency);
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
        if (channel != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(2, channel);
        }
        serializedSize += ProtoSchema.packedInt32Size(3, channels);
        if (rate != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(4, rate);
        }
        if (power != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(5, power);
        }
        if (width != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(6, width);
        }
        if (roleValue != 0) {
            serializedSize += CodedOutputStream.computeEnumSize(7, roleValue);
        }
        if (modeValue != 0) {
            serializedSize += CodedOutputStream.computeEnumSize(8, modeValue);
        }
        if (stateValue != 0) {
            serializedSize += CodedOutputStream.computeEnumSize(9, stateValue);
        }
        if (startTime != 0) {
            serializedSize += CodedOutputStream.computeInt64Size(10, startTime);
        }
        if (endTime != 0) {
            serializedSize += CodedOutputStream.computeInt64Size(11, endTime);
        }
        for (RadioLink value : links) {
            serializedSize += CodedOutputStream.computeMessageSize(12, value);
        }
        if (distance != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(13, distance);
        }
        if (frequency != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(14, frequency);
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

    public int getChannel() {
        return channel;
    }

    public List<Integer> getChannelsList() {
        return channels;
    }

    public int getChannelsCount() {
        return channels.size();
    }

    public int getChannels(int index) {
        return channels.get(index);
    }

    public int getRate() {
        return rate;
    }

    public int getPower() {
        return power;
    }

    public int getWidth() {
        return width;
    }

    public int getRoleValue() {
        return roleValue;
    }

    public DeviceRole getRole() {
        DeviceRole result = DeviceRole.forNumber(roleValue);
        return result == null ? DeviceRole.UNRECOGNIZED : result;
    }

    public int getModeValue() {
        return modeValue;
    }

    public RadioMode getMode() {
        RadioMode result = RadioMode.forNumber(modeValue);
        return result == null ? RadioMode.UNRECOGNIZED : result;
    }

    public int getStateValue() {
        return stateValue;
    }

    public LinkState getState() {
        LinkState result = LinkState.forNumber(stateValue);
        return result == null ? LinkState.UNRECOGNIZED : result;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<RadioLink> getLinksList() {
        return links;
    }

    public int getLinksCount() {
        return links.size();
    }

    public RadioLink getLinks(int index) {
        return links.get(index);
    }

    public List<? extends RadioLinkOrBuilder> getLinksOrBuilderList() {
        return links;
    }

    public RadioLinkOrBuilder getLinksOrBuilder(int index) {
        return links.get(index);
    }

    public int getDistance() {
        return distance;
    }

    public int getFrequency() {
        return frequency;
    }

/**
 * Builder for Stats messages. Scalar fields hold their values directly; the repeated fields
 * channels and links share an immutable list until a write needs a private copy.
 */
public static final class WirelessConfigBuilder extends
        GeneratedMessageV3.Builder<WirelessConfigBuilder> implements
        WirelessConfigOrBuilder {
    public static final Descriptors.Descriptor getDescriptor() {
        return ProtoDescriptors.statsDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.statsFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Stats.class,
                        WirelessConfigBuilder.class);
    }

    WirelessConfigBuilder() {
        maybeForceBuilderInitialization();
    }

    private WirelessConfigBuilder(
            GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
        if (Stats.alwaysUseFieldBuilders) {
            getLinksFieldBuilder();
        }
    }

    @Override
    public WirelessConfigBuilder clear() {
        super.clear();
        name = "";
        channel = 0;
        channels = Collections.emptyList();
        // Drops the private-copy flag for channels so the next write copies instead of mutating
        // the shared empty list.
        bitField0 = (bitField0 & ~4);
        rate = 0;
        power = 0;
        width = 0;
        roleValue = 0;
        modeValue = 0;
        stateValue = 0;
        startTime = 0L;
        endTime = 0L;
        // Once the links field builder exists, links itself is null, so clearing must go through
        // the builder.
        if (linksBuilder == null) {
            links = Collections.emptyList();
            bitField0 = (bitField0 & ~2048);
        } else {
            linksBuilder.clear();
        }
        distance = 0;
        frequency = 0;
        return this;
    }

    @Override
    public Descriptors.Descriptor
    getDescriptorForType() {
        return ProtoDescriptors.statsDescriptor;
    }

    @Override
    public Stats
    getDefaultInstanceForType() {
        return Stats.getDefaultInstance();
    }

    @Override
    public Stats build() {
        Stats result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public Stats buildPartial() {
        Stats result = new Stats(this);
        // from_bitField0_ is read but unused; the result's bitField0 is always written as 0 below.
        int from_bitField0_ = bitField0;
        int to_bitField0_ = 0;
        result.name = name;
        result.channel = channel;
        // Freezes the private list before handing it to the message, and clears the flag so a
        // later write here copies rather than changing the built message's list.
        if (((bitField0 & 4) == 4)) {
            channels = Collections.unmodifiableList(channels);
            bitField0 = (bitField0 & ~4);
        }
        result.channels = channels;
        result.rate = rate;
        result.power = power;
        result.width = width;
        result.roleValue = roleValue;
        result.modeValue = modeValue;
        result.stateValue = stateValue;
        result.startTime = startTime;
        result.endTime = endTime;
        // Without a field builder the list is shared as is; with one, the builder produces the
        // list.
        if (linksBuilder == null) {
            if (((bitField0 & 2048) == 2048)) {
                links = Collections.unmodifiableList(links);
                bitField0 = (bitField0 & ~2048);
            }
            result.links = links;
        } else {
            result.links = linksBuilder.build();
        }
        result.distance = distance;
        result.frequency = frequency;
        // Stats gets no presence bits from this builder; every value copied above is a plain
        // field.
        result.bitField0 = to_bitField0_;
        onBuilt();
        return result;
    }

    @Override
    public WirelessConfigBuilder clone() {
        return super.clone();
    }

    @Override
    public WirelessConfigBuilder setField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.setField(field, value);
    }

    @Override
    public WirelessConfigBuilder clearField(
            Descriptors.FieldDescriptor field) {
        return super.clearField(field);
    }

    @Override
    public WirelessConfigBuilder clearOneof(
            Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
    }

    @Override
    public WirelessConfigBuilder setRepeatedField(
            Descriptors.FieldDescriptor field,
            int index, Object value) {
        return super.setRepeatedField(field, index, value);
    }

    @Override
    public WirelessConfigBuilder addRepeatedField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.addRepeatedField(field, value);
    }

    @Override
    public WirelessConfigBuilder mergeFrom(Message other) {
        // Only a Stats takes the typed fast path; any other message falls back to reflective
        // merging.
        if (other instanceof Stats) {
            return mergeFromConfig((Stats) other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    /**
     * Proto3 merge rules: a scalar is copied only when it differs from its default (empty string,
     * 0, 0L), so a default in other never overwrites a value set here. Repeated fields are
     * appended.
     */
    public WirelessConfigBuilder mergeFromConfig(Stats other) {
        // Merging the shared default instance changes nothing, so it returns early without calling
        // onChanged.
        if (other == Stats.getDefaultInstance())
            return this;
        if (!other.getName().isEmpty()) {
            name = other.name;
            onChanged();
        }
        if (other.getChannel() != 0) {
            setChannel(other.getChannel());
        }
        if (!other.channels.isEmpty()) {
            // An empty list here takes other's list by reference with no copy; the cleared flag
            // makes a later write copy it first.
            if (channels.isEmpty()) {
                channels = other.channels;
                bitField0 = (bitField0 & ~4);
            } else {
                ensureChannelsIsMutable();
                channels.addAll(other.channels);
            }
            onChanged();
        }
        if (other.getRate() != 0) {
            setRate(other.getRate());
        }
        if (other.getPower() != 0) {
            setPower(other.getPower());
        }
        if (other.getWidth() != 0) {
            setWidth(other.getWidth());
        }
        // Raw numbers are compared, so an enum number unknown to the Java enum still merges.
        if (other.roleValue != 0) {
            setRoleValue(other.getRoleValue());
        }
        if (other.modeValue != 0) {
            setModeValue(other.getModeValue());
        }
        if (other.stateValue != 0) {
            setStateValue(other.getStateValue());
        }
        if (other.getStartTime() != 0L) {
            setStartTime(other.getStartTime());
        }
        if (other.getEndTime() != 0L) {
            setEndTime(other.getEndTime());
        }
        if (linksBuilder == null) {
            if (!other.links.isEmpty()) {
                if (links.isEmpty()) {
                    links = other.links;
                    bitField0 = (bitField0 & ~2048);
                } else {
                    ensureLinksIsMutable();
                    links.addAll(other.links);
                }
                onChanged();
            }
        } else {
            if (!other.links.isEmpty()) {
                // An empty field builder is thrown away and other's list shared, as in the branch
                // above; the builder is made again only when alwaysUseFieldBuilders is set.
                if (linksBuilder.isEmpty()) {
                    linksBuilder.dispose();
                    linksBuilder = null;
                    links = other.links;
                    bitField0 = (bitField0 & ~2048);
                    linksBuilder =
                            Stats.alwaysUseFieldBuilders ?
                                    getLinksFieldBuilder() : null;
                } else {
                    linksBuilder.addAllMessages(other.links);
                }
            }
        }
        if (other.getDistance() != 0) {
            setDistance(other.getDistance());
        }
        if (other.getFrequency() != 0) {
            setFrequency(other.getFrequency());
        }
        // Called even when nothing above changed, as long as other is not the default instance.
        onChanged();
        return this;
    }

    /**
     * Stats has no required fields, so any built message is complete and build() never throws
     * here.
     */
    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public WirelessConfigBuilder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        Stats parsedMessage = null;
        try {
            // Parses the whole stream first, then merges once, so partial results are not applied
            // field by field.
            parsedMessage = Stats.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            // On a parse error, whatever was read before the error is still merged in the finally
            // block, and then the error is rethrown.
            parsedMessage = (Stats) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeFromConfig(parsedMessage);
            }
        }
        return this;
    }

    // Bit 4: channels is a private mutable copy; bit 2048: links is a private mutable copy.
    private int bitField0;

    /**
     * Holds either a String or a UTF-8 ByteString; each getter changes it to the form it returns
     * and keeps that form for the next call.
     */
    private Object name = "";

    @Override
    public String getName() {
        Object ref = name;
        if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            name = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    @Override
    public ByteString
    getNameBytes() {
        Object ref = name;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            name = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public WirelessConfigBuilder setName(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        name = value;
        onChanged();
        return this;
    }

    public WirelessConfigBuilder clearName() {
        name = Stats.getDefaultInstance().getName();
        onChanged();
        return this;
    }

    public WirelessConfigBuilder setNameBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 up front, so getName can decode them later
        // without failing.
        Stats.checkByteStringIsUtf8(value);
        name = value;
        onChanged();
        return this;
    }

    private int channel;

    @Override
    public int getChannel() {
        return channel;
    }

    public WirelessConfigBuilder setChannel(int value) {
        channel = value;
        onChanged();
        return this;
    }

    public WirelessConfigBuilder clearChannel() {
        channel = 0;
        onChanged();
        return this;
    }

    private List<Integer> channels = Collections.emptyList();

    /**
     * Copies the list at most once while bit 4 is set; any setter that writes to channels must
     * call this first.
     */
    private void ensureChannelsIsMutable() {
        if (!((bitField0 & 4) == 4)) {
            channels = new ArrayList<Integer>(channels);
            bitField0 |= 4;
        }
    }

    @Override
    public List<Integer>
    getChannelsList() {
        return Collections.unmodifiableList(channels);
    }

    @Override
    public int getChannelsCount() {
        return channels.size();
    }

    @Override
    public int getChannels(int index) {
        return channels.get(index);
    }

    public WirelessConfigBuilder setChannels(
            int index, int value) {
        ensureChannelsIsMutable();
        channels.set(index, value);
        onChanged();
        return this;
    }

    public WirelessConfigBuilder addChannels(int value) {
        ensureChannelsIsMutable();
        channels.add(value);
        onChanged();
        return this;
    }

    public WirelessConfigBuilder addAllChannels(
            Iterable<? extends Integer> values) {
        ensureChannelsIsMutable();
        // The library helper rejects null elements; if one is found, it rolls back the values
        // already added by this call.
        AbstractMessageLite.Builder.addAll(
                values, channels);
        onChanged();
        return this;
    }

    public WirelessConfigBuilder clearChannels() {
        channels = Collections.emptyList();
        bitField0 = (bitField0 & ~4);
        onChanged();
        return this;
    }

    private int rate;

    @Override
    public int getRate() {
        return rate;
    }

    public WirelessConfigBuilder setRate(int value) {
        rate = value;
        onChanged();
        return this;
    }

    public WirelessConfigBuilder clearRate() {
        rate = 0;
        onChanged();
        return this;
    }

    private int power;

    @Override
    public int getPower() {
        return power;
    }

    public WirelessConfigBuilder setPower(int value) {
        power = value;
        onChanged();
        return this;
    }

    public WirelessConfigBuilder clearPower() {
        power = 0;
        onChanged();
        return this;
    }

    private int width;

    @Override
    public int getWidth() {
        return width;
    }

    public WirelessConfigBuilder setWidth(int value) {
        width = value;
        onChanged();
        return this;
    }

    public WirelessConfigBuilder clearWidth() {
        width = 0;
        onChanged();
        return this;
    }

    /**
     * Raw wire numbers are stored, not enum constants, so numbers this build does not know survive
     * a merge and reserialization.
     */
    private int roleValue = 0;

    @Override
    public int getRoleValue() {
        return roleValue;
    }

    public WirelessConfigBuilder setRoleValue(int value) {
        roleValue = value;
        onChanged();
        return this;
    }

    @Override
    public DeviceRole getRole() {
        DeviceRole result = DeviceRole.fromNumber(roleValue);
        // A number with no matching constant reads as UNRECOGNIZED rather than null; getRoleValue
        // still returns the raw number.
        return result == null ? DeviceRole.UNRECOGNIZED : result;
    }

    public WirelessConfigBuilder setRole(DeviceRole value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Passing UNRECOGNIZED throws from getNumber, so only real constants can be set this way.
        roleValue = value.getNumber();
        onChanged();
        return this;
    }

    public WirelessConfigBuilder clearRole() {

        roleValue = 0;
        onChanged();
        return this;
    }

    private int modeValue = 0;

    @Override
    public int getModeValue() {
        return modeValue;
    }

    public WirelessConfigBuilder setModeValue(int value) {
        modeValue = value;
        onChanged();
        return this;
    }

    @Override
    public RadioMode getMode() {
        RadioMode result = RadioMode.fromNumber(modeValue);
        // An unmatched number reads as UNRECOGNIZED; the raw value stays in modeValue.
        return result == null ? RadioMode.UNRECOGNIZED : result;
    }

    public WirelessConfigBuilder setMode(RadioMode value) {
        if (value == null) {
            throw new NullPointerException();
        }
        modeValue = value.getNumber();
        onChanged();
        return this;
    }

    public WirelessConfigBuilder clearMode() {

        modeValue = 0;
        onChanged();
        return this;
    }

    private int stateValue = 0;

    @Override
    public int getStateValue() {
        return stateValue;
    }

    public WirelessConfigBuilder setStateValue(int value) {
        stateValue = value;
        onChanged();
        return this;
    }

    @Override
    public LinkState getState() {
        LinkState result = LinkState.fromNumber(stateValue);
        // An unmatched number reads as UNRECOGNIZED; the raw value stays in stateValue.
        return result == null ? LinkState.UNRECOGNIZED : result;
    }

    public WirelessConfigBuilder setState(LinkState value) {
        if (value == null) {
            throw new NullPointerException();
        }
        stateValue = value.getNumber();
        onChanged();
        return this;
    }

    public WirelessConfigBuilder clearState() {

        stateValue = 0;
        onChanged();
        return this;
    }

    private long startTime;

    @Override
    public long getStartTime() {
        return startTime;
    }

    public WirelessConfigBuilder setStartTime(long value) {
        startTime = value;
        onChanged();
        return this;
    }

    public WirelessConfigBuilder clearStartTime() {
        startTime = 0L;
        onChanged();
        return this;
    }

    private long endTime;

    @Override
    public long getEndTime() {
        return endTime;
    }

    public WirelessConfigBuilder setEndTime(long value) {
        endTime = value;
        onChanged();
        return this;
    }

    public WirelessConfigBuilder clearEndTime() {
        endTime = 0L;
        onChanged();
        return this;
    }

    private List<RadioLink> links =
            Collections.emptyList();

    /**
     * Like ensureChannelsIsMutable, with bit 2048; only used while linksBuilder is null.
     */
    private void ensureLinksIsMutable() {
        if (!((bitField0 & 2048) == 2048)) {
            links = new ArrayList<RadioLink>(links);
            bitField0 |= 2048;
        }
    }

    private RepeatedFieldBuilderV3<
            RadioLink, RadioLinkBuilder, RadioLinkOrBuilder> linksBuilder;

    @Override
    public List<RadioLink> getLinksList() {
        if (linksBuilder == null) {
            return Collections.unmodifiableList(links);
        } else {
            return linksBuilder.getMessageList();
        }
    }

    @Override
    public int getLinksCount() {
        if (linksBuilder == null) {
            return links.size();
        } else {
            return linksBuilder.getCount();
        }
    }

    @Override
    public RadioLink getLinks(int index) {
        if (linksBuilder == null) {
            return links.get(index);
        } else {
            return linksBuilder.getMessage(index);
        }
    }

    public WirelessConfigBuilder setLinks(
            int index, RadioLink value) {
        if (linksBuilder == null) {
            // The null check is explicit only on the list path.
            if (value == null) {
                throw new NullPointerException();
            }
            ensureLinksIsMutable();
            links.set(index, value);
            onChanged();
        } else {
            linksBuilder.setMessage(index, value);
        }
        return this;
    }

    public WirelessConfigBuilder setLinks(
            int index, RadioLinkBuilder builderForValue) {
        if (linksBuilder == null) {
            ensureLinksIsMutable();
            // The nested builder is built right away; later edits to builderForValue do not reach
            // this list.
            links.set(index, builderForValue.build());
            onChanged();
        } else {
            linksBuilder.setMessage(index, builderForValue.build());
        }
        return this;
    }

    public WirelessConfigBuilder addLinks(RadioLink value) {
        if (linksBuilder == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureLinksIsMutable();
            links.add(value);
            onChanged();
        } else {
            linksBuilder.addMessage(value);
        }
        return this;
    }

    public WirelessConfigBuilder addLinks(
            int index, RadioLink value) {
        if (linksBuilder == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureLinksIsMutable();
            links.add(index, value);
            onChanged();
        } else {
            linksBuilder.addMessage(index, value);
        }
        return this;
    }

    public WirelessConfigBuilder addLinks(
            RadioLinkBuilder builderForValue) {
        if (linksBuilder == null) {
            ensureLinksIsMutable();
            links.add(builderForValue.build());
            onChanged();
        } else {
            linksBuilder.addMessage(builderForValue.build());
        }
        return this;
    }

    public WirelessConfigBuilder addLinks(
            int index, RadioLinkBuilder builderForValue) {
        if (linksBuilder == null) {
            ensureLinksIsMutable();
            links.add(index, builderForValue.build());
            onChanged();
        } else {
            linksBuilder.addMessage(index, builderForValue.build());
        }
        return this;
    }

    public WirelessConfigBuilder addAllLinks(
            Iterable<? extends RadioLink> values) {
        if (linksBuilder == null) {
            ensureLinksIsMutable();
            AbstractMessageLite.Builder.addAll(
                    values, links);
            onChanged();
        } else {
            linksBuilder.addAllMessages(values);
        }
        return this;
    }

    public WirelessConfigBuilder clearLinks() {
        if (linksBuilder == null) {
            links = Collections.emptyList();
            bitField0 = (bitField0 & ~2048);
            onChanged();
        } else {
            linksBuilder.clear();
        }
        return this;
    }

    public WirelessConfigBuilder removeLinks(int index) {
        if (linksBuilder == null) {
            ensureLinksIsMutable();
            links.remove(index);
            onChanged();
        } else {
            linksBuilder.remove(index);
        }
        return this;
    }

    public RadioLinkBuilder getLinksBuilder(
            int index) {
        // Asking for a nested builder moves links into a field builder for good; from then on
        // every links accessor goes through linksBuilder.
        return getLinksFieldBuilder().getBuilder(index);
    }

    @Override
    public RadioLinkOrBuilder getLinksOrBuilder(
            int index) {
        if (linksBuilder == null) {
            return links.get(index);
        } else {
            return linksBuilder.getMessageOrBuilder(index);
        }
    }

    @Override
    public List<? extends RadioLinkOrBuilder>
    getLinksOrBuilderList() {
        if (linksBuilder != null) {
            return linksBuilder.getMessageOrBuilderList();
        } else {
            return Collections.unmodifiableList(links);
        }
    }

    public RadioLinkBuilder addLinksBuilder() {
        return getLinksFieldBuilder().addBuilder(
                RadioLink.getDefaultInstance());
    }

    public RadioLinkBuilder addLinksBuilder(
            int index) {
        return getLinksFieldBuilder().addBuilder(
                index, RadioLink.getDefaultInstance());
    }

    public List<RadioLinkBuilder>
    getLinksBuilderList() {
        return getLinksFieldBuilder().getBuilderList();
    }

    /**
     * Creates the field builder once, handing over the current list and whether it is a private
     * copy. links is then set to null, so code that reads links must check linksBuilder first.
     */
    private RepeatedFieldBuilderV3<
            RadioLink, RadioLinkBuilder, RadioLinkOrBuilder>
    getLinksFieldBuilder() {
        if (linksBuilder == null) {
            linksBuilder = new RepeatedFieldBuilderV3<
                    RadioLink, RadioLinkBuilder, RadioLinkOrBuilder>(
                    links,
                    ((bitField0 & 2048) == 2048),
                    getParentForChildren(),
                    isClean());
            links = null;
        }
        return linksBuilder;
    }

    private int distance;

    @Override
    public int getDistance() {
        return distance;
    }

    public WirelessConfigBuilder setDistance(int value) {
        distance = value;
        onChanged();
        return this;
    }

    public WirelessConfigBuilder clearDistance() {
        distance = 0;
        onChanged();
        return this;
    }

    private int frequency;

    @Override
    public int getFrequency() {
        return frequency;
    }

    public WirelessConfigBuilder setFrequency(int value) {
        frequency = value;
        onChanged();
        return this;
    }

    public WirelessConfigBuilder clearFrequency() {

        frequency = 0;
        onChanged();
        return this;
    }

    /**
     * Unknown fields are thrown away; setting or merging them has no effect on this builder.
     */
    @Override
    public final WirelessConfigBuilder setUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }

    @Override
    public final WirelessConfigBuilder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }
}
}
