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
 * The Position message, with its builder PositionBuilder nested in it.
 */
public final class Position extends GeneratedMessageV3 implements PositionOrBuilder {
    private Object value;

    private Position(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Position() {
        value = "";
    }

    private Position(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 10:
                        value = input.readStringRequireUtf8();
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

    public static final Parser<Position> PARSER = new AbstractParser<Position>() {
        @Override
        public Position parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Position(input, registry);
        }
    };

    private static final Position DEFAULT_INSTANCE = new Position();

    public static Position getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Position getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Position parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Position> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ConfigProto.POSITION_DESCRIPTOR;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.POSITION_FIELD_ACCESSOR_TABLE
                .ensureFieldAccessorsInitialized(Position.class, PositionBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static PositionBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static PositionBuilder newBuilder(Position prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public PositionBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public PositionBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new PositionBuilder() : new PositionBuilder().mergeFrom(this);
    }

    @Override
    protected PositionBuilder newBuilderForType(BuilderParent parent) {
        return new PositionBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isStringEmpty(value)) {
            writeString(output, 1, value);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (!isStringEmpty(value)) {
            serializedSize += computeStringSize(1, value);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public String getValue() {
        return ProtoSchema.string(value);
    }

    public ByteString getValueBytes() {
        return ProtoSchema.bytes(value);
    }

/**
 * Builder for Position carrying one string field, value, read through getValue and getValueBytes.
 */
public static final class PositionBuilder extends
        GeneratedMessageV3.Builder<PositionBuilder> implements PositionOrBuilder {
    public static final Descriptors.Descriptor
    getDescriptor() {
        return ConfigProto.POSITION_DESCRIPTOR;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return ConfigProto.POSITION_FIELD_ACCESSOR_TABLE
                .ensureFieldAccessorsInitialized(
                        Position.class, PositionBuilder.class);
    }

    PositionBuilder() {
        maybeForceBuilderInitialization();
    }

    private PositionBuilder(
            GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
        if (Position.alwaysUseFieldBuilders) {
        }
    }

    @Override
    public PositionBuilder clear() {
        super.clear();
        value = "";

        return this;
    }

    @Override
    public Descriptors.Descriptor
    getDescriptorForType() {
        return ConfigProto.POSITION_DESCRIPTOR;
    }

    @Override
    public Position getDefaultInstanceForType() {
        return Position.getDefaultInstance();
    }

    @Override
    public Position build() {
        Position result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public Position buildPartial() {
        Position result = new Position(this);
        result.value = value;
        onBuilt();
        return result;
    }

    @Override
    public PositionBuilder clone() {
        return super.clone();
    }
    @Override
    public PositionBuilder setField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.setField(field, value);
    }
    @Override
    public PositionBuilder clearField(
            Descriptors.FieldDescriptor field) {
        return super.clearField(field);
    }
    @Override
    public PositionBuilder clearOneof(
            Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
    }
    @Override
    public PositionBuilder setRepeatedField(
            Descriptors.FieldDescriptor field,
            int index, Object value) {
        return super.setRepeatedField(field, index, value);
    }
    @Override
    public PositionBuilder addRepeatedField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.addRepeatedField(field, value);
    }
    @Override
    public PositionBuilder mergeFrom(Message other) {
        if (other instanceof Position) {
            return mergeStringValue((Position)other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public PositionBuilder mergeStringValue(Position other) {
        if (other == Position.getDefaultInstance()) return this;
        // An empty source string counts as unset and leaves the current value in place; the raw
        // String or ByteString is copied.
        if (!other.getValue().isEmpty()) {
            value = other.value;
            onChanged();
        }
        onChanged();
        return this;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public PositionBuilder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        // Any partly parsed message is merged before the exception leaves this method.
        Position parsedMessage = null;
        try {
            parsedMessage = Position.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (Position) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeStringValue(parsedMessage);
            }
        }
        return this;
    }

    /**
     * Holds a String or a ByteString and caches whichever form a getter last converted to.
     */
    private Object value = "";
    /**
     * @return The value.
     */
    @Override
    public String getValue() {
        Object ref = value;
        // Bytes are decoded as UTF-8 once and cached as the String.
        if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            value = s;
            return s;
        } else {
            return (String) ref;
        }
    }
    /**
     * @return The bytes for value.
     */
    @Override
    public ByteString
    getValueBytes() {
        Object ref = value;
        // The String is encoded once and cached as bytes.
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            value = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }
    /**
     * @param value The value to set.
     * @return This builder for chaining.
     */
    public PositionBuilder setValue(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        this.value = value;
        onChanged();
        return this;
    }
    /**
     * @return This builder for chaining.
     */
    public PositionBuilder clearValue() {

        // Resets to the default instance's value rather than to a literal.
        value = Position.getDefaultInstance().getValue();
        onChanged();
        return this;
    }
    /**
     * @param value The bytes for value to set.
     * @return This builder for chaining.
     */
    public PositionBuilder setValueBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Invalid UTF-8 is rejected so getValue can always decode the stored bytes.
        Position.checkByteStringIsUtf8(value);

        this.value = value;
        onChanged();
        return this;
    }
    @Override
    public final PositionBuilder setUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }

    @Override
    public final PositionBuilder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }
}
}
