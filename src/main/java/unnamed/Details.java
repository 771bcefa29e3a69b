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

import java.io.IOException;

/**
 * The Details message, with its builder DetailsBuilder nested in it.
 */
public final class Details extends GeneratedMessageV3 implements DetailsOrBuilder {
    private int min_;
    private int max_;

    private Details(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Details() {
    }

    private Details(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 8:
                        min_ = input.readInt32();
                        break;
                    case 16:
                        max_ = input.readInt32();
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

    public static final Parser<Details> PARSER = new AbstractParser<Details>() {
        @Override
        public Details parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Details(input, registry);
        }
    };

    private static final Details DEFAULT_INSTANCE = new Details();

    public static Details getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Details getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Details parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Details> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ProtoDescriptors.detailsDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.detailsFieldAccessorTable
                .ensureFieldAccessorsInitialized(Details.class, DetailsBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static DetailsBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static DetailsBuilder newBuilder(Details prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public DetailsBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public DetailsBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new DetailsBuilder() : new DetailsBuilder().mergeFrom(this);
    }

    @Override
    protected DetailsBuilder newBuilderForType(BuilderParent parent) {
        return new DetailsBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (min_ != 0) {
            output.writeInt32(1, min_);
        }
        if (max_ != 0) {
            output.writeInt32(2, max_);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (min_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(1, min_);
        }
        if (max_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(2, max_);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public int getMin() {
        return min_;
    }

    public int getMax() {
        return max_;
    }

/**
 * Builder for Details, holding the int fields min and max; no ordering between them is enforced.
 */
public static final class DetailsBuilder extends
        com.google.protobuf.GeneratedMessageV3.Builder<DetailsBuilder> implements DetailsOrBuilder {

    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        return ProtoDescriptors.detailsDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return ProtoDescriptors.detailsFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Details.class, DetailsBuilder.class);
    }

    DetailsBuilder() {
        maybeForceBuilderInitialization();
    }

    private DetailsBuilder(
            GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
        if (Details.alwaysUseFieldBuilders) {
        }
    }

    @Override
    public DetailsBuilder clear() {
        super.clear();
        min_ = 0;

        max_ = 0;

        return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
    getDescriptorForType() {
        return ProtoDescriptors.detailsDescriptor;
    }

    @Override
    public Details getDefaultInstanceForType() {
        return Details.getDefaultInstance();
    }

    @Override
    public Details build() {
        Details result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public Details buildPartial() {
        Details result = new Details(this);
        result.min_ = min_;
        result.max_ = max_;
        onBuilt();
        return result;
    }

    @Override
    public DetailsBuilder clone() {
        return super.clone();
    }

    @Override
    public DetailsBuilder setField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            Object value) {
        return super.setField(field, value);
    }

    @Override
    public DetailsBuilder clearField(
            com.google.protobuf.Descriptors.FieldDescriptor field) {
        return super.clearField(field);
    }

    @Override
    public DetailsBuilder clearOneof(
            com.google.protobuf.Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
    }

    @Override
    public DetailsBuilder setRepeatedField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            int index, Object value) {
        return super.setRepeatedField(field, index, value);
    }

    @Override
    public DetailsBuilder addRepeatedField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            Object value) {
        return super.addRepeatedField(field, value);
    }

    @Override
    public DetailsBuilder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof Details) {
            return mergeRange((Details) other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public DetailsBuilder mergeRange(Details other) {
        // The shared default instance carries nothing to merge, so the method returns at once.
        if (other == Details.getDefaultInstance()) return this;
        // Zero counts as unset: merging a range whose min or max is 0 keeps this builder's value
        // for that bound.
        if (other.getMin() != 0) {
            setMin(other.getMin());
        }
        if (other.getMax() != 0) {
            setMax(other.getMax());
        }
        onChanged();
        return this;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public DetailsBuilder mergeFrom(
            CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        Details parsedMessage = null;
        try {
            // The parsed message is merged rather than assigned, so bounds the input omits keep
            // their current values.
            parsedMessage = Details.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            // A partial parse is still merged by the finally block before the IOException is
            // rethrown.
            parsedMessage = (Details) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeRange(parsedMessage);
            }
        }
        return this;
    }

    private int min_;

    @Override
    public int getMin() {
        return min_;
    }

    public DetailsBuilder setMin(int value) {

        min_ = value;
        onChanged();
        return this;
    }

    public DetailsBuilder clearMin() {

        min_ = 0;
        onChanged();
        return this;
    }

    private int max_;

    @Override
    public int getMax() {
        return max_;
    }

    public DetailsBuilder setMax(int value) {

        max_ = value;
        onChanged();
        return this;
    }

    public DetailsBuilder clearMax() {

        max_ = 0;
        onChanged();
        return this;
    }

    /**
     * Unknown fields are ignored.
     */
    @Override
    public final DetailsBuilder setUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
        return this;
    }

    @Override
    public final DetailsBuilder mergeUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
        return this;
    }
}
}
