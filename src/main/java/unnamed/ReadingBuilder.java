package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Builder for Endpoint: a boolean, an int, an enum held as its raw number, and an optional nested
 * IntPair4.
 */
public final class ReadingBuilder extends GeneratedMessageV3.Builder<ReadingBuilder> implements NodeStateOrBuilder {
    public static final Descriptors.Descriptor getDescriptor() {
        return ConfigProto.READING_DESCRIPTOR;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.READING_FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(
                Endpoint.class, ReadingBuilder.class);
    }

    ReadingBuilder() {
        maybeForceBuilderInitialization();
    }

    private ReadingBuilder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
        if (Endpoint.alwaysUseFieldBuilders) {
        }
    }

    @Override
    public ReadingBuilder clear() {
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
        return ConfigProto.READING_DESCRIPTOR;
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
    public ReadingBuilder clone() {
        return (ReadingBuilder) super.clone();
    }

    @Override
    public ReadingBuilder setField(Descriptors.FieldDescriptor field,
                                   Object value) {
        return (ReadingBuilder) super.setField(field, value);
    }

    @Override
    public ReadingBuilder clearField(
            Descriptors.FieldDescriptor field) {
        return (ReadingBuilder) super.clearField(field);
    }

    @Override
    public ReadingBuilder clearOneof(
            Descriptors.OneofDescriptor oneof) {
        return (ReadingBuilder) super.clearOneof(oneof);
    }

    @Override
    public ReadingBuilder setRepeatedField(
            Descriptors.FieldDescriptor field,
            int index, Object value) {
        return (ReadingBuilder) super.setRepeatedField(field, index, value);
    }

    @Override
    public ReadingBuilder addRepeatedField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return (ReadingBuilder) super.addRepeatedField(field, value);
    }

    @Override
    public ReadingBuilder mergeFrom(Message other) {
        if (other instanceof Endpoint) {
            return mergeOther((Endpoint) other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public ReadingBuilder mergeOther(Endpoint other) {
        if (other == Endpoint.getDefaultInstance()) return this;
        // Only a true flag is copied; false in the source leaves this flag unchanged.
        if (other.hasIntPair()) {
            setFlag(other.hasIntPair());
        }
        if (other.getCount() != 0) {
            setLevel(other.getCount());
        }
        // The raw enum number is copied, so numbers not known to DetailLevel are kept.
        if (other.statusValue != 0) {
            setStatusValue(other.getIndex());
        }
        // The nested message is merged field by field, not replaced.
        if (other.hasLevel()) {
            mergeMessage(other.getIntPair());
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
    public ReadingBuilder mergeFrom(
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
    public boolean hasIntPair() {
        return _flag;
    }

    public ReadingBuilder setFlag(boolean value) {
        _flag = value;
        onChanged();
        return this;
    }

    public ReadingBuilder clearFlag() {
        _flag = false;
        onChanged();
        return this;
    }

    private int _level;

    @Override
    public int getCount() {
        return _level;
    }

    public ReadingBuilder setLevel(int value) {
        _level = value;
        onChanged();
        return this;
    }

    public ReadingBuilder clearLevel() {

        _level = 0;
        onChanged();
        return this;
    }

    /**
     * Raw enum number; getLevel maps it to DetailLevel.
     */
    private int statusValue = 0;
    @Override
    public int getIndex() {
        return statusValue;
    }
    public ReadingBuilder setStatusValue(int value) {
        statusValue = value;
        onChanged();
        return this;
    }
    @Override
    public DetailLevel getLevel() {
        // Numbers with no matching constant are reported as UNRECOGNIZED but stay stored as is.
        DetailLevel result = DetailLevel.forNumberDeprecated(statusValue);
        return result == null ? DetailLevel.UNRECOGNIZED : result;
    }
    public ReadingBuilder setStatus(DetailLevel value) {
        if (value == null) {
            throw new NullPointerException();
        }

        // Stores the number of the constant, so getIndex shows the same value.
        statusValue = value.getNumber();
        onChanged();
        return this;
    }
    public ReadingBuilder clearStatus() {

        statusValue = 0;
        onChanged();
        return this;
    }
    private IntPair4 message = null;
    private SingleFieldBuilderV3<
            IntPair4, IntPairBuilder2, IntPairOrBuilder2> messageBuilder;
    /**
     * Presence means a value was set or a nested builder was created, even if that value equals
     * the default.
     */
    @Override
    public boolean hasLevel() {
        return messageBuilder != null || message != null;
    }
    @Override
    public IntPair4 getIntPair() {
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
    public ReadingBuilder setMessage(IntPair4 value) {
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
    public ReadingBuilder setMessage(
            IntPairBuilder2 builderForValue) {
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
    public ReadingBuilder mergeMessage(IntPair4 value) {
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
    public ReadingBuilder clearMessage() {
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
    public IntPairBuilder2 getMessageBuilder() {

        onChanged();
        return getMessageFieldBuilder().getBuilder();
    }
    @Override
    public IntPairOrBuilder2
    getIntPairOrBuilder () {
        if (messageBuilder != null) {
            return messageBuilder.getMessageOrBuilder();
        } else {
            return message == null ?
                    IntPair4.getDefaultInstance() : message;
        }
    }
    // Lazily switches from the plain message to a nested field builder
    private SingleFieldBuilderV3<
            IntPair4, IntPairBuilder2, IntPairOrBuilder2>
    getMessageFieldBuilder() {
        // The current message moves into the new builder and the plain field is cleared, so only
        // one of them ever holds the value.
        if (messageBuilder == null) {
            messageBuilder = new SingleFieldBuilderV3<
                    IntPair4, IntPairBuilder2, IntPairOrBuilder2>(
                    getIntPair(),
                    getParentForChildren(),
                    isClean());
            message = null;
        }
        return messageBuilder;
    }
    @Override
    public final ReadingBuilder setUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }

    @Override
    public final ReadingBuilder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }
}
