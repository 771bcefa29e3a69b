package unnamed;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import unnamed.Detail.DetailBuilder;

import java.io.IOException;

/**
 * The Config message, with its builder ConfigBuilder nested in it.
 */
public final class Config extends GeneratedMessageV3 implements ConfigOrBuilder {
    private boolean enabled_;
    private int level_;
    private int mode_;
    private Detail detail_;

    private Config(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Config() {
    }

    private Config(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 8:
                        enabled_ = input.readBool();
                        break;
                    case 16:
                        level_ = input.readInt32();
                        break;
                    case 24:
                        mode_ = input.readEnum();
                        break;
                    case 34:
                        detail_ = ProtoSchema.merge(detail_, input.readMessage(Detail.PARSER, registry));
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

    public static final Parser<Config> PARSER = new AbstractParser<Config>() {
        @Override
        public Config parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Config(input, registry);
        }
    };

    private static final Config DEFAULT_INSTANCE = new Config();

    public static Config getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Config getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Config parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Config> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ProtoDescriptors.configDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.configFieldAccessorTable
                .ensureFieldAccessorsInitialized(Config.class, ConfigBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static ConfigBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static ConfigBuilder newBuilder(Config prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public ConfigBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public ConfigBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new ConfigBuilder() : new ConfigBuilder().mergeFrom(this);
    }

    @Override
    protected ConfigBuilder newBuilderForType(BuilderParent parent) {
        return new ConfigBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (enabled_) {
            output.writeBool(1, enabled_);
        }
        if (level_ != 0) {
            output.writeInt32(2, level_);
        }
        if (mode_ != 0) {
            output.writeEnum(3, mode_);
        }
        if (detail_ != null) {
            output.writeMessage(4, detail_);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (enabled_) {
            serializedSize += CodedOutputStream.computeBoolSize(1, enabled_);
        }
        if (level_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(2, level_);
        }
        if (mode_ != 0) {
            serializedSize += CodedOutputStream.computeEnumSize(3, mode_);
        }
        if (detail_ != null) {
            serializedSize += CodedOutputStream.computeMessageSize(4, detail_);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public boolean getEnabled() {
        return enabled_;
    }

    public int getLevel() {
        return level_;
    }

    public int getModeValue() {
        return mode_;
    }

    public Level2 getMode() {
        Level2 result = Level2.forNumber(mode_);
        return result == null ? Level2.UNRECOGNIZED : result;
    }

    public boolean hasDetail() {
        return detail_ != null;
    }

    public Detail getDetail() {
        return detail_ == null ? Detail.getDefaultInstance() : detail_;
    }

    public DetailOrBuilder getDetailOrBuilder() {
        return getDetail();
    }

/**
 * Builder for Config; each getter is named after the field it reads, e.g. getEnabled reads enabled_.
 */
public static final class ConfigBuilder extends
        com.google.protobuf.GeneratedMessageV3.Builder<ConfigBuilder> implements ConfigOrBuilder {

    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        return ProtoDescriptors.configDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return ProtoDescriptors.configFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Config.class, ConfigBuilder.class);
    }

    ConfigBuilder() {
        maybeForceBuilderInitialization();
    }

    private ConfigBuilder(
            GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
        if (Config.alwaysUseFieldBuilders) {
        }
    }

    @Override
    public ConfigBuilder clear() {
        super.clear();
        enabled_ = false;

        level_ = 0;

        mode_ = 0;

        // Dropping the nested builder also detaches it, so a later getDetailBuilder starts from an
        // empty detail.
        if (detailBuilder == null) {
            detail_ = null;
        } else {
            detail_ = null;
            detailBuilder = null;
        }
        return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
    getDescriptorForType() {
        return ProtoDescriptors.configDescriptor;
    }

    @Override
    public Config getDefaultInstanceForType() {
        return Config.getDefaultInstance();
    }

    @Override
    public Config build() {
        Config result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public Config buildPartial() {
        Config result = new Config(this);
        result.enabled_ = enabled_;
        result.level_ = level_;
        result.mode_ = mode_;
        // Once a nested builder exists it holds the detail and detail_ is null, so the value is
        // built from that builder.
        if (detailBuilder == null) {
            result.detail_ = detail_;
        } else {
            result.detail_ = detailBuilder.build();
        }
        onBuilt();
        return result;
    }

    @Override
    public ConfigBuilder clone() {
        return super.clone();
    }

    @Override
    public ConfigBuilder setField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            Object value) {
        return super.setField(field, value);
    }

    @Override
    public ConfigBuilder clearField(
            com.google.protobuf.Descriptors.FieldDescriptor field) {
        return super.clearField(field);
    }

    @Override
    public ConfigBuilder clearOneof(
            com.google.protobuf.Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
    }

    @Override
    public ConfigBuilder setRepeatedField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            int index, Object value) {
        return super.setRepeatedField(field, index, value);
    }

    @Override
    public ConfigBuilder addRepeatedField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            Object value) {
        return super.addRepeatedField(field, value);
    }

    @Override
    public ConfigBuilder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof Config) {
            return mergeConfig((Config) other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public ConfigBuilder mergeConfig(Config other) {
        if (other == Config.getDefaultInstance()) return this;
        // False and 0 count as unset, so such values in other leave the matching fields here as
        // they are.
        if (other.getEnabled() != false) {
            setEnabled(other.getEnabled());
        }
        if (other.getLevel() != 0) {
            setLevel(other.getLevel());
        }
        // The raw mode number is copied, so numbers with no Level2 constant survive the merge.
        if (other.mode_ != 0) {
            setModeValue(other.getModeValue());
        }
        // A detail is merged only when other has one; an absent detail never clears the one here.
        if (other.hasDetail()) {
            mergeDetail(other.getDetail());
        }
        onChanged();
        return this;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public ConfigBuilder mergeFrom(
            CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        Config parsedMessage = null;
        try {
            // Parse into a temporary message and merge it, keeping fields the input does not set.
            parsedMessage = Config.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            // Whatever was parsed before the error is merged in the finally block, then the
            // IOException is rethrown.
            parsedMessage = (Config) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeConfig(parsedMessage);
            }
        }
        return this;
    }

    private boolean enabled_;

    @Override
    public boolean getEnabled() {
        return enabled_;
    }

    public ConfigBuilder setEnabled(boolean value) {

        enabled_ = value;
        onChanged();
        return this;
    }

    public ConfigBuilder clearEnabled() {

        enabled_ = false;
        onChanged();
        return this;
    }

    private int level_;

    @Override
    public int getLevel() {
        return level_;
    }

    public ConfigBuilder setLevel(int value) {

        level_ = value;
        onChanged();
        return this;
    }

    public ConfigBuilder clearLevel() {

        level_ = 0;
        onChanged();
        return this;
    }

    private int mode_ = 0;

    @Override
    public int getModeValue() {
        return mode_;
    }

    public ConfigBuilder setModeValue(int value) {
        mode_ = value;
        onChanged();
        return this;
    }

    @Override
    public Level2 getMode() {
        // A number with no matching constant is shown as UNRECOGNIZED, while mode_ keeps the raw
        // number.
        Level2 result = Level2.forNumber(mode_);
        return result == null ? Level2.UNRECOGNIZED : result;
    }

    public ConfigBuilder setMode(Level2 value) {
        // Null is rejected because there is no number to store for it.
        if (value == null) {
            throw new NullPointerException();
        }

        mode_ = value.getNumber();
        onChanged();
        return this;
    }

    public ConfigBuilder clearMode() {

        mode_ = 0;
        onChanged();
        return this;
    }

    // The detail message lives in detail_ until a nested field builder is requested.
    private Detail detail_ = null;
    private com.google.protobuf.SingleFieldBuilderV3<
            Detail, DetailBuilder, DetailOrBuilder> detailBuilder;

    /**
     * Presence means a detail was set, merged, or a builder was requested; a detail equal to the
     * default still counts as present.
     */
    @Override
    public boolean hasDetail() {
        return detailBuilder != null || detail_ != null;
    }

    @Override
    public Detail getDetail() {
        if (detailBuilder == null) {
            return detail_ == null ? Detail.getDefaultInstance() : detail_;
        } else {
            return detailBuilder.getMessage();
        }
    }

    public ConfigBuilder setDetail(Detail value) {
        if (detailBuilder == null) {
            // Only this path checks for null; the other one leaves that to the field builder.
            if (value == null) {
                throw new NullPointerException();
            }
            detail_ = value;
            onChanged();
        } else {
            detailBuilder.setMessage(value);
        }

        return this;
    }

    public ConfigBuilder setDetail(
            DetailBuilder builderForValue) {
        if (detailBuilder == null) {
            detail_ = builderForValue.build();
            onChanged();
        } else {
            detailBuilder.setMessage(builderForValue.build());
        }

        return this;
    }

    public ConfigBuilder mergeDetail(Detail value) {
        if (detailBuilder == null) {
            if (detail_ != null) {
                // Merging copies the existing detail, so a Detail that was handed in earlier is
                // never changed.
                detail_ =
                        Detail.newBuilder(detail_).mergePair(value).buildPartial();
            } else {
                // With nothing here yet the incoming message is kept as is; it is immutable, so
                // sharing it is fine.
                detail_ = value;
            }
            onChanged();
        } else {
            detailBuilder.mergeFrom(value);
        }

        return this;
    }

    public ConfigBuilder clearDetail() {
        if (detailBuilder == null) {
            detail_ = null;
            onChanged();
        } else {
            detail_ = null;
            detailBuilder = null;
        }

        return this;
    }

    public DetailBuilder getDetailBuilder() {

        // onChanged comes first because the caller may change the returned builder directly.
        onChanged();
        return getDetailFieldBuilder().getBuilder();
    }

    @Override
    public DetailOrBuilder getDetailOrBuilder() {
        if (detailBuilder != null) {
            return detailBuilder.getMessageOrBuilder();
        } else {
            return detail_ == null ?
                    Detail.getDefaultInstance() : detail_;
        }
    }

    private com.google.protobuf.SingleFieldBuilderV3<
            Detail, DetailBuilder, DetailOrBuilder>
    getDetailFieldBuilder() {
        if (detailBuilder == null) {
            // The nested builder starts from the current detail or the default, and from here on
            // it is the only holder of the value.
            detailBuilder = new com.google.protobuf.SingleFieldBuilderV3<
                    Detail, DetailBuilder, DetailOrBuilder>(
                    getDetail(),
                    getParentForChildren(),
                    isClean());
            // detail_ is cleared so the value is not held in two places; the getters check
            // detailBuilder first.
            detail_ = null;
        }
        return detailBuilder;
    }

    @Override
    public final ConfigBuilder setUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
        return this;
    }

    @Override
    public final ConfigBuilder mergeUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
        return this;
    }
}
}
