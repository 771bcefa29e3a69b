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
 * The Settings2 message, with its builder SettingsBuilder3 nested in it.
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
        return ConfigProto.settingsDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.settingsFieldAccessorTable
                .ensureFieldAccessorsInitialized(Settings2.class, SettingsBuilder3.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static SettingsBuilder3 newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static SettingsBuilder3 newBuilder(Settings2 prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public SettingsBuilder3 newBuilderForType() {
        return newBuilder();
    }

    @Override
    public SettingsBuilder3 toBuilder() {
        return this == DEFAULT_INSTANCE ? new SettingsBuilder3() : new SettingsBuilder3().mergeFrom(this);
    }

    @Override
    protected SettingsBuilder3 newBuilderForType(BuilderParent parent) {
        return new SettingsBuilder3(parent);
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
public static final class SettingsBuilder3 extends
        com.google.protobuf.GeneratedMessageV3.Builder<SettingsBuilder3> implements Settings2OrBuilder {

    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        return ConfigProto.settingsDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return ConfigProto.settingsFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Settings2.class, SettingsBuilder3.class);
    }

    SettingsBuilder3() {
        maybeForceBuilderInitialization();
    }

    private SettingsBuilder3(
            GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
        if (Settings2.alwaysUseFieldBuilders) {
        }
    }

    @Override
    public SettingsBuilder3 clear() {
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
        return ConfigProto.settingsDescriptor;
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
    public SettingsBuilder3 clone() {
        return super.clone();
    }

    @Override
    public SettingsBuilder3 setField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            Object value) {
        return super.setField(field, value);
    }

    @Override
    public SettingsBuilder3 clearField(
            com.google.protobuf.Descriptors.FieldDescriptor field) {
        return super.clearField(field);
    }

    @Override
    public SettingsBuilder3 clearOneof(
            com.google.protobuf.Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
    }

    @Override
    public SettingsBuilder3 setRepeatedField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            int index, Object value) {
        return super.setRepeatedField(field, index, value);
    }

    @Override
    public SettingsBuilder3 addRepeatedField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            Object value) {
        return super.addRepeatedField(field, value);
    }

    @Override
    public SettingsBuilder3 mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof Settings2) {
            return mergeSettings((Settings2) other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public SettingsBuilder3 mergeSettings(Settings2 other) {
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
    public SettingsBuilder3 mergeFrom(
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

    public SettingsBuilder3 setEnabled(boolean value) {

        enabled_ = value;
        onChanged();
        return this;
    }

    public SettingsBuilder3 clearEnabled() {

        enabled_ = false;
        onChanged();
        return this;
    }

    private int level_;

    @Override
    public int getLevel() {
        return level_;
    }

    public SettingsBuilder3 setLevel(int value) {

        level_ = value;
        onChanged();
        return this;
    }

    public SettingsBuilder3 clearLevel() {

        level_ = 0;
        onChanged();
        return this;
    }

    /**
     * Unknown fields are dropped: both setters ignore their argument and return this.
     */
    @Override
    public final SettingsBuilder3 setUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
        return this;
    }

    @Override
    public final SettingsBuilder3 mergeUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
        return this;
    }
}
}
