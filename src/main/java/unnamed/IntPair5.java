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
 * The IntPair5 message, with its builder IntPair5Builder nested in it.
 */
public final class IntPair5 extends GeneratedMessageV3 implements IntPair5OrBuilder {
    private int first_;
    private int second_;

    private IntPair5(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private IntPair5() {
    }

    private IntPair5(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 8:
                        first_ = input.readInt32();
                        break;
                    case 16:
                        second_ = input.readInt32();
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

    public static final Parser<IntPair5> PARSER = new AbstractParser<IntPair5>() {
        @Override
        public IntPair5 parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new IntPair5(input, registry);
        }
    };

    private static final IntPair5 DEFAULT_INSTANCE = new IntPair5();

    public static IntPair5 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public IntPair5 getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static IntPair5 parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<IntPair5> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ConfigProto.INT_PAIR5_DESCRIPTOR;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.INT_PAIR5_FIELD_ACCESSOR_TABLE
                .ensureFieldAccessorsInitialized(IntPair5.class, IntPair5Builder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static IntPair5Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static IntPair5Builder newBuilder(IntPair5 prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public IntPair5Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public IntPair5Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new IntPair5Builder() : new IntPair5Builder().mergeFrom(this);
    }

    @Override
    protected IntPair5Builder newBuilderForType(BuilderParent parent) {
        return new IntPair5Builder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (first_ != 0) {
            output.writeInt32(1, first_);
        }
        if (second_ != 0) {
            output.writeInt32(2, second_);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (first_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(1, first_);
        }
        if (second_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(2, second_);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public int getFirst() {
        return first_;
    }

    public int getSecond() {
        return second_;
    }

/**
 * Builder for IntPair5 holding two ints, first and second.
 */
public static final class IntPair5Builder extends
        GeneratedMessageV3.Builder<IntPair5Builder> implements
		IntPair5OrBuilder {
    public static final Descriptors.Descriptor
    getDescriptor() {
        return ConfigProto.INT_PAIR5_DESCRIPTOR;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return ConfigProto.INT_PAIR5_FIELD_ACCESSOR_TABLE
                .ensureFieldAccessorsInitialized(
                        IntPair5.class, IntPair5Builder.class);
    }

    IntPair5Builder() {
        maybeForceBuilderInitialization();
    }

    private IntPair5Builder(
            GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
        if (IntPair5.alwaysUseFieldBuilders) {
        }
    }
    @Override
    public IntPair5Builder clear() {
        super.clear();
        first_ = 0;

        second_ = 0;

        return this;
    }

    @Override
    public Descriptors.Descriptor
    getDescriptorForType() {
        return ConfigProto.INT_PAIR5_DESCRIPTOR;
    }

    @Override
    public IntPair5 getDefaultInstanceForType() {
        return IntPair5.getDefaultInstance();
    }

    @Override
    public IntPair5 build() {
        IntPair5 result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public IntPair5 buildPartial() {
        IntPair5 result = new IntPair5(this);
        result.first_ = first_;
        result.second_ = second_;
        onBuilt();
        return result;
    }

    @Override
    public IntPair5Builder clone() {
        return super.clone();
    }
    @Override
    public IntPair5Builder setField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.setField(field, value);
    }
    @Override
    public IntPair5Builder clearField(
            Descriptors.FieldDescriptor field) {
        return super.clearField(field);
    }
    @Override
    public IntPair5Builder clearOneof(
            Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
    }
    @Override
    public IntPair5Builder setRepeatedField(
            Descriptors.FieldDescriptor field,
            int index, Object value) {
        return super.setRepeatedField(field, index, value);
    }
    @Override
    public IntPair5Builder addRepeatedField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.addRepeatedField(field, value);
    }
    @Override
    public IntPair5Builder mergeFrom(Message other) {
        if (other instanceof IntPair5) {
            return mergeOther((IntPair5)other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    /**
     * Zero is the proto3 default, so a zero field in the source never overwrites a nonzero value
     * here.
     */
    public IntPair5Builder mergeOther(IntPair5 other) {
        // The default instance has both fields zero and would add nothing.
        if (other == IntPair5.getDefaultInstance()) return this;
        if (other.getFirst() != 0) {
            setFirst(other.getFirst());
        }
        if (other.getSecond() != 0) {
            setSecond(other.getSecond());
        }
        this.onChanged();
        return this;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    /**
     * Merges a parsed IntPair5. A partly parsed message is merged before the parse error is
     * thrown.
     */
    @Override
    public IntPair5Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        IntPair5 parsedMessage = null;
        try {
            parsedMessage = IntPair5.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (IntPair5) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeOther(parsedMessage);
            }
        }
        return this;
    }

    private int first_;
    @Override
    public int getFirst() {
        return first_;
    }
    public IntPair5Builder setFirst(int value) {

        first_ = value;
        onChanged();
        return this;
    }
    public IntPair5Builder clearFirst() {

        first_ = 0;
        onChanged();
        return this;
    }

    private int second_;
    @Override
    public int getSecond() {
        return second_;
    }
    public IntPair5Builder setSecond(int value) {

        second_ = value;
        onChanged();
        return this;
    }
    public IntPair5Builder clearSecond() {

        second_ = 0;
        onChanged();
        return this;
    }
    /**
     * Unknown fields are ignored, not kept.
     */
    @Override
    public final IntPair5Builder setUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }

    @Override
    public final IntPair5Builder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }
}
}
