package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Builder for Color2 messages with a single text field; build copies the current text into a new
 * Color2.
 */
public final class StringMessageBuilder extends
        GeneratedMessageV3.Builder<StringMessageBuilder> implements
        StringMessageOrBuilder {

    public static final Descriptors.Descriptor
    getDescriptor() {
        return ProtoDescriptors.stringMessageDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the shared accessor table to Color2 and this builder so reflective field access
        // resolves to their fields.
        return ProtoDescriptors.stringMessageFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Color2.class,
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
        if (Color2.alwaysUseFieldBuilders) {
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
    public Color2 getDefaultInstanceForType() {
        return Color2.getDefaultInstance();
    }

    @Override
    public Color2 build() {
        Color2 result = buildPartial();
        // Never throws here, because isInitialized always returns true for this type.
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public Color2 buildPartial() {
        Color2 result = new Color2(this);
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
        // Only Color2 takes the typed path; any other message falls back to the reflective merge.
        if (other instanceof Color2) {
            return mergeStringMessage((Color2) other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public StringMessageBuilder mergeStringMessage(Color2 value) {
        // Identity check against the default instance: merging it changes nothing and fires no
        // change notification.
        if (value == Color2.getDefaultInstance()) return this;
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
        Color2 parsedMessage = null;
        try {
            parsedMessage = (Color2) Color2.PARSER
                    .parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            // Whatever was parsed before the failure is still merged in the finally block before
            // the IOException propagates.
            parsedMessage = (Color2) e.getUnfinishedMessage();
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

        text = Color2.getDefaultInstance().getText();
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
        Color2.checkByteStringIsUtf8(value);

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
