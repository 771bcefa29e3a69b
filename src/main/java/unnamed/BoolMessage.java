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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * The BoolMessage message, with its builder BoolMessageBuilder nested in it.
 */
public final class BoolMessage extends GeneratedMessageV3 implements BoolMessageOrBuilder {
    private boolean enabled;

    private BoolMessage(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private BoolMessage() {
    }

    private BoolMessage(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 8:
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

    public static final Parser<BoolMessage> PARSER = new AbstractParser<BoolMessage>() {
        @Override
        public BoolMessage parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new BoolMessage(input, registry);
        }
    };

    private static final BoolMessage DEFAULT_INSTANCE = new BoolMessage();

    public static BoolMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public BoolMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static BoolMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<BoolMessage> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ProtoDescriptors.boolMessageDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.boolMessageFieldAccessorTable
                .ensureFieldAccessorsInitialized(BoolMessage.class, BoolMessageBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static BoolMessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static BoolMessageBuilder newBuilder(BoolMessage prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public BoolMessageBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public BoolMessageBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new BoolMessageBuilder() : new BoolMessageBuilder().mergeFrom(this);
    }

    @Override
    protected BoolMessageBuilder newBuilderForType(BuilderParent parent) {
        return new BoolMessageBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (enabled) {
            output.writeBool(1, enabled);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (enabled) {
            serializedSize += CodedOutputStream.computeBoolSize(1, enabled);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public boolean getEnabled() {
        return enabled;
    }

/**
 * Builder for BoolMessage messages with a single enabled flag.
 */
public static final class BoolMessageBuilder extends
        GeneratedMessageV3.Builder<BoolMessageBuilder> implements
        BoolMessageOrBuilder {

    public static final Descriptors.Descriptor
    getDescriptor() {
        return ProtoDescriptors.boolMessageDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the shared accessor table to BoolMessage and this builder for reflective field
        // access.
        return ProtoDescriptors.boolMessageFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        BoolMessage.class,
                        BoolMessageBuilder.class);
    }

    BoolMessageBuilder() {
        maybeForceBuilderInitialization();
    }

    private BoolMessageBuilder(
            GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
        // Empty body: no nested message fields need eager field builders.
        if (BoolMessage.alwaysUseFieldBuilders) {
        }
    }

    @Override
    public BoolMessageBuilder clear() {
        super.clear();
        enabled = false;

        return this;
    }

    @Override
    public Descriptors.Descriptor
    getDescriptorForType() {
        return ProtoDescriptors.boolMessageDescriptor;
    }

    @Override
    public BoolMessage getDefaultInstanceForType() {
        return BoolMessage.getDefaultInstance();
    }

    @Override
    public BoolMessage build() {
        BoolMessage result = buildPartial();
        // Never throws, because isInitialized always returns true.
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public BoolMessage buildPartial() {
        BoolMessage result = new BoolMessage(this);
        result.enabled = enabled;
        onBuilt();
        return result;
    }

    @Override
    public BoolMessageBuilder clone() {
        return super.clone();
    }

    @Override
    public BoolMessageBuilder setField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.setField(field, value);
    }

    @Override
    public BoolMessageBuilder clearField(
            Descriptors.FieldDescriptor field) {
        return super.clearField(field);
    }

    @Override
    public BoolMessageBuilder clearOneof(
            Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
    }

    @Override
    public BoolMessageBuilder setRepeatedField(
            Descriptors.FieldDescriptor field,
            int index, Object value) {
        return super.setRepeatedField(field, index, value);
    }

    @Override
    public BoolMessageBuilder addRepeatedField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.addRepeatedField(field, value);
    }

    @Override
    public BoolMessageBuilder mergeFrom(Message other) {
        if (other instanceof BoolMessage) {
            return mergeBoolMessage((BoolMessage) other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public BoolMessageBuilder mergeBoolMessage(BoolMessage value) {
        // Merging the default instance returns early with no change notification.
        if (value == BoolMessage.getDefaultInstance()) return this;
        // Only true is merged, so merging a message with enabled false never turns a set flag off.
        if (value.getEnabled()) {
            setEnabled(value.getEnabled());
        }
        onChanged();
        return this;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public BoolMessageBuilder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        BoolMessage parsedMessage = null;
        try {
            parsedMessage = BoolMessage.PARSER
                    .parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            // The partially parsed message is merged in the finally block before the IOException
            // is rethrown.
            parsedMessage = (BoolMessage) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeBoolMessage(parsedMessage);
            }
        }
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
    public BoolMessageBuilder setEnabled(boolean value) {

        enabled = value;
        onChanged();
        return this;
    }

    /**
     * @return This builder for chaining.
     */
    public BoolMessageBuilder clearEnabled() {

        enabled = false;
        onChanged();
        return this;
    }

    @Override
    public final BoolMessageBuilder setUnknownFields(
            final UnknownFieldSet unknownFields) {
        // Unknown fields are discarded rather than kept.
        return this;
    }

    @Override
    public final BoolMessageBuilder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }

}
}
