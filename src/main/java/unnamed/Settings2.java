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

import java.io.IOException;

/**
 * The Settings2 message, with its builder Settings2Builder nested in it.
 */
public final class Settings2 extends GeneratedMessageV3 implements Settings2OrBuilder {
    private boolean enabled_;
    private int level_;

    private Settings2(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Settings2() {
    }

    private Settings2(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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

    public static final Parser<Settings2> PARSER = new AbstractParser<Settings2>() {
        @Override
        public Settings2 parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Settings2(input, registry);
        }
    };

    private static final Settings2 DEFAULT_INSTANCE = new Settings2();

    public static Settings2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Settings2 getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Settings2 parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Settings2> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ConfigProto.settings2Descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.settings2FieldAccessorTable
                .ensureFieldAccessorsInitialized(Settings2.class, Settings2Builder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static Settings2Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Settings2Builder newBuilder(Settings2 prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Settings2Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Settings2Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new Settings2Builder() : new Settings2Builder().mergeFrom(this);
    }

    @Override
    protected Settings2Builder newBuilderForType(BuilderParent parent) {
        return new Settings2Builder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (enabled_) {
            output.writeBool(1, enabled_);
        }
        if (level_ != 0) {
            output.writeInt32(2, level_);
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
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public boolean getEnabled() {
        return enabled_;
    }

    public int getLevel() {
        return level_;
    }

/**
 * Builder for Settings2 with two scalar fields, enabled and level; a built message gets copies of
 * both.
 */
public static final class Settings2Builder extends
        com.google.protobuf.GeneratedMessageV3.Builder<Settings2Builder> implements Settings2OrBuilder {

    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        return ConfigProto.settings2Descriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return ConfigProto.settings2FieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Settings2.class, Settings2Builder.class);
    }

    Settings2Builder() {
        maybeForceBuilderInitialization();
    }

    private Settings2Builder(
            GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
        if (Settings2.alwaysUseFieldBuilders) {
        }
    }

    @Override
    public Settings2Builder clear() {
        // super.clear runs first so the base state is reset before the fields go back to their
        // defaults.
        super.clear();
        enabled_ = false;

        level_ = 0;

        return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
    getDescriptorForType() {
        return ConfigProto.settings2Descriptor;
    }

    @Override
    public Settings2 getDefaultInstanceForType() {
        return Settings2.getDefaultInstance();
    }

    @Override
    public Settings2 build() {
        Settings2 result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public Settings2 buildPartial() {
        Settings2 result = new Settings2(this);
        result.enabled_ = enabled_;
        result.level_ = level_;
        onBuilt();
        return result;
    }

    @Override
    public Settings2Builder clone() {
        return super.clone();
    }

    @Override
    public Settings2Builder setField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            Object value) {
        return super.setField(field, value);
    }

    @Override
    public Settings2Builder clearField(
            com.google.protobuf.Descriptors.FieldDescriptor field) {
        return super.clearField(field);
    }

    @Override
    public Settings2Builder clearOneof(
            com.google.protobuf.Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
    }

    @Override
    public Settings2Builder setRepeatedField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            int index, Object value) {
        return super.setRepeatedField(field, index, value);
    }

    @Override
    public Settings2Builder addRepeatedField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            Object value) {
        return super.addRepeatedField(field, value);
    }

    @Override
    public Settings2Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof Settings2) {
            return mergeSettings((Settings2) other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public Settings2Builder mergeSettings(Settings2 other) {
        // Merging the shared default instance changes nothing, so it returns early and skips
        // onChanged.
        if (other == Settings2.getDefaultInstance()) return this;
        // Proto3 merge rule: a false or zero value in other counts as unset and never overwrites
        // this builder's value.
        if (other.getEnabled() != false) {
            setEnabled(other.getEnabled());
        }
        if (other.getLevel() != 0) {
            setLevel(other.getLevel());
        }
        onChanged();
        return this;
    }

    /**
     * There are no required fields, so build never throws the uninitialized exception.
     */
    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public Settings2Builder mergeFrom(
            CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        Settings2 parsedMessage = null;
        try {
            // Parse into a separate message first, then merge it, so fields already in this
            // builder survive any field the input leaves at default.
            parsedMessage = Settings2.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            // On a parse error, whatever was read before the failure is still merged by the
            // finally block before the exception propagates.
            parsedMessage = (Settings2) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeSettings(parsedMessage);
            }
        }
        return this;
    }

    private boolean enabled_;

    @Override
    public boolean getEnabled() {
        return enabled_;
    }

    public Settings2Builder setEnabled(boolean value) {

        enabled_ = value;
        onChanged();
        return this;
    }

    public Settings2Builder clearEnabled() {

        enabled_ = false;
        onChanged();
        return this;
    }

    private int level_;

    @Override
    public int getLevel() {
        return level_;
    }

    public Settings2Builder setLevel(int value) {

        level_ = value;
        onChanged();
        return this;
    }

    public Settings2Builder clearLevel() {

        level_ = 0;
        onChanged();
        return this;
    }

    /**
     * Unknown fields are dropped: both setters ignore their argument and return this.
     */
    @Override
    public final Settings2Builder setUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
        return this;
    }

    @Override
    public final Settings2Builder mergeUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
        return this;
    }
}
}
