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
 * The MixedMessage message, with its builder MixedMessageBuilder nested in it.
 */
public final class MixedMessage extends GeneratedMessageV3 implements MixedMessageOrBuilder {
    private int count;
    private Object label;
    private int total;
    private boolean active;

    private MixedMessage(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private MixedMessage() {
        label = "";
    }

    private MixedMessage(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 8:
                        count = input.readInt32();
                        break;
                    case 18:
                        label = input.readStringRequireUtf8();
                        break;
                    case 24:
                        total = input.readInt32();
                        break;
                    case 32:
                        active = input.readBool();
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

    public static final Parser<MixedMessage> PARSER = new AbstractParser<MixedMessage>() {
        @Override
        public MixedMessage parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new MixedMessage(input, registry);
        }
    };

    private static final MixedMessage DEFAULT_INSTANCE = new MixedMessage();

    public static MixedMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public MixedMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static MixedMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<MixedMessage> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ProtoDescriptors.mixedMessageDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.mixedMessageFieldAccessorTable
                .ensureFieldAccessorsInitialized(MixedMessage.class, MixedMessageBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static MixedMessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static MixedMessageBuilder newBuilder(MixedMessage prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public MixedMessageBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public MixedMessageBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new MixedMessageBuilder() : new MixedMessageBuilder().mergeFrom(this);
    }

    @Override
    protected MixedMessageBuilder newBuilderForType(BuilderParent parent) {
        return new MixedMessageBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (count != 0) {
            output.writeInt32(1, count);
        }
        if (!isStringEmpty(label)) {
            writeString(output, 2, label);
        }
        if (total != 0) {
            output.writeInt32(3, total);
        }
        if (active) {
            output.writeBool(4, active);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (count != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(1, count);
        }
        if (!isStringEmpty(label)) {
            serializedSize += computeStringSize(2, label);
        }
        if (total != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(3, total);
        }
        if (active) {
            serializedSize += CodedOutputStream.computeBoolSize(4, active);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return ProtoSchema.string(label);
    }

    public ByteString getLabelBytes() {
        return ProtoSchema.bytes(label);
    }

    public int getTotal() {
        return total;
    }

    public boolean getActive() {
        return active;
    }

/**
 * Builder for MixedMessage messages with count, label, total and active fields.
 */
public static final class MixedMessageBuilder extends
        GeneratedMessageV3.Builder<MixedMessageBuilder> implements
        MixedMessageOrBuilder {

    public static final Descriptors.Descriptor
    getDescriptor() {
        return ProtoDescriptors.mixedMessageDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the shared accessor table to MixedMessage and this builder for reflective field
        // access.
        return ProtoDescriptors.mixedMessageFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        MixedMessage.class,
                        MixedMessageBuilder.class);
    }

    MixedMessageBuilder() {
        maybeForceBuilderInitialization();
    }

    private MixedMessageBuilder(
            GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
        // Empty body: no nested message fields need eager field builders.
        if (MixedMessage.alwaysUseFieldBuilders) {
        }
    }

    @Override
    public MixedMessageBuilder clear() {
        super.clear();
        // Each field returns to its proto3 default: zero, empty string and false.
        count = 0;

        label = "";

        total = 0;

        active = false;

        return this;
    }

    @Override
    public Descriptors.Descriptor
    getDescriptorForType() {
        return ProtoDescriptors.mixedMessageDescriptor;
    }

    @Override
    public MixedMessage getDefaultInstanceForType() {
        return MixedMessage.getDefaultInstance();
    }

    @Override
    public MixedMessage build() {
        MixedMessage result = buildPartial();
        if (!result.isInitialized()) {
            // Never throws, because isInitialized always returns true.
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public MixedMessage buildPartial() {
        MixedMessage result = new MixedMessage(this);
        result.count = count;
        // Copies label in whichever form it currently holds, String or ByteString.
        result.label = label;
        result.total = total;
        result.active = active;
        onBuilt();
        return result;
    }

    @Override
    public MixedMessageBuilder clone() {
        return super.clone();
    }

    @Override
    public MixedMessageBuilder setField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.setField(field, value);
    }

    @Override
    public MixedMessageBuilder clearField(
            Descriptors.FieldDescriptor field) {
        return super.clearField(field);
    }

    @Override
    public MixedMessageBuilder clearOneof(
            Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
    }

    @Override
    public MixedMessageBuilder setRepeatedField(
            Descriptors.FieldDescriptor field,
            int index, Object value) {
        return super.setRepeatedField(field, index, value);
    }

    @Override
    public MixedMessageBuilder addRepeatedField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.addRepeatedField(field, value);
    }

    @Override
    public MixedMessageBuilder mergeFrom(Message other) {
        if (other instanceof MixedMessage) {
            return mergeMixedMessage((MixedMessage) other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public MixedMessageBuilder mergeMixedMessage(MixedMessage value) {
        // Merging the default instance returns early with no change notification.
        if (value == MixedMessage.getDefaultInstance()) return this;
        // Each field is merged only when it differs from its default. For example, merging count
        // 0, label "x", total 5 and active false into a builder keeps its count and active and
        // replaces only label and total.
        if (value.getCount() != 0) {
            setCount(value.getCount());
        }
        if (!value.getLabel().isEmpty()) {
            // Copies the raw field directly, keeping its current String or ByteString form.
            label = value.label;
            onChanged();
        }
        if (value.getTotal() != 0) {
            setTotal(value.getTotal());
        }
        if (value.getActive()) {
            setActive(value.getActive());
        }
        onChanged();
        return this;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public MixedMessageBuilder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        MixedMessage parsedMessage = null;
        try {
            parsedMessage = MixedMessage.PARSER
                    .parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            // Any partially parsed message is merged in the finally block before the error
            // propagates.
            parsedMessage = (MixedMessage) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeMixedMessage(parsedMessage);
            }
        }
        return this;
    }

    private int count;

    /**
     * @return The count.
     */
    @Override
    public int getCount() {
        return count;
    }

    /**
     * @param value The count to set.
     * @return This builder for chaining.
     */
    public MixedMessageBuilder setCount(int value) {

        count = value;
        onChanged();
        return this;
    }

    /**
     * @return This builder for chaining.
     */
    public MixedMessageBuilder clearCount() {

        count = 0;
        onChanged();
        return this;
    }

    // Held either as a String or as its UTF-8 bytes, converted lazily on access.
    private Object label = "";

    /**
     * @return The label.
     */
    @Override
    public String getLabel() {
        Object ref = label;
        // Decodes stored UTF-8 bytes and caches the String for later reads.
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
        if (ref instanceof String) {
            // Encodes to UTF-8 and caches the bytes, replacing the stored String form.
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
    public MixedMessageBuilder setLabel(
            String value) {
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
    public MixedMessageBuilder clearLabel() {

        label = MixedMessage.getDefaultInstance().getLabel();
        onChanged();
        return this;
    }

    /**
     * @param value The bytes for label to set.
     * @return This builder for chaining.
     */
    public MixedMessageBuilder setLabelBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects byte strings that are not valid UTF-8 before storing them.
        MixedMessage.checkByteStringIsUtf8(value);

        label = value;
        onChanged();
        return this;
    }

    private int total;

    /**
     * @return The total.
     */
    @Override
    public int getTotal() {
        return total;
    }

    /**
     * @param value The total to set.
     * @return This builder for chaining.
     */
    public MixedMessageBuilder setTotal(int value) {

        total = value;
        onChanged();
        return this;
    }

    /**
     * @return This builder for chaining.
     */
    public MixedMessageBuilder clearTotal() {

        total = 0;
        onChanged();
        return this;
    }

    private boolean active;

    /**
     * @return The active.
     */
    @Override
    public boolean getActive() {
        return active;
    }

    /**
     * @param value The active to set.
     * @return This builder for chaining.
     */
    public MixedMessageBuilder setActive(boolean value) {

        active = value;
        onChanged();
        return this;
    }

    /**
     * @return This builder for chaining.
     */
    public MixedMessageBuilder clearActive() {

        active = false;
        onChanged();
        return this;
    }

    @Override
    public final MixedMessageBuilder setUnknownFields(
            final UnknownFieldSet unknownFields) {
        // Unknown fields are discarded rather than kept.
        return this;
    }

    @Override
    public final MixedMessageBuilder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }

}
}
