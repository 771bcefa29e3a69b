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
 * Protobuf builder for Meta with a single string field name.
 */
public final class NameMessageBuilder extends
        GeneratedMessageV3.Builder<NameMessageBuilder> implements
        NameMessageOrBuilder {
    NameMessageBuilder() {
        maybeForceBuilderInitialization();
    }

    private NameMessageBuilder(
            GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }
    public static final Descriptors.Descriptor
    getDescriptor() {
        return ProtoDescriptors.NAME_DESCRIPTOR;
    }

    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return ProtoDescriptors.NAME_FIELD_ACCESSORS
                .ensureFieldAccessorsInitialized(
                        Meta.class,
                        NameMessageBuilder.class);
    }

    /**
     * Has no effect: the branch is empty.
     */
    private void maybeForceBuilderInitialization() {
        if (Meta.alwaysUseFieldBuilders) {
        }
    }
    public NameMessageBuilder clear() {
        super.clear();
        // Resets name to the empty string, which is the proto3 default.
        name = "";
        return this;
    }

    public Descriptors.Descriptor
    getDescriptorForType() {
        return ProtoDescriptors.NAME_DESCRIPTOR;
    }

    public Meta getDefaultInstanceForType() {
        return Meta.getDefaultInstance();
    }

    public Meta build() {
        Meta result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    public Meta buildPartial() {
        Meta result = new Meta(this);
        result.name = name;
        onBuilt();
        return result;
    }

    public NameMessageBuilder clone() {
        return super.clone();
    }
    public NameMessageBuilder setField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.setField(field, value);
    }
    public NameMessageBuilder clearField(
            Descriptors.FieldDescriptor field) {
        return super.clearField(field);
    }
    public NameMessageBuilder clearOneof(
            Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
    }
    public NameMessageBuilder setRepeatedField(
            Descriptors.FieldDescriptor field,
            int index, Object value) {
        return super.setRepeatedField(field, index, value);
    }
    public NameMessageBuilder addRepeatedField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.addRepeatedField(field, value);
    }
    public NameMessageBuilder mergeFrom(Message other) {
        if (other instanceof Meta) {
            return mergeFromMessage((Meta)other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public NameMessageBuilder mergeFromMessage(Meta other) {
        // Merging the default instance changes nothing, so it returns at once.
        if (other == Meta.getDefaultInstance()) return this;
        // An empty name counts as unset under proto3 rules and does not overwrite the current one.
        if (!other.getName().isEmpty()) {
            name = other.name;
            onChanged();
        }
        this.onChanged();
        return this;
    }

    public final boolean isInitialized() {
        return true;
    }

    public NameMessageBuilder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        Meta parsedMessage = null;
        try {
            parsedMessage = (Meta) Meta.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            // A partly parsed message is still merged in the finally block before the IOException
            // propagates.
            parsedMessage = (Meta) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeFromMessage(parsedMessage);
            }
        }
        return this;
    }

    /**
     * Holds either a String or a ByteString; each getter converts and caches the form it returns.
     */
    private Object name = "";

    public String getName() {
        Object ref = name;
        if (!(ref instanceof String)) {
            String s = ((ByteString) ref).toStringUtf8();
            name = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    public ByteString
    getNameBytes() {
        Object ref = name;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            name = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public NameMessageBuilder setName(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        name = value;
        onChanged();
        return this;
    }

    public NameMessageBuilder clearName() {

        name = Meta.getDefaultInstance().getName();
        onChanged();
        return this;
    }

    public NameMessageBuilder setNameBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before they are stored.
        Meta.checkByteStringIsUtf8(value);

        name = value;
        onChanged();
        return this;
    }
    /**
     * Unknown fields are dropped: both methods ignore their argument.
     */
    public final NameMessageBuilder setUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }

    public final NameMessageBuilder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }
}
