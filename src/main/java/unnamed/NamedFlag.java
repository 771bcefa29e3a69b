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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * The NamedFlag message, with its builder NamedFlagBuilder nested in it.
 */
public final class NamedFlag extends GeneratedMessageV3 implements NamedFlagOrBuilder {
    private Object label;
    private boolean enabled;

    private NamedFlag(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private NamedFlag() {
        label = "";
    }

    private NamedFlag(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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
                    case 16:
                        enabled = input.readBool();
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

    public static final Parser<NamedFlag> PARSER = new AbstractParser<NamedFlag>() {
        @Override
        public NamedFlag parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new NamedFlag(input, registry);
        }
    };

    private static final NamedFlag DEFAULT_INSTANCE = new NamedFlag();

    public static NamedFlag getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public NamedFlag getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static NamedFlag parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<NamedFlag> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ConfigProto.NAMED_FLAG_DESCRIPTOR;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.NAMED_FLAG_FIELD_ACCESSOR_TABLE
                .ensureFieldAccessorsInitialized(NamedFlag.class, NamedFlagBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static NamedFlagBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static NamedFlagBuilder newBuilder(NamedFlag prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public NamedFlagBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public NamedFlagBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new NamedFlagBuilder() : new NamedFlagBuilder().mergeFrom(this);
    }

    @Override
    protected NamedFlagBuilder newBuilderForType(BuilderParent parent) {
        return new NamedFlagBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isStringEmpty(label)) {
            writeString(output, 1, label);
        }
        if (enabled) {
            output.writeBool(2, enabled);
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
        if (enabled) {
            serializedSize += CodedOutputStream.computeBoolSize(2, enabled);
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

    public boolean getEnabled() {
        return enabled;
    }

/**
 * Builder for NamedFlag with a label string and an enabled boolean; an empty label and false count
 * as unset when merging.
 */
public static final class NamedFlagBuilder extends
        GeneratedMessageV3.Builder<NamedFlagBuilder> implements NamedFlagOrBuilder {
    public static final Descriptors.Descriptor
    getDescriptor() {
        return ConfigProto.NAMED_FLAG_DESCRIPTOR;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return ConfigProto.NAMED_FLAG_FIELD_ACCESSOR_TABLE
                .ensureFieldAccessorsInitialized(
                        NamedFlag.class, NamedFlagBuilder.class);
    }

    NamedFlagBuilder() {
        maybeForceBuilderInitialization();
    }

    private NamedFlagBuilder(
            GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
        if (NamedFlag.alwaysUseFieldBuilders) {
        }
    }

    @Override
    public NamedFlagBuilder clear() {
        super.clear();
        label = "";

        enabled = false;

        return this;
    }

    @Override
    public Descriptors.Descriptor
    getDescriptorForType() {
        return ConfigProto.NAMED_FLAG_DESCRIPTOR;
    }

    @Override
    public NamedFlag getDefaultInstanceForType() {
        return NamedFlag.getDefaultInstance();
    }

    @Override
    public NamedFlag build() {
        NamedFlag result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public NamedFlag buildPartial() {
        NamedFlag result = new NamedFlag(this);
        result.label = label;
        result.enabled = enabled;
        onBuilt();
        return result;
    }

    @Override
    public NamedFlagBuilder clone() {
        return super.clone();
    }
    @Override
    public NamedFlagBuilder setField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.setField(field, value);
    }
    @Override
    public NamedFlagBuilder clearField(
            Descriptors.FieldDescriptor field) {
        return super.clearField(field);
    }
    @Override
    public NamedFlagBuilder clearOneof(
            Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
    }
    @Override
    public NamedFlagBuilder setRepeatedField(
            Descriptors.FieldDescriptor field,
            int index, Object value) {
        return super.setRepeatedField(field, index, value);
    }
    @Override
    public NamedFlagBuilder addRepeatedField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.addRepeatedField(field, value);
    }
    @Override
    public NamedFlagBuilder mergeFrom(Message other) {
        if (other instanceof NamedFlag) {
            return mergeNamedFlag((NamedFlag)other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public NamedFlagBuilder mergeNamedFlag(NamedFlag other) {
        if (other == NamedFlag.getDefaultInstance()) return this;
        // An empty label in the source leaves this label in place; the raw field is copied, so it
        // may be a String or a ByteString.
        if (!other.getLabel().isEmpty()) {
            label = other.label;
            onChanged();
        }
        // Only true is merged, so merging can turn enabled on but never off.
        if (other.getEnabled()) {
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
    public NamedFlagBuilder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        // A partly parsed message is merged in finally even though the exception is rethrown.
        NamedFlag parsedMessage = null;
        try {
            parsedMessage = NamedFlag.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (NamedFlag) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeNamedFlag(parsedMessage);
            }
        }
        return this;
    }

    /**
     * Holds either a String or a ByteString; each getter converts on demand and caches the
     * converted form here.
     */
    private Object label = "";
    /**
     * @return The label.
     */
    @Override
    public String getLabel() {
        // A ByteString is decoded as UTF-8 once and replaced by the String, so later calls skip
        // the decoding.
        Object ref = label;
        if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            label = s;
            return s;
        } else {
            return (String) ref;
        }
    }
    /**
     * @return The bytes for label.
     */
    @Override
    public ByteString
    getLabelBytes() {
        Object ref = label;
        // A String is encoded to UTF-8 once and cached as bytes for serialization.
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            label = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }
    /**
     * @param value The label to set.
     * @return This builder for chaining.
     */
    public NamedFlagBuilder setLabel(
            String value) {
        // Null is rejected here so the field is never null and getLabel never fails on it.
        if (value == null) {
            throw new NullPointerException();
        }

        label = value;
        onChanged();
        return this;
    }
    /**
     * @return This builder for chaining.
     */
    public NamedFlagBuilder clearLabel() {

        label = NamedFlag.getDefaultInstance().getLabel();
        onChanged();
        return this;
    }
    /**
     * @param value The bytes for label to set.
     * @return This builder for chaining.
     */
    public NamedFlagBuilder setLabelBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes that are not valid UTF-8 are rejected before they are stored, so getLabel can
        // always decode them.
        NamedFlag.checkByteStringIsUtf8(value);

        label = value;
        onChanged();
        return this;
    }

    private boolean enabled;
    /**
     * @return The enabled.
     */
    @Override
    public boolean getEnabled() {
        return enabled;
    }
    /**
     * @param value The enabled to set.
     * @return This builder for chaining.
     */
    public NamedFlagBuilder setEnabled(boolean value) {

        enabled = value;
        onChanged();
        return this;
    }
    /**
     * @return This builder for chaining.
     */
    public NamedFlagBuilder clearEnabled() {

        enabled = false;
        onChanged();
        return this;
    }
    @Override
    public final NamedFlagBuilder setUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }

    @Override
    public final NamedFlagBuilder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }
}
}
