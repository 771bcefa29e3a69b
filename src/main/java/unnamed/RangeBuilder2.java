package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Builder for Details, holding the int fields min and max; no ordering between them is enforced.
 */
public  final class RangeBuilder2 extends
        com.google.protobuf.GeneratedMessageV3.Builder<RangeBuilder2> implements RangeOrBuilder2 {

    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        return ProtoDescriptors.detailsDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return ProtoDescriptors.detailsFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Details.class, RangeBuilder2.class);
    }

    RangeBuilder2() {
        maybeForceBuilderInitialization();
    }

    private RangeBuilder2(
            GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
        if (Details.alwaysUseFieldBuilders) {
        }
    }

    @Override
    public RangeBuilder2 clear() {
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
    public RangeBuilder2 clone() {
        return (RangeBuilder2) super.clone();
    }

    @Override
    public RangeBuilder2 setField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            Object value) {
        return (RangeBuilder2) super.setField(field, value);
    }

    @Override
    public RangeBuilder2 clearField(
            com.google.protobuf.Descriptors.FieldDescriptor field) {
        return (RangeBuilder2) super.clearField(field);
    }

    @Override
    public RangeBuilder2 clearOneof(
            com.google.protobuf.Descriptors.OneofDescriptor oneof) {
        return (RangeBuilder2) super.clearOneof(oneof);
    }

    @Override
    public RangeBuilder2 setRepeatedField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            int index, Object value) {
        return (RangeBuilder2) super.setRepeatedField(field, index, value);
    }

    @Override
    public RangeBuilder2 addRepeatedField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            Object value) {
        return (RangeBuilder2) super.addRepeatedField(field, value);
    }

    @Override
    public RangeBuilder2 mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof Details) {
            return mergeRange((Details) other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public RangeBuilder2 mergeRange(Details other) {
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
    public RangeBuilder2 mergeFrom(
            CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        Details parsedMessage = null;
        try {
            // The parsed message is merged rather than assigned, so bounds the input omits keep
            // their current values.
            parsedMessage = (Details) Details.PARSER.parsePartialFrom(input, extensionRegistry);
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

    public RangeBuilder2 setMin(int value) {

        min_ = value;
        onChanged();
        return this;
    }

    public RangeBuilder2 clearMin() {

        min_ = 0;
        onChanged();
        return this;
    }

    private int max_;

    @Override
    public int getMax() {
        return max_;
    }

    public RangeBuilder2 setMax(int value) {

        max_ = value;
        onChanged();
        return this;
    }

    public RangeBuilder2 clearMax() {

        max_ = 0;
        onChanged();
        return this;
    }

    /**
     * Unknown fields are ignored.
     */
    @Override
    public final RangeBuilder2 setUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
        return this;
    }

    @Override
    public final RangeBuilder2 mergeUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
        return this;
    }
}
