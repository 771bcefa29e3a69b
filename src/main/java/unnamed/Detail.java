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
 * The Detail message, with its builder DetailBuilder nested in it.
 */
public final class Detail extends GeneratedMessageV3 implements DetailOrBuilder {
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
                .ensureFieldAccessorsInitialized(Detail.class, DetailBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static DetailBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static DetailBuilder newBuilder(Detail prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public DetailBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public DetailBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new DetailBuilder() : new DetailBuilder().mergeFrom(this);
    }

    @Override
    protected DetailBuilder newBuilderForType(BuilderParent parent) {
        return new DetailBuilder(parent);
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
public static final class DetailBuilder extends
        GeneratedMessageV3.Builder<DetailBuilder> implements
        DetailOrBuilder {
    public static final Descriptors.Descriptor
    getDescriptor() {
        return ProtoDescriptors.detailDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return ProtoDescriptors.detailFieldAccessorTable.ensureFieldAccessorsInitialized(
                Detail.class, DetailBuilder.class);
    }

    DetailBuilder() {
        maybeForceBuilderInitialization();
    }

    private DetailBuilder(
            GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
        if (Detail.alwaysUseFieldBuilders) {
        }
    }

    @Override
    public DetailBuilder clear() {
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
    public DetailBuilder clone() {
        return super.clone();
    }

    @Override
    public DetailBuilder setField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.setField(field, value);
    }

    @Override
    public DetailBuilder clearField(
            Descriptors.FieldDescriptor field) {
        return super.clearField(field);
    }

    @Override
    public DetailBuilder clearOneof(
            Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
    }

    @Override
    public DetailBuilder setRepeatedField(
            Descriptors.FieldDescriptor field,
            int index, Object value) {
        return super.setRepeatedField(field, index, value);
    }

    @Override
    public DetailBuilder addRepeatedField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.addRepeatedField(field, value);
    }

    @Override
    public DetailBuilder mergeFrom(Message other) {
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
    public DetailBuilder mergePair(Detail other) {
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
    public DetailBuilder mergeFrom(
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

    public DetailBuilder setFirst(int value) {

        first = value;
        onChanged();
        return this;
    }

    public DetailBuilder clearFirst() {

        first = 0;
        onChanged();
        return this;
    }

    private int second;

    @Override
    public int getSecond() {
        return second;
    }

    public DetailBuilder setSecond(int value) {

        second = value;
        onChanged();
        return this;
    }

    public DetailBuilder clearSecond() {

        second = 0;
        onChanged();
        return this;
    }

    /**
     * Unknown fields are discarded, not stored.
     */
    @Override
    public final DetailBuilder setUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }

    @Override
    public final DetailBuilder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }
}
}
