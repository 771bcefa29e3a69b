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
 * The Meta message, with its builder NameMessageBuilder nested in it.
 */
public final class Meta extends GeneratedMessageV3 implements NameMessageOrBuilder {
    private Object name;

    private Meta(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Meta() {
        name = "";
    }

    private Meta(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 10:
                        name = input.readStringRequireUtf8();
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

    public static final Parser<Meta> PARSER = new AbstractParser<Meta>() {
        @Override
        public Meta parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Meta(input, registry);
        }
    };

    private static final Meta DEFAULT_INSTANCE = new Meta();

    public static Meta getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Meta getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Meta parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Meta> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ProtoDescriptors.NAME_DESCRIPTOR;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.NAME_FIELD_ACCESSORS
                .ensureFieldAccessorsInitialized(Meta.class, NameMessageBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static NameMessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static NameMessageBuilder newBuilder(Meta prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public NameMessageBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public NameMessageBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new NameMessageBuilder() : new NameMessageBuilder().mergeFrom(this);
    }

    @Override
    protected NameMessageBuilder newBuilderForType(BuilderParent parent) {
        return new NameMessageBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isStringEmpty(name)) {
            writeString(output, 1, name);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (!isStringEmpty(name)) {
            serializedSize += computeStringSize(1, name);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public String getName() {
        return ProtoSchema.string(name);
    }

    public ByteString getNameBytes() {
        return ProtoSchema.bytes(name);
    }

/**
 * Protobuf builder for Meta with a single string field name.
 */
public static final class NameMessageBuilder extends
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
            parsedMessage = Meta.PARSER.parsePartialFrom(input, extensionRegistry);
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
}
