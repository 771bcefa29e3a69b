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
 * The DoublePair message, with its builder DoublePairBuilder nested in it.
 */
public final class DoublePair extends GeneratedMessageV3 implements DoublePairOrBuilder {
    private double first;
    private double second;

    private DoublePair(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private DoublePair() {
    }

    private DoublePair(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 9:
                        first = input.readDouble();
                        break;
                    case 17:
                        second = input.readDouble();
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

    public static final Parser<DoublePair> PARSER = new AbstractParser<DoublePair>() {
        @Override
        public DoublePair parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new DoublePair(input, registry);
        }
    };

    private static final DoublePair DEFAULT_INSTANCE = new DoublePair();

    public static DoublePair getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public DoublePair getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static DoublePair parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<DoublePair> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ProtoDescriptors.doublePairDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.doublePairFieldAccessorTable
                .ensureFieldAccessorsInitialized(DoublePair.class, DoublePairBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static DoublePairBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static DoublePairBuilder newBuilder(DoublePair prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public DoublePairBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public DoublePairBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new DoublePairBuilder() : new DoublePairBuilder().mergeFrom(this);
    }

    @Override
    protected DoublePairBuilder newBuilderForType(BuilderParent parent) {
        return new DoublePairBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (Double.doubleToRawLongBits(first) != 0) {
            output.writeDouble(1, first);
        }
        if (Double.doubleToRawLongBits(second) != 0) {
            output.writeDouble(2, second);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (Double.doubleToRawLongBits(first) != 0) {
            serializedSize += CodedOutputStream.computeDoubleSize(1, first);
        }
        if (Double.doubleToRawLongBits(second) != 0) {
            serializedSize += CodedOutputStream.computeDoubleSize(2, second);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public double getFirst() {
        return first;
    }

    public double getSecond() {
        return second;
    }

/**
 * Builder for DoublePair messages holding two double fields, first and second.
 */
public static final class DoublePairBuilder extends
        GeneratedMessageV3.Builder<DoublePairBuilder> implements
        DoublePairOrBuilder {

    public static final Descriptors.Descriptor
    getDescriptor() {
        return ProtoDescriptors.doublePairDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the shared accessor table to DoublePair and this builder for reflective field
        // access.
        return ProtoDescriptors.doublePairFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        DoublePair.class,
                        DoublePairBuilder.class);
    }

    DoublePairBuilder() {
        maybeForceBuilderInitialization();
    }

    private DoublePairBuilder(
            GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
        // Empty body: no nested message fields need eager field builders.
        if (DoublePair.alwaysUseFieldBuilders) {
        }
    }

    @Override
    public DoublePairBuilder clear() {
        super.clear();
        // Both fields reset to 0.0, the proto3 default, so a cleared builder matches the default
        // instance.
        first = 0D;

        second = 0D;

        return this;
    }

    @Override
    public Descriptors.Descriptor
    getDescriptorForType() {
        return ProtoDescriptors.doublePairDescriptor;
    }

    @Override
    public DoublePair getDefaultInstanceForType() {
        return DoublePair.getDefaultInstance();
    }

    @Override
    public DoublePair build() {
        DoublePair result = buildPartial();
        // Never throws, because isInitialized always returns true.
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public DoublePair buildPartial() {
        DoublePair result = new DoublePair(this);
        result.first = first;
        result.second = second;
        onBuilt();
        return result;
    }

    @Override
    public DoublePairBuilder clone() {
        return super.clone();
    }

    @Override
    public DoublePairBuilder setField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.setField(field, value);
    }

    @Override
    public DoublePairBuilder clearField(
            Descriptors.FieldDescriptor field) {
        return super.clearField(field);
    }

    @Override
    public DoublePairBuilder clearOneof(
            Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
    }

    @Override
    public DoublePairBuilder setRepeatedField(
            Descriptors.FieldDescriptor field,
            int index, Object value) {
        return super.setRepeatedField(field, index, value);
    }

    @Override
    public DoublePairBuilder addRepeatedField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.addRepeatedField(field, value);
    }

    @Override
    public DoublePairBuilder mergeFrom(Message other) {
        if (other instanceof DoublePair) {
            return mergeDoublePair((DoublePair) other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public DoublePairBuilder mergeDoublePair(DoublePair value) {
        // Merging the default instance returns early with no change notification.
        if (value == DoublePair.getDefaultInstance()) return this;
        // Only nonzero values overwrite: merging first = 0.0 keeps the existing value, while -0.0
        // compares equal to 0.0 and is skipped too.
        if (value.getFirst() != 0D) {
            setFirst(value.getFirst());
        }
        if (value.getSecond() != 0D) {
            setSecond(value.getSecond());
        }
        onChanged();
        return this;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public DoublePairBuilder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        DoublePair parsedMessage = null;
        try {
            parsedMessage = DoublePair.PARSER
                    .parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            // The partially parsed message is merged in the finally block before the error is
            // rethrown.
            parsedMessage = (DoublePair) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeDoublePair(parsedMessage);
            }
        }
        return this;
    }

    private double first;

    /**
     * @return The first.
     */
    @Override
    public double getFirst() {
        return first;
    }

    /**
     * @param value The first to set.
     * @return This builder for chaining.
     */
    public DoublePairBuilder setFirst(double value) {

        first = value;
        onChanged();
        return this;
    }

    /**
     * @return This builder for chaining.
     */
    public DoublePairBuilder clearFirst() {

        first = 0D;
        onChanged();
        return this;
    }

    private double second;

    /**
     * @return The second.
     */
    @Override
    public double getSecond() {
        return second;
    }

    /**
     * @param value The second to set.
     * @return This builder for chaining.
     */
    public DoublePairBuilder setSecond(double value) {

        second = value;
        onChanged();
        return this;
    }

    /**
     * @return This builder for chaining.
     */
    public DoublePairBuilder clearSecond() {

        second = 0D;
        onChanged();
        return this;
    }

    @Override
    public final DoublePairBuilder setUnknownFields(
            final UnknownFieldSet unknownFields) {
        // Unknown fields are discarded rather than kept.
        return this;
    }

    @Override
    public final DoublePairBuilder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }

}
}
