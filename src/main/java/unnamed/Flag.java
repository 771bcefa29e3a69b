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
 * The Flag message, with its builder FlagBuilder nested in it.
 */
public final class Flag extends GeneratedMessageV3 implements FlagOrBuilder {
    private boolean enabled_;

    private Flag(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Flag() {
    }

    private Flag(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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

    public static final Parser<Flag> PARSER = new AbstractParser<Flag>() {
        @Override
        public Flag parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Flag(input, registry);
        }
    };

    private static final Flag DEFAULT_INSTANCE = new Flag();

    public static Flag getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Flag getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Flag parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Flag> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ConfigProto.flagDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.flagFieldAccessorTable
                .ensureFieldAccessorsInitialized(Flag.class, FlagBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static FlagBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static FlagBuilder newBuilder(Flag prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public FlagBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public FlagBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new FlagBuilder() : new FlagBuilder().mergeFrom(this);
    }

    @Override
    protected FlagBuilder newBuilderForType(BuilderParent parent) {
        return new FlagBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (enabled_) {
            output.writeBool(1, enabled_);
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
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public boolean getEnabled() {
        return enabled_;
    }

/**
 * Builder for Flag with a single boolean field; other builders in this package follow the same
 * pattern.
 */
public static final class FlagBuilder extends
        com.google.protobuf.GeneratedMessageV3.Builder<FlagBuilder> implements FlagOrBuilder {

    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        return ConfigProto.flagDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return ConfigProto.flagFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Flag.class, FlagBuilder.class);
    }

    FlagBuilder() {
        maybeForceBuilderInitialization();
    }

    private FlagBuilder(
            GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
        if (Flag.alwaysUseFieldBuilders) {
        }
    }

    @Override
    public FlagBuilder clear() {
        super.clear();
        enabled_ = false;

        return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
    getDescriptorForType() {
        return ConfigProto.flagDescriptor;
    }

    @Override
    public Flag getDefaultInstanceForType() {
        return Flag.getDefaultInstance();
    }

    @Override
    public Flag build() {
        Flag result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public Flag buildPartial() {
        Flag result = new Flag(this);
        result.enabled_ = enabled_;
        onBuilt();
        return result;
    }

    @Override
    public FlagBuilder clone() {
        return super.clone();
    }

    @Override
    public FlagBuilder setField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            Object value) {
        return super.setField(field, value);
    }

    @Override
    public FlagBuilder clearField(
            com.google.protobuf.Descriptors.FieldDescriptor field) {
        return super.clearField(field);
    }

    @Override
    public FlagBuilder clearOneof(
            com.google.protobuf.Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
    }

    @Override
    public FlagBuilder setRepeatedField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            int index, Object value) {
        return super.setRepeatedField(field, index, value);
    }

    @Override
    public FlagBuilder addRepeatedField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            Object value) {
        return super.addRepeatedField(field, value);
    }

    @Override
    public FlagBuilder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof Flag) {
            return mergeFlag((Flag) other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public FlagBuilder mergeFlag(Flag other) {
        // Returning early on the default instance avoids a needless onChanged notification.
        if (other == Flag.getDefaultInstance()) return this;
        // A false enabled value in other is treated as unset, so merging can turn the flag on but
        // never off.
        if (other.getEnabled() != false) {
            setEnabled(other.getEnabled());
        }
        onChanged();
        return this;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public FlagBuilder mergeFrom(
            CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        Flag parsedMessage = null;
        try {
            // Parsing goes into a temporary message that is then merged, so existing builder state
            // is kept.
            parsedMessage = Flag.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            // Whatever was parsed before the error is merged in the finally block, then the
            // underlying IOException is rethrown.
            parsedMessage = (Flag) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeFlag(parsedMessage);
            }
        }
        return this;
    }

    private boolean enabled_;

    @Override
    public boolean getEnabled() {
        return enabled_;
    }

    public FlagBuilder setEnabled(boolean value) {

        enabled_ = value;
        onChanged();
        return this;
    }

    public FlagBuilder clearEnabled() {

        enabled_ = false;
        onChanged();
        return this;
    }

    /**
     * Unknown fields are never stored by this builder.
     */
    @Override
    public final FlagBuilder setUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
        return this;
    }

    @Override
    public final FlagBuilder mergeUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
        return this;
    }
}
}
