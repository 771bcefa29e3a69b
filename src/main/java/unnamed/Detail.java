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
 * The Detail message, with its builder IntPairBuilder nested in it.
 */
public final class Detail extends GeneratedMessageV3 implements IntPairOrBuilder {
    private int first;
    private int second;

    private Detail(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Detail() {
    }

    private Detail(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 8:
                        first = input.readInt32();
                        break;
                    case 16:
                        second = input.readInt32();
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

    public static final Parser<Detail> PARSER = new AbstractParser<Detail>() {
        @Override
        public Detail parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Detail(input, registry);
        }
    };

    private static final Detail DEFAULT_INSTANCE = new Detail();

    public static Detail getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Detail getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Detail parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Detail> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ProtoDescriptors.detailDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.detailFieldAccessorTable
                .ensureFieldAccessorsInitialized(Detail.class, IntPairBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static IntPairBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static IntPairBuilder newBuilder(Detail prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public IntPairBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public IntPairBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new IntPairBuilder() : new IntPairBuilder().mergeFrom(this);
    }

    @Override
    protected IntPairBuilder newBuilderForType(BuilderParent parent) {
        return new IntPairBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (first != 0) {
            output.writeInt32(1, first);
        }
        if (second != 0) {
            output.writeInt32(2, second);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (first != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(1, first);
        }
        if (second != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(2, second);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

/**
 * Builder for Detail with two int fields, where zero means unset.
 */
public static final class IntPairBuilder extends
        GeneratedMessageV3.Builder<IntPairBuilder> implements
        IntPairOrBuilder {
    public static final Descriptors.Descriptor
    getDescriptor() {
        return ProtoDescriptors.detailDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return ProtoDescriptors.detailFieldAccessorTable.ensureFieldAccessorsInitialized(
                Detail.class, IntPairBuilder.class);
    }

    IntPairBuilder() {
        maybeForceBuilderInitialization();
    }

    private IntPairBuilder(
            GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
        if (Detail.alwaysUseFieldBuilders) {
        }
    }

    @Override
    public IntPairBuilder clear() {
        super.clear();
        first = 0;

        second = 0;

        return this;
    }

    @Override
    public Descriptors.Descriptor
    getDescriptorForType() {
        return ProtoDescriptors.detailDescriptor;
    }

    @Override
    public Detail getDefaultInstanceForType() {
        return Detail.getDefaultInstance();
    }

    @Override
    public Detail build() {
        Detail result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public Detail buildPartial() {
        Detail result = new Detail(this);
        result.first = first;
        result.second = second;
        onBuilt();
        return result;
    }

    @Override
    public IntPairBuilder clone() {
        return super.clone();
    }

    @Override
    public IntPairBuilder setField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.setField(field, value);
    }

    @Override
    public IntPairBuilder clearField(
            Descriptors.FieldDescriptor field) {
        return super.clearField(field);
    }

    @Override
    public IntPairBuilder clearOneof(
            Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
    }

    @Override
    public IntPairBuilder setRepeatedField(
            Descriptors.FieldDescriptor field,
            int index, Object value) {
        return super.setRepeatedField(field, index, value);
    }

    @Override
    public IntPairBuilder addRepeatedField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.addRepeatedField(field, value);
    }

    @Override
    public IntPairBuilder mergeFrom(Message other) {
        if (other instanceof Detail) {
            return mergePair((Detail) other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    /**
     * Zero fields in other are skipped; for example merging first 0, second 4 onto first 2, second
     * 1 gives first 2, second 4.
     */
    public IntPairBuilder mergePair(Detail other) {
        if (other == Detail.getDefaultInstance()) return this;
        if (other.getFirst() != 0) {
            setFirst(other.getFirst());
        }
        if (other.getSecond() != 0) {
            setSecond(other.getSecond());
        }
        onChanged();
        return this;
    }

    /**
     * Always true, as Detail has no required fields.
     */
    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public IntPairBuilder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        // Even on a parse error, the fields read so far are merged before the exception leaves.
        Detail parsedMessage = null;
        try {
            parsedMessage = Detail.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (Detail) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergePair(parsedMessage);
            }
        }
        return this;
    }

    private int first;

    @Override
    public int getFirst() {
        return first;
    }

    public IntPairBuilder setFirst(int value) {

        first = value;
        onChanged();
        return this;
    }

    public IntPairBuilder clearFirst() {

        first = 0;
        onChanged();
        return this;
    }

    private int second;

    @Override
    public int getSecond() {
        return second;
    }

    public IntPairBuilder setSecond(int value) {

        second = value;
        onChanged();
        return this;
    }

    public IntPairBuilder clearSecond() {

        second = 0;
        onChanged();
        return this;
    }

    /**
     * Unknown fields are discarded, not stored.
     */
    @Override
    public final IntPairBuilder setUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }

    @Override
    public final IntPairBuilder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }
}
}
