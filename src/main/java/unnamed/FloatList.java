package unnamed;

import com.google.protobuf.AbstractMessageLite;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The FloatList message, with its builder FloatListBuilder nested in it.
 */
public final class FloatList extends GeneratedMessageV3 implements FloatListOrBuilder {
    private int bitField0_;
    private int tag;
    private List<Float> values;

    private FloatList(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private FloatList() {
        values = Collections.emptyList();
    }

    private FloatList(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 8:
                        tag = input.readInt32();
                        break;
                    case 21:
                        values = ProtoSchema.add(values, input.readFloat());
                        break;
                    case 18:
                        values = ProtoSchema.readPackedFloat(input, values);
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
        } finally {
            values = Collections.unmodifiableList(values);
        }
    }

    public static final Parser<FloatList> PARSER = new AbstractParser<FloatList>() {
        @Override
        public FloatList parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new FloatList(input, registry);
        }
    };

    private static final FloatList DEFAULT_INSTANCE = new FloatList();

    public static FloatList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public FloatList getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static FloatList parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<FloatList> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ConfigProto.FLOAT_LIST_DESCRIPTOR;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.FLOAT_LIST_FIELD_ACCESSOR_TABLE
                .ensureFieldAccessorsInitialized(FloatList.class, FloatListBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static FloatListBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static FloatListBuilder newBuilder(FloatList prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public FloatListBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public FloatListBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new FloatListBuilder() : new FloatListBuilder().mergeFrom(this);
    }

    @Override
    protected FloatListBuilder newBuilderForType(BuilderParent parent) {
        return new FloatListBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (tag != 0) {
            output.writeInt32(1, tag);
        }
        ProtoSchema.writePackedFloat(output, 2, values);
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (tag != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(1, tag);
        }
        serializedSize += ProtoSchema.packedFloatSize(2, values);
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public int getTag() {
        return tag;
    }

    public List<Float> getValuesList() {
        return values;
    }

    public int getValuesCount() {
        return values.size();
    }

    public float getValues(int index) {
        return values.get(index);
    }

/**
 * Builder for FloatList with an int tag and a repeated float list; bit 0x2 of bitField0_ records
 * whether values is a private mutable copy.
 */
public static final class FloatListBuilder extends
        GeneratedMessageV3.Builder<FloatListBuilder> implements FloatListOrBuilder {
    public static final Descriptors.Descriptor
    getDescriptor() {
        return ConfigProto.FLOAT_LIST_DESCRIPTOR;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return ConfigProto.FLOAT_LIST_FIELD_ACCESSOR_TABLE
                .ensureFieldAccessorsInitialized(
                        FloatList.class, FloatListBuilder.class);
    }

    FloatListBuilder() {
        maybeForceBuilderInitialization();
    }

    private FloatListBuilder(
            GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
        if (FloatList.alwaysUseFieldBuilders) {
        }
    }
    @Override
    public FloatListBuilder clear() {
        super.clear();
        tag = 0;

        values = Collections.emptyList();
        // Clearing the bit marks the shared empty list as not owned, so the next mutation copies
        // it first.
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
    }

    @Override
    public Descriptors.Descriptor
    getDescriptorForType() {
        return ConfigProto.FLOAT_LIST_DESCRIPTOR;
    }

    @Override
    public FloatList getDefaultInstanceForType() {
        return FloatList.getDefaultInstance();
    }

    @Override
    public FloatList build() {
        FloatList result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public FloatList buildPartial() {
        FloatList result = new FloatList(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        result.tag = tag;
        // The owned list is wrapped read-only and handed to the message; the bit is cleared so
        // this builder copies again before any later change instead of altering the built message.
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            values = Collections.unmodifiableList(values);
            bitField0_ = (bitField0_ & ~0x00000002);
        }
        result.values = values;
        // The message gets no presence bits because neither field tracks presence.
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
    }

    @Override
    public FloatListBuilder clone() {
        return super.clone();
    }
    @Override
    public FloatListBuilder setField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.setField(field, value);
    }
    @Override
    public FloatListBuilder clearField(
            Descriptors.FieldDescriptor field) {
        return super.clearField(field);
    }
    @Override
    public FloatListBuilder clearOneof(
            Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
    }
    @Override
    public FloatListBuilder setRepeatedField(
            Descriptors.FieldDescriptor field,
            int index, Object value) {
        return super.setRepeatedField(field, index, value);
    }
    @Override
    public FloatListBuilder addRepeatedField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.addRepeatedField(field, value);
    }
    @Override
    public FloatListBuilder mergeFrom(Message other) {
        if (other instanceof FloatList) {
            return mergeFloatList((FloatList)other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public FloatListBuilder mergeFloatList(FloatList other) {
        if (other == FloatList.getDefaultInstance()) return this;
        if (other.getTag() != 0) {
            setTag(other.getTag());
        }
        // An empty source list leaves values untouched; otherwise its elements are appended after
        // any existing ones.
        if (!other.values.isEmpty()) {
            if (values.isEmpty()) {
                // With nothing local, the source list is shared without copying and the bit is
                // cleared, so a later add copies it first.
                values = other.values;
                bitField0_ = (bitField0_ & ~0x00000002);
            } else {
                ensureValuesIsMutable();
                values.addAll(other.values);
            }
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
    public FloatListBuilder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        FloatList parsedMessage = null;
        try {
            parsedMessage = FloatList.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (FloatList) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeFloatList(parsedMessage);
            }
        }
        return this;
    }
    private int bitField0_;

    private int tag;
    /**
     * @return The tag.
     */
    @Override
    public int getTag() {
        return tag;
    }
    /**
     * @param value The tag to set.
     * @return This builder for chaining.
     */
    public FloatListBuilder setTag(int value) {

        tag = value;
        onChanged();
        return this;
    }
    /**
     * @return This builder for chaining.
     */
    public FloatListBuilder clearTag() {

        tag = 0;
        onChanged();
        return this;
    }

    private List<Float> values = Collections.emptyList();
    /**
     * Copy-on-write: the first mutation after sharing or building copies the list, and later ones
     * reuse that copy while the bit stays set.
     */
    private void ensureValuesIsMutable() {
        if (!((bitField0_ & 0x00000002) == 0x00000002)) {
            values = new ArrayList<Float>(values);
            bitField0_ |= 0x00000002;
        }
    }
    /**
     * @return A list containing the values.
     */
    @Override
    public List<Float>
    getValuesList() {
        // Callers get a read-only view, so only the builder methods can change the list.
        return Collections.unmodifiableList(values);
    }
    /**
     * @return The count of values.
     */
    @Override
    public int getValuesCount() {
        return values.size();
    }
    /**
     * @param index The index of the element to return.
     * @return The values at the given index.
     */
    @Override
    public float getValues(int index) {
        return values.get(index);
    }
    /**
     * @param index The index to set the value at.
     * @param value The values to set.
     * @return This builder for chaining.
     */
    public FloatListBuilder setValues(
            int index, float value) {
        ensureValuesIsMutable();
        values.set(index, value);
        onChanged();
        return this;
    }
    /**
     * @param value The values to add.
     * @return This builder for chaining.
     */
    public FloatListBuilder addValues(float value) {
        ensureValuesIsMutable();
        values.add(value);
        onChanged();
        return this;
    }
    /**
     * @param values The values to add.
     * @return This builder for chaining.
     */
    public FloatListBuilder addAllValues(
            Iterable<? extends Float> values) {
        ensureValuesIsMutable();
        // The shared helper appends every element; a null in the iterable is expected to be
        // rejected there.
        AbstractMessageLite.Builder.addAll(
                values, this.values);
        onChanged();
        return this;
    }
    /**
     * @return This builder for chaining.
     */
    public FloatListBuilder clearValues() {
        // Resets to the shared empty list instead of clearing in place, since the current list may
        // belong to a built message.
        values = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000002);
        onChanged();
        return this;
    }
    @Override
    public final FloatListBuilder setUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }

    @Override
    public final FloatListBuilder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }
}
}
