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
 * The IntRange message, with its builder IntRangeBuilder nested in it.
 */
public final class IntRange extends GeneratedMessageV3 implements IntRangeOrBuilder {
    private int minValue;
    private int maxValue;

    private IntRange(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private IntRange() {
    }

    private IntRange(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 8:
                        minValue = input.readInt32();
                        break;
                    case 16:
                        maxValue = input.readInt32();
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

    public static final Parser<IntRange> PARSER = new AbstractParser<IntRange>() {
        @Override
        public IntRange parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new IntRange(input, registry);
        }
    };

    private static final IntRange DEFAULT_INSTANCE = new IntRange();

    public static IntRange getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public IntRange getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static IntRange parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<IntRange> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ProtoDescriptors.entry2Descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.entry2FieldAccessorTable
                .ensureFieldAccessorsInitialized(IntRange.class, IntRangeBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static IntRangeBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static IntRangeBuilder newBuilder(IntRange prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public IntRangeBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public IntRangeBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new IntRangeBuilder() : new IntRangeBuilder().mergeFrom(this);
    }

    @Override
    protected IntRangeBuilder newBuilderForType(BuilderParent parent) {
        return new IntRangeBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (minValue != 0) {
            output.writeInt32(1, minValue);
        }
        if (maxValue != 0) {
            output.writeInt32(2, maxValue);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (minValue != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(1, minValue);
        }
        if (maxValue != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(2, maxValue);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

/**
 * Builder for IntRange with two int fields; zero means unset, and no check ties minValue to
 * maxValue.
 */
public static final class IntRangeBuilder extends
        GeneratedMessageV3.Builder<IntRangeBuilder> implements
        IntRangeOrBuilder {
    public static final Descriptors.Descriptor
    getDescriptor() {
        return ProtoDescriptors.entry2Descriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return ProtoDescriptors.entry2FieldAccessorTable.ensureFieldAccessorsInitialized(
                IntRange.class, IntRangeBuilder.class);
    }

    IntRangeBuilder() {
        maybeForceBuilderInitialization();
    }

    private IntRangeBuilder(
            GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
        if (IntRange.alwaysUseFieldBuilders) {
        }
    }

    @Override
    public IntRangeBuilder clear() {
        super.clear();
        minValue = 0;

        maxValue = 0;

        return this;
    }

    @Override
    public Descriptors.Descriptor
    getDescriptorForType() {
        return ProtoDescriptors.entry2Descriptor;
    }

    @Override
    public IntRange getDefaultInstanceForType() {
        return IntRange.getDefaultInstance();
    }

    @Override
    public IntRange build() {
        IntRange result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public IntRange buildPartial() {
        IntRange result = new IntRange(this);
        result.minValue = minValue;
        result.maxValue = maxValue;
        onBuilt();
        return result;
    }

    @Override
    public IntRangeBuilder clone() {
        return super.clone();
    }

    @Override
    public IntRangeBuilder setField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.setField(field, value);
    }

    @Override
    public IntRangeBuilder clearField(
            Descriptors.FieldDescriptor field) {
        return super.clearField(field);
    }

    @Override
    public IntRangeBuilder clearOneof(
            Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
    }

    @Override
    public IntRangeBuilder setRepeatedField(
            Descriptors.FieldDescriptor field,
            int index, Object value) {
        return super.setRepeatedField(field, index, value);
    }

    @Override
    public IntRangeBuilder addRepeatedField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.addRepeatedField(field, value);
    }

    @Override
    public IntRangeBuilder mergeFrom(Message other) {
        if (other instanceof IntRange) {
            return mergeRange((IntRange) other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    /**
     * A zero in other never overwrites; for example merging min 0, max 9 onto min 3, max 5 gives
     * min 3, max 9.
     */
    public IntRangeBuilder mergeRange(IntRange other) {
        if (other == IntRange.getDefaultInstance()) return this;
        if (other.getMinValue() != 0) {
            setMinValue(other.getMinValue());
        }
        if (other.getMaxValue() != 0) {
            setMaxValue(other.getMaxValue());
        }
        onChanged();
        return this;
    }

    @Override
    public final boolean isInitialized() {
        // No required fields, so build() never fails its initialization check.
        return true;
    }

    @Override
    public IntRangeBuilder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        // Partial data read before a parse failure is still merged, in the finally block, before
        // the exception is rethrown.
        IntRange parsedMessage = null;
        try {
            parsedMessage = IntRange.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (IntRange) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeRange(parsedMessage);
            }
        }
        return this;
    }

    private int minValue;

    @Override
    public int getMinValue() {
        return minValue;
    }

    public IntRangeBuilder setMinValue(int value) {

        minValue = value;
        onChanged();
        return this;
    }

    public IntRangeBuilder clearMinValue() {

        minValue = 0;
        onChanged();
        return this;
    }

    private int maxValue;

    @Override
    public int getMaxValue() {
        return maxValue;
    }

    public IntRangeBuilder setMaxValue(int value) {

        maxValue = value;
        onChanged();
        return this;
    }

    public IntRangeBuilder clearMaxValue() {

        maxValue = 0;
        onChanged();
        return this;
    }

    /**
     * Unknown fields are dropped instead of kept.
     */
    @Override
    public final IntRangeBuilder setUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }

    @Override
    public final IntRangeBuilder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }
}
}
