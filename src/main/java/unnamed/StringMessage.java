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
 * The StringMessage message, with its builder StringMessageBuilder nested in it.
 */
public final class StringMessage extends GeneratedMessageV3 implements StringMessageOrBuilder {
    private Object text;

    private StringMessage(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private StringMessage() {
        text = "";
    }

    private StringMessage(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 10:
                        text = input.readStringRequireUtf8();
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

    public static final Parser<StringMessage> PARSER = new AbstractParser<StringMessage>() {
        @Override
        public StringMessage parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new StringMessage(input, registry);
        }
    };

    private static final StringMessage DEFAULT_INSTANCE = new StringMessage();

    public static StringMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public StringMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static StringMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<StringMessage> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ProtoDescriptors.stringMessageDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.stringMessageFieldAccessorTable
                .ensureFieldAccessorsInitialized(StringMessage.class, StringMessageBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static StringMessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static StringMessageBuilder newBuilder(StringMessage prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public StringMessageBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public StringMessageBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new StringMessageBuilder() : new StringMessageBuilder().mergeFrom(this);
    }

    @Override
    protected StringMessageBuilder newBuilderForType(BuilderParent parent) {
        return new StringMessageBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isStringEmpty(text)) {
            writeString(output, 1, text);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (!isStringEmpty(text)) {
            serializedSize += computeStringSize(1, text);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public String getText() {
        return ProtoSchema.string(text);
    }

    public ByteString getTextBytes() {
        return ProtoSchema.bytes(text);
    }

/**
 * Builder for StringMessage messages with a single text field; build copies the current text into a new
 * StringMessage.
 */
public static final class StringMessageBuilder extends
        GeneratedMessageV3.Builder<StringMessageBuilder> implements
        StringMessageOrBuilder {

    public static final Descriptors.Descriptor
    getDescriptor() {
        return ProtoDescriptors.stringMessageDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the shared accessor table to StringMessage and this builder so reflective field access
        // resolves to their fields.
        return ProtoDescriptors.stringMessageFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        StringMessage.class,
                        StringMessageBuilder.class);
    }

    StringMessageBuilder() {
        maybeForceBuilderInitialization();
    }

    private StringMessageBuilder(
            GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
        // Empty body: this message has no nested message fields needing eager field builders.
        if (StringMessage.alwaysUseFieldBuilders) {
        }
    }

    @Override
    public StringMessageBuilder clear() {
        super.clear();
        // Resets to the proto3 default, so a cleared builder builds a message equal to the
        // default.
        text = "";

        return this;
    }

    @Override
    public Descriptors.Descriptor
    getDescriptorForType() {
        return ProtoDescriptors.stringMessageDescriptor;
    }

    @Override
    public StringMessage getDefaultInstanceForType() {
        return StringMessage.getDefaultInstance();
    }

    @Override
    public StringMessage build() {
        StringMessage result = buildPartial();
        // Never throws here, because isInitialized always returns true for this type.
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public StringMessage buildPartial() {
        StringMessage result = new StringMessage(this);
        result.text = text;
        onBuilt();
        return result;
    }

    @Override
    public StringMessageBuilder clone() {
        return super.clone();
    }

    @Override
    public StringMessageBuilder setField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.setField(field, value);
    }

    @Override
    public StringMessageBuilder clearField(
            Descriptors.FieldDescriptor field) {
        return super.clearField(field);
    }

    @Override
    public StringMessageBuilder clearOneof(
            Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
    }

    @Override
    public StringMessageBuilder setRepeatedField(
            Descriptors.FieldDescriptor field,
            int index, Object value) {
        return super.setRepeatedField(field, index, value);
    }

    @Override
    public StringMessageBuilder addRepeatedField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.addRepeatedField(field, value);
    }

    @Override
    public StringMessageBuilder mergeFrom(Message other) {
        // Only StringMessage takes the typed path; any other message falls back to the reflective merge.
        if (other instanceof StringMessage) {
            return mergeStringMessage((StringMessage) other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public StringMessageBuilder mergeStringMessage(StringMessage value) {
        // Identity check against the default instance: merging it changes nothing and fires no
        // change notification.
        if (value == StringMessage.getDefaultInstance()) return this;
        // Proto3 merge semantics: an empty string counts as unset and leaves the current text in
        // place.
        if (!value.getText().isEmpty()) {
            // Copies the raw field, which may hold a String or UTF-8 ByteString, so no conversion
            // happens during merge.
            text = value.text;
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
    public StringMessageBuilder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        StringMessage parsedMessage = null;
        try {
            parsedMessage = StringMessage.PARSER
                    .parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            // Whatever was parsed before the failure is still merged in the finally block before
            // the IOException propagates.
            parsedMessage = (StringMessage) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeStringMessage(parsedMessage);
            }
        }
        return this;
    }

    // Held either as a String or as its UTF-8 bytes, converted lazily on access.
    private Object text = "";

    /**
     * @return The text.
     */
    @Override
    public String getText() {
        Object ref = text;
        if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            // Caches the decoded String so later reads skip UTF-8 decoding.
            text = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    /**
     * @return The bytes for text.
     */
    @Override
    public ByteString
    getTextBytes() {
        Object ref = text;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            // Caches the encoded bytes, switching the stored form until the next getText call
            // converts it back.
            text = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * @param value The text to set.
     * @return This builder for chaining.
     */
    public StringMessageBuilder setText(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        text = value;
        onChanged();
        return this;
    }

    /**
     * @return This builder for chaining.
     */
    public StringMessageBuilder clearText() {

        text = StringMessage.getDefaultInstance().getText();
        onChanged();
        return this;
    }

    /**
     * @param value The bytes for text to set.
     * @return This builder for chaining.
     */
    public StringMessageBuilder setTextBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects byte strings that are not valid UTF-8 before they are stored.
        StringMessage.checkByteStringIsUtf8(value);

        text = value;
        onChanged();
        return this;
    }

    @Override
    public final StringMessageBuilder setUnknownFields(
            final UnknownFieldSet unknownFields) {
        // Unknown fields are discarded; setting or merging them leaves the builder unchanged.
        return this;
    }

    @Override
    public final StringMessageBuilder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }

}
}
