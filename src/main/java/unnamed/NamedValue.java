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

import java.io.IOException;

/**
 * The NamedValue message, with its builder NamedValueBuilder nested in it.
 */
public final class NamedValue extends GeneratedMessageV3 implements NamedValueOrBuilder {
    private Object name_;
    private int value_;

    private NamedValue(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private NamedValue() {
        name_ = "";
    }

    private NamedValue(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 10:
                        name_ = input.readStringRequireUtf8();
                        break;
                    case 16:
                        value_ = input.readInt32();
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

    public static final Parser<NamedValue> PARSER = new AbstractParser<NamedValue>() {
        @Override
        public NamedValue parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new NamedValue(input, registry);
        }
    };

    private static final NamedValue DEFAULT_INSTANCE = new NamedValue();

    public static NamedValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public NamedValue getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static NamedValue parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<NamedValue> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ProtoDescriptors.namedValueDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.namedValueFieldAccessorTable
                .ensureFieldAccessorsInitialized(NamedValue.class, NamedValueBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static NamedValueBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static NamedValueBuilder newBuilder(NamedValue prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public NamedValueBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public NamedValueBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new NamedValueBuilder() : new NamedValueBuilder().mergeFrom(this);
    }

    @Override
    protected NamedValueBuilder newBuilderForType(BuilderParent parent) {
        return new NamedValueBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isStringEmpty(name_)) {
            writeString(output, 1, name_);
        }
        if (value_ != 0) {
            output.writeInt32(2, value_);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (!isStringEmpty(name_)) {
            serializedSize += computeStringSize(1, name_);
        }
        if (value_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(2, value_);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public String getName() {
        return ProtoSchema.string(name_);
    }

    public ByteString getNameBytes() {
        return ProtoSchema.bytes(name_);
    }

    public int getValue() {
        return value_;
    }

/**
 * Builder for NamedValue, a UTF-8 name paired with an int value.
 */
public static final class NamedValueBuilder extends
        com.google.protobuf.GeneratedMessageV3.Builder<NamedValueBuilder> implements NamedValueOrBuilder {

    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        return ProtoDescriptors.namedValueDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return ProtoDescriptors.namedValueFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        NamedValue.class, NamedValueBuilder.class);
    }

    NamedValueBuilder() {
        maybeForceBuilderInitialization();
    }

    private NamedValueBuilder(
            GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
        if (NamedValue.alwaysUseFieldBuilders) {
        }
    }

    @Override
    public NamedValueBuilder clear() {
        super.clear();
        name_ = "";

        value_ = 0;

        return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
    getDescriptorForType() {
        return ProtoDescriptors.namedValueDescriptor;
    }

    @Override
    public NamedValue getDefaultInstanceForType() {
        return NamedValue.getDefaultInstance();
    }

    @Override
    public NamedValue build() {
        NamedValue result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public NamedValue buildPartial() {
        NamedValue result = new NamedValue(this);
        result.name_ = name_;
        result.value_ = value_;
        onBuilt();
        return result;
    }

    @Override
    public NamedValueBuilder clone() {
        return super.clone();
    }

    @Override
    public NamedValueBuilder setField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            Object value) {
        return super.setField(field, value);
    }

    @Override
    public NamedValueBuilder clearField(
            com.google.protobuf.Descriptors.FieldDescriptor field) {
        return super.clearField(field);
    }

    @Override
    public NamedValueBuilder clearOneof(
            com.google.protobuf.Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
    }

    @Override
    public NamedValueBuilder setRepeatedField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            int index, Object value) {
        return super.setRepeatedField(field, index, value);
    }

    @Override
    public NamedValueBuilder addRepeatedField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            Object value) {
        return super.addRepeatedField(field, value);
    }

    @Override
    public NamedValueBuilder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof NamedValue) {
            return mergeNamedValue((NamedValue) other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public NamedValueBuilder mergeNamedValue(NamedValue other) {
        if (other == NamedValue.getDefaultInstance()) return this;
        // An empty name in other counts as unset and leaves this builder's name as it is; only a
        // non-empty one is copied.
        if (!other.getName().isEmpty()) {
            // The raw field is copied, String or ByteString, so no conversion happens during the
            // merge.
            name_ = other.name_;
            onChanged();
        }
        // A value of 0 is treated as unset and never overwrites the current value.
        if (other.getValue() != 0) {
            setValue(other.getValue());
        }
        onChanged();
        return this;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public NamedValueBuilder mergeFrom(
            CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        NamedValue parsedMessage = null;
        try {
            // Parse into a separate message and merge it, keeping fields the input does not set.
            parsedMessage = NamedValue.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (NamedValue) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeNamedValue(parsedMessage);
            }
        }
        return this;
    }

    // Holds either a String or a ByteString; converted lazily on access.
    private Object name_ = "";

    @Override
    public String getName() {
        // Read the field once into a local so the type test and the cast see the same object.
        Object ref = name_;
        if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            // The decoded String replaces the bytes, so later getName calls skip decoding.
            name_ = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    @Override
    public ByteString
    getNameBytes() {
        Object ref = name_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            // Caches the encoded bytes; a following getName returns the String again by decoding
            // them.
            name_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public NamedValueBuilder setName(
            String value) {
        // Null is rejected here so that name_ never holds null and the getters' casts stay valid.
        if (value == null) {
            throw new NullPointerException();
        }

        name_ = value;
        onChanged();
        return this;
    }

    public NamedValueBuilder clearName() {

        name_ = NamedValue.getDefaultInstance().getName();
        onChanged();
        return this;
    }

    public NamedValueBuilder setNameBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Invalid UTF-8 is rejected up front, so getName can later decode the bytes without loss.
        NamedValue.checkByteStringIsUtf8(value);

        name_ = value;
        onChanged();
        return this;
    }

    private int value_;

    @Override
    public int getValue() {
        return value_;
    }

    public NamedValueBuilder setValue(int value) {

        value_ = value;
        onChanged();
        return this;
    }

    public NamedValueBuilder clearValue() {

        value_ = 0;
        onChanged();
        return this;
    }

    /**
     * Unknown fields are discarded.
     */
    @Override
    public final NamedValueBuilder setUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
        return this;
    }

    @Override
    public final NamedValueBuilder mergeUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
        return this;
    }
}
}
