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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import unnamed.IntPair4.IntPair4Builder;

import java.io.IOException;

/**
 * The Endpoint message, with its builder EndpointBuilder nested in it.
 */
public final class Endpoint extends GeneratedMessageV3 implements EndpointOrBuilder {
    private boolean _flag;
    private int _level;
    private int statusValue;
    private IntPair4 message;

    private Endpoint(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Endpoint() {
    }

    private Endpoint(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 8:
                        _flag = input.readBool();
                        break;
                    case 16:
                        _level = input.readInt32();
                        break;
                    case 24:
                        statusValue = input.readEnum();
                        break;
                    case 34:
                        message = ProtoSchema.merge(message, input.readMessage(IntPair4.PARSER, registry));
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

    public static final Parser<Endpoint> PARSER = new AbstractParser<Endpoint>() {
        @Override
        public Endpoint parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Endpoint(input, registry);
        }
    };

    private static final Endpoint DEFAULT_INSTANCE = new Endpoint();

    public static Endpoint getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Endpoint getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Endpoint parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Endpoint> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ConfigProto.ENDPOINT_DESCRIPTOR;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.ENDPOINT_FIELD_ACCESSOR_TABLE
                .ensureFieldAccessorsInitialized(Endpoint.class, EndpointBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static EndpointBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static EndpointBuilder newBuilder(Endpoint prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public EndpointBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public EndpointBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new EndpointBuilder() : new EndpointBuilder().mergeFrom(this);
    }

    @Override
    protected EndpointBuilder newBuilderForType(BuilderParent parent) {
        return new EndpointBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (_flag) {
            output.writeBool(1, _flag);
        }
        if (_level != 0) {
            output.writeInt32(2, _level);
        }
        if (statusValue != 0) {
            output.writeEnum(3, statusValue);
        }
        if (message != null) {
            output.writeMessage(4, message);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (_flag) {
            serializedSize += CodedOutputStream.computeBoolSize(1, _flag);
        }
        if (_level != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(2, _level);
        }
        if (statusValue != 0) {
            serializedSize += CodedOutputStream.computeEnumSize(3, statusValue);
        }
        if (message != null) {
            serializedSize += CodedOutputStream.computeMessageSize(4, message);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public boolean getFlag() {
        return _flag;
    }

    public int getLevel() {
        return _level;
    }

    public int getStatusValue() {
        return statusValue;
    }

    public DetailLevel getStatus() {
        DetailLevel result = DetailLevel.forNumber(statusValue);
        return result == null ? DetailLevel.UNRECOGNIZED : result;
    }

    public boolean hasMessage() {
        return message != null;
    }

    public IntPair4 getMessage() {
        return message == null ? IntPair4.getDefaultInstance() : message;
    }

    public IntPair4OrBuilder getMessageOrBuilder() {
        return getMessage();
    }

/**
 * Builder for Endpoint: a boolean, an int, an enum held as its raw number, and an optional nested
 * IntPair4.
 */
public static final class EndpointBuilder extends GeneratedMessageV3.Builder<EndpointBuilder> implements EndpointOrBuilder {
    public static final Descriptors.Descriptor getDescriptor() {
        return ConfigProto.ENDPOINT_DESCRIPTOR;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.ENDPOINT_FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(
                Endpoint.class, EndpointBuilder.class);
    }

    EndpointBuilder() {
        maybeForceBuilderInitialization();
    }

    private EndpointBuilder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
        if (Endpoint.alwaysUseFieldBuilders) {
        }
    }

    @Override
    public EndpointBuilder clear() {
        super.clear();
        _flag = false;
        _level = 0;
        statusValue = 0;

        // Both branches drop the message. Dropping the nested builder also detaches its parent
        // link.
        if (messageBuilder == null) {
            message = null;
        } else {
            message = null;
            messageBuilder = null;
        }
        return this;
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
        return ConfigProto.ENDPOINT_DESCRIPTOR;
    }

    @Override
    public Endpoint getDefaultInstanceForType() {
        return Endpoint.getDefaultInstance();
    }

    @Override
    public Endpoint build() {
        Endpoint result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public Endpoint buildPartial() {
        Endpoint result = new Endpoint(this);
        result._flag = _flag;
        result._level = _level;
        result.statusValue = statusValue;
        // When a nested builder is active it holds the current value, so it is built here.
        if (messageBuilder == null) {
            result.message = message;
        } else {
            result.message = messageBuilder.build();
        }
        onBuilt();
        return result;
    }

    @Override
    public EndpointBuilder clone() {
        return super.clone();
    }

    @Override
    public EndpointBuilder setField(Descriptors.FieldDescriptor field,
                                   Object value) {
        return super.setField(field, value);
    }

    @Override
    public EndpointBuilder clearField(
            Descriptors.FieldDescriptor field) {
        return super.clearField(field);
    }

    @Override
    public EndpointBuilder clearOneof(
            Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
    }

    @Override
    public EndpointBuilder setRepeatedField(
            Descriptors.FieldDescriptor field,
            int index, Object value) {
        return super.setRepeatedField(field, index, value);
    }

    @Override
    public EndpointBuilder addRepeatedField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.addRepeatedField(field, value);
    }

    @Override
    public EndpointBuilder mergeFrom(Message other) {
        if (other instanceof Endpoint) {
            return mergeOther((Endpoint) other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public EndpointBuilder mergeOther(Endpoint other) {
        if (other == Endpoint.getDefaultInstance()) return this;
        // Only a true flag is copied; false in the source leaves this flag unchanged.
        if (other.getFlag()) {
            setFlag(other.getFlag());
        }
        if (other.getLevel() != 0) {
            setLevel(other.getLevel());
        }
        // The raw enum number is copied, so numbers not known to DetailLevel are kept.
        if (other.statusValue != 0) {
            setStatusValue(other.getStatusValue());
        }
        // The nested message is merged field by field, not replaced.
        if (other.hasMessage()) {
            mergeMessage(other.getMessage());
        }
        this.onChanged();
        return this;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    /**
     * Parses an Endpoint and merges it in. A partial result is merged before a parse error is
     * rethrown.
     */
    @Override
    public EndpointBuilder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        Endpoint parsedMessage = null;
        try {
            parsedMessage = Endpoint.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (Endpoint) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeOther(parsedMessage);
            }
        }
        return this;
    }

    private boolean _flag;

    @Override
    public boolean getFlag() {
        return _flag;
    }

    public EndpointBuilder setFlag(boolean value) {
        _flag = value;
        onChanged();
        return this;
    }

    public EndpointBuilder clearFlag() {
        _flag = false;
        onChanged();
        return this;
    }

    private int _level;

    @Override
    public int getLevel() {
        return _level;
    }

    public EndpointBuilder setLevel(int value) {
        _level = value;
        onChanged();
        return this;
    }

    public EndpointBuilder clearLevel() {

        _level = 0;
        onChanged();
        return this;
    }

    /**
     * Raw enum number; getStatus maps it to DetailLevel.
     */
    private int statusValue = 0;
    @Override
    public int getStatusValue() {
        return statusValue;
    }
    public EndpointBuilder setStatusValue(int value) {
        statusValue = value;
        onChanged();
        return this;
    }
    @Override
    public DetailLevel getStatus() {
        // Numbers with no matching constant are reported as UNRECOGNIZED but stay stored as is.
        DetailLevel result = DetailLevel.forNumberDeprecated(statusValue);
        return result == null ? DetailLevel.UNRECOGNIZED : result;
    }
    public EndpointBuilder setStatus(DetailLevel value) {
        if (value == null) {
            throw new NullPointerException();
        }

        // Stores the number of the constant, so getStatusValue shows the same value.
        statusValue = value.getNumber();
        onChanged();
        return this;
    }
    public EndpointBuilder clearStatus() {

        statusValue = 0;
        onChanged();
        return this;
    }
    private IntPair4 message = null;
    private SingleFieldBuilderV3<
            IntPair4, IntPair4Builder, IntPair4OrBuilder> messageBuilder;
    /**
     * Presence means a value was set or a nested builder was created, even if that value equals
     * the default.
     */
    @Override
    public boolean hasMessage() {
        return messageBuilder != null || message != null;
    }
    @Override
    public IntPair4 getMessage() {
        // Unset reads as the default instance, never null.
        if (messageBuilder == null) {
            return message == null ? IntPair4.getDefaultInstance() : message;
        } else {
            return messageBuilder.getMessage();
        }
    }
    /**
     * Replaces the nested message and discards any earlier content.
     */
    public EndpointBuilder setMessage(IntPair4 value) {
        if (messageBuilder == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            message = value;
            onChanged();
        } else {
            messageBuilder.setMessage(value);
        }

        return this;
    }
    public EndpointBuilder setMessage(
            IntPair4Builder builderForValue) {
        if (messageBuilder == null) {
            message = builderForValue.build();
            onChanged();
        } else {
            messageBuilder.setMessage(builderForValue.build());
        }

        return this;
    }
    /**
     * With nothing set yet, the value is taken as is; otherwise its nonzero fields are merged over
     * the current message.
     */
    public EndpointBuilder mergeMessage(IntPair4 value) {
        if (messageBuilder == null) {
            if (message != null) {
                message =
                        IntPair4.newBuilder(message).mergeIntPair(value).buildPartial();
            } else {
                message = value;
            }
            onChanged();
        } else {
            messageBuilder.mergeFrom(value);
        }

        return this;
    }
    public EndpointBuilder clearMessage() {
        if (messageBuilder == null) {
            message = null;
            onChanged();
        } else {
            message = null;
            messageBuilder = null;
        }

        return this;
    }
    /**
     * Creating the nested builder marks the field as present from then on.
     */
    public IntPair4Builder getMessageBuilder() {

        onChanged();
        return getMessageFieldBuilder().getBuilder();
    }
    @Override
    public IntPair4OrBuilder
    getMessageOrBuilder () {
        if (messageBuilder != null) {
            return messageBuilder.getMessageOrBuilder();
        } else {
            return message == null ?
                    IntPair4.getDefaultInstance() : message;
        }
    }
    // Lazily switches from the plain message to a nested field builder
    private SingleFieldBuilderV3<
            IntPair4, IntPair4Builder, IntPair4OrBuilder>
    getMessageFieldBuilder() {
        // The current message moves into the new builder and the plain field is cleared, so only
        // one of them ever holds the value.
        if (messageBuilder == null) {
            messageBuilder = new SingleFieldBuilderV3<
                    IntPair4, IntPair4Builder, IntPair4OrBuilder>(
                    getMessage(),
                    getParentForChildren(),
                    isClean());
            message = null;
        }
        return messageBuilder;
    }
    @Override
    public final EndpointBuilder setUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }

    @Override
    public final EndpointBuilder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }
}
}
