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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import unnamed.Counters.CountersBuilder;
import unnamed.Labels.LabelsBuilder;
import unnamed.Profile.ProfileBuilder;

import java.io.IOException;

/**
 * The Metadata message, with its builder MetadataBuilder nested in it.
 */
public final class Metadata extends GeneratedMessageV3 implements MetadataOrBuilder {
    private Object name;
    private Object description;
    private Labels origin;
    private Profile size;
    private Counters margin;
    private int left;
    private int top;
    private int right;
    private int bottom;
    private int modeValue;

    private Metadata(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Metadata() {
        name = "";
        description = "";
    }

    private Metadata(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 10:
                        name = input.readStringRequireUtf8();
                        break;
                    case 18:
                        description = input.readStringRequireUtf8();
                        break;
                    case 26:
                        origin = ProtoSchema.merge(origin, input.readMessage(Labels.PARSER, registry));
                        break;
                    case 34:
                        size = ProtoSchema.merge(size, input.readMessage(Profile.PARSER, registry));
                        break;
                    case 42:
                        margin = ProtoSchema.merge(margin, input.readMessage(Counters.PARSER, registry));
                        break;
                    case 48:
                        left = input.readInt32();
                        break;
                    case 56:
                        top = input.readInt32();
                        break;
                    case 64:
                        right = input.readInt32();
                        break;
                    case 72:
                        bottom = input.readInt32();
                        break;
                    case 80:
                        modeValue = input.readEnum();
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

    public static final Parser<Metadata> PARSER = new AbstractParser<Metadata>() {
        @Override
        public Metadata parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Metadata(input, registry);
        }
    };

    private static final Metadata DEFAULT_INSTANCE = new Metadata();

    public static Metadata getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Metadata getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Metadata parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Metadata> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return CatalogProto.metadataDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return CatalogProto.metadataFieldAccessorTable
                .ensureFieldAccessorsInitialized(Metadata.class, MetadataBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static MetadataBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static MetadataBuilder newBuilder(Metadata prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public MetadataBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public MetadataBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new MetadataBuilder() : new MetadataBuilder().mergeFrom(this);
    }

    @Override
    protected MetadataBuilder newBuilderForType(BuilderParent parent) {
        return new MetadataBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isStringEmpty(name)) {
            writeString(output, 1, name);
        }
        if (!isStringEmpty(description)) {
            writeString(output, 2, description);
        }
        if (origin != null) {
            output.writeMessage(3, origin);
        }
        if (size != null) {
            output.writeMessage(4, size);
        }
        if (margin != null) {
            output.writeMessage(5, margin);
        }
        if (left != 0) {
            output.writeInt32(6, left);
        }
        if (top != 0) {
            output.writeInt32(7, top);
        }
        if (right != 0) {
            output.writeInt32(8, right);
        }
        if (bottom != 0) {
            output.writeInt32(9, bottom);
        }
        if (modeValue != 0) {
            output.writeEnum(10, modeValue);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (!isStringEmpty(name)) {
            serializedSize += computeStringSize(1, name);
        }
        if (!isStringEmpty(description)) {
            serializedSize += computeStringSize(2, description);
        }
        if (origin != null) {
            serializedSize += CodedOutputStream.computeMessageSize(3, origin);
        }
        if (size != null) {
            serializedSize += CodedOutputStream.computeMessageSize(4, size);
        }
        if (margin != null) {
            serializedSize += CodedOutputStream.computeMessageSize(5, margin);
        }
        if (left != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(6, left);
        }
        if (top != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(7, top);
        }
        if (right != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(8, right);
        }
        if (bottom != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(9, bottom);
        }
        if (modeValue != 0) {
            serializedSize += CodedOutputStream.computeEnumSize(10, modeValue);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public String getName() {
        return ProtoSchema.string(name);
    }

    public ByteString getNameBytes() {
        return ProtoSchema.bytes(name);
    }

    public String getDescription() {
        return ProtoSchema.string(description);
    }

    public ByteString getDescriptionBytes() {
        return ProtoSchema.bytes(description);
    }

    public boolean hasOrigin() {
        return origin != null;
    }

    public Labels getOrigin() {
        return origin == null ? Labels.getDefaultInstance() : origin;
    }

    public LabelsOrBuilder getOriginOrBuilder() {
        return getOrigin();
    }

    public boolean hasSize() {
        return size != null;
    }

    public Profile getSize() {
        return size == null ? Profile.getDefaultInstance() : size;
    }

    public ProfileOrBuilder getSizeOrBuilder() {
        return getSize();
    }

    public boolean hasMargin() {
        return margin != null;
    }

    public Counters getMargin() {
        return margin == null ? Counters.getDefaultInstance() : margin;
    }

    public CountersOrBuilder getMarginOrBuilder() {
        return getMargin();
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public int getModeValue() {
        return modeValue;
    }

    public Platform getMode() {
        Platform result = Platform.forNumber(modeValue);
        return result == null ? Platform.UNRECOGNIZED : result;
    }

/**
 * Builder for Metadata. Each message field is held either as a plain value or through a nested
 * field builder, never both.
 */
public static final class MetadataBuilder
        extends GeneratedMessageV3.Builder<MetadataBuilder>
        implements MetadataOrBuilder {

    public static final Descriptors.Descriptor getDescriptor() {
        return CatalogProto.metadataDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return CatalogProto.metadataFieldAccessorTable.ensureFieldAccessorsInitialized(
                Metadata.class, MetadataBuilder.class);
    }

    MetadataBuilder() {
        maybeForceBuilderInitialization();
    }

    private MetadataBuilder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    /**
     * The branch is empty, so no nested field builders are created in advance.
     */
    private void maybeForceBuilderInitialization() {
        if (Metadata.alwaysUseFieldBuilders) {
        }
    }

    /**
     * Dropping the nested builders here detaches any builder obtained earlier from this message.
     */
    @Override
    public MetadataBuilder clear() {
        super.clear();
        name = "";

        description = "";

        if (originBuilder == null) {
            origin = null;
        } else {
            origin = null;
            originBuilder = null;
        }
        if (sizeBuilder == null) {
            size = null;
        } else {
            size = null;
            sizeBuilder = null;
        }
        if (marginBuilder == null) {
            margin = null;
        } else {
            margin = null;
            marginBuilder = null;
        }
        left = 0;

        top = 0;

        right = 0;

        bottom = 0;

        modeValue = 0;

        return this;
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
        return CatalogProto.metadataDescriptor;
    }

    @Override
    public Metadata getDefaultInstanceForType() {
        return Metadata.getDefaultInstance();
    }

    /**
     * isInitialized is always true here, so build never throws.
     */
    @Override
    public Metadata build() {
        Metadata result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    /**
     * Copies the current state into a new Metadata; nested builders are built at this point.
     */
    @Override
    public Metadata buildPartial() {
        Metadata result = new Metadata(this);
        result.name = name;
        result.description = description;
        if (originBuilder == null) {
            result.origin = origin;
        } else {
            result.origin = originBuilder.build();
        }
        if (sizeBuilder == null) {
            result.size = size;
        } else {
            result.size = sizeBuilder.build();
        }
        if (marginBuilder == null) {
            result.margin = margin;
        } else {
            result.margin = marginBuilder.build();
        }
        result.left = left;
        result.top = top;
        result.right = right;
        result.bottom = bottom;
        result.modeValue = modeValue;
        onBuilt();
        return result;
    }

    @Override
    public MetadataBuilder clone() {
        return super.clone();
    }

    @Override
    public MetadataBuilder setField(Descriptors.FieldDescriptor field, Object value) {
        return super.setField(field, value);
    }

    @Override
    public MetadataBuilder clearField(Descriptors.FieldDescriptor field) {
        return super.clearField(field);
    }

    @Override
    public MetadataBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
    }

    @Override
    public MetadataBuilder setRepeatedField(Descriptors.FieldDescriptor field,
                                            int index, Object value) {
        return super.setRepeatedField(field, index, value);
    }

    @Override
    public MetadataBuilder addRepeatedField(Descriptors.FieldDescriptor field,
                                            Object value) {
        return super.addRepeatedField(field, value);
    }

    @Override
    public MetadataBuilder mergeFrom(Message other) {
        if (other instanceof Metadata) {
            return mergeOther((Metadata) other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    /**
     * Proto3 merge: only non-empty strings and non-zero ints overwrite, so a value cannot be reset
     * to default by merging.
     */
    public MetadataBuilder mergeOther(Metadata other) {
        if (other == Metadata.getDefaultInstance()) {
            return this;
        }
        // The default instance is skipped by identity only; an equal but different empty message
        // still reaches onChanged.
        if (!other.getName().isEmpty()) {
            name = other.name;
            onChanged();
        }
        if (!other.getDescription().isEmpty()) {
            description = other.description;
            onChanged();
        }
        if (other.hasOrigin()) {
            mergeOrigin(other.getOrigin());
        }
        if (other.hasSize()) {
            mergeSize(other.getSize());
        }
        if (other.hasMargin()) {
            mergeMargin(other.getMargin());
        }
        if (other.getLeft() != 0) {
            setLeft(other.getLeft());
        }
        if (other.getTop() != 0) {
            setTop(other.getTop());
        }
        if (other.getRight() != 0) {
            setRight(other.getRight());
        }
        if (other.getBottom() != 0) {
            setBottom(other.getBottom());
        }
        if (other.modeValue != 0) {
            setModeValue(other.getModeValue());
        }
        onChanged();
        return this;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    /**
     * On a parse error, the part parsed so far is still merged in the finally block before the
     * exception is rethrown.
     */
    @Override
    public MetadataBuilder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        Metadata parsedMessage = null;
        try {
            parsedMessage = Metadata.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (Metadata) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeOther(parsedMessage);
            }
        }
        return this;
    }


    /**
     * Holds either a String or a ByteString and is converted lazily to whichever form was last
     * read.
     */
    private Object name = "";

    @Override
    public String getName() {
        Object ref = name;
        if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            name = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    @Override
    public ByteString getNameBytes() {
        Object ref = name;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            name = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public MetadataBuilder setName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        name = value;
        onChanged();
        return this;
    }

    public MetadataBuilder clearName() {
        name = Metadata.getDefaultInstance().getName();
        onChanged();
        return this;
    }

    /**
     * Rejects bytes that are not valid UTF-8, so getName can always decode them.
     */
    public MetadataBuilder setNameBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        Metadata.checkByteStringIsUtf8(value);

        name = value;
        onChanged();
        return this;
    }

    /**
     * Holds either a String or a ByteString and is converted lazily to whichever form was last
     * read.
     */
    private Object description = "";

    @Override
    public String getDescription() {
        Object ref = description;
        if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            description = s;
            return s;
        } else {
            return (String) ref;
        }
    }

    @Override
    public ByteString getDescriptionBytes() {
        Object ref = description;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            description = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public MetadataBuilder setDescription(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        description = value;
        onChanged();
        return this;
    }

    public MetadataBuilder clearDescription() {
        description = Metadata.getDefaultInstance().getDescription();
        onChanged();
        return this;
    }

    public MetadataBuilder setDescriptionBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        Metadata.checkByteStringIsUtf8(value);

        description = value;
        onChanged();
        return this;
    }

    private Labels origin = null;
    private SingleFieldBuilderV3<
            Labels, LabelsBuilder, LabelsOrBuilder> originBuilder;

    @Override
    public boolean hasOrigin() {
        return originBuilder != null || origin != null;
    }

    @Override
    public Labels getOrigin() {
        if (originBuilder == null) {
            return origin == null ? Labels.getDefaultInstance() : origin;
        } else {
            return originBuilder.getMessage();
        }
    }

    /**
     * Null is rejected only when no nested builder exists; otherwise the field builder decides.
     */
    public MetadataBuilder setOrigin(Labels value) {
        if (originBuilder == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            origin = value;
            onChanged();
        } else {
            originBuilder.setMessage(value);
        }

        return this;
    }

    public MetadataBuilder setOriginBuilder(LabelsBuilder builderForValue) {
        if (originBuilder == null) {
            origin = builderForValue.build();
            onChanged();
        } else {
            originBuilder.setMessage(builderForValue.build());
        }

        return this;
    }

    /**
     * An existing value is merged field by field; an absent value is taken as given.
     */
    public MetadataBuilder mergeOrigin(Labels value) {
        if (originBuilder == null) {
            if (origin != null) {
                origin = Labels.newBuilder(origin).mergeFrom(value).buildPartial();
            } else {
                origin = value;
            }
            onChanged();
        } else {
            originBuilder.mergeFrom(value);
        }

        return this;
    }

    public MetadataBuilder clearOrigin() {
        if (originBuilder == null) {
            origin = null;
            onChanged();
        } else {
            origin = null;
            originBuilder = null;
        }

        return this;
    }

    /**
     * After this call the field is edited in place through the returned builder and hasOrigin
     * reports true.
     */
    public LabelsBuilder getOriginBuilder() {
        onChanged();
        return getOriginFieldBuilder().getBuilder();
    }

    @Override
    public LabelsOrBuilder getOriginOrBuilder() {
        if (originBuilder != null) {
            return originBuilder.getMessageOrBuilder();
        } else {
            return origin == null ?
                    Labels.getDefaultInstance() : origin;
        }
    }

    /**
     * Moves the plain value into a new field builder and clears it, so only one holder remains.
     */
    private SingleFieldBuilderV3<
            Labels, LabelsBuilder, LabelsOrBuilder>
    getOriginFieldBuilder() {
        if (originBuilder == null) {
            originBuilder = new SingleFieldBuilderV3<
                    Labels, LabelsBuilder, LabelsOrBuilder>(
                    getOrigin(),
                    getParentForChildren(),
                    isClean());
            origin = null;
        }
        return originBuilder;
    }

    private Profile size = null;
    private SingleFieldBuilderV3<
            Profile, ProfileBuilder, ProfileOrBuilder> sizeBuilder;

    @Override
    public boolean hasSize() {
        return sizeBuilder != null || size != null;
    }

    @Override
    public Profile getSize() {
        if (sizeBuilder == null) {
            return size == null ? Profile.getDefaultInstance() : size;
        } else {
            return sizeBuilder.getMessage();
        }
    }

    public MetadataBuilder setSize(Profile value) {
        if (sizeBuilder == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            size = value;
            onChanged();
        } else {
            sizeBuilder.setMessage(value);
        }

        return this;
    }

    public MetadataBuilder setSizeBuilder(ProfileBuilder builderForValue) {
        if (sizeBuilder == null) {
            size = builderForValue.build();
            onChanged();
        } else {
            sizeBuilder.setMessage(builderForValue.build());
        }

        return this;
    }

    /**
     * An existing value is merged field by field; an absent value is taken as given.
     */
    public MetadataBuilder mergeSize(Profile value) {
        if (sizeBuilder == null) {
            if (size != null) {
                size = Profile.newBuilder(size).mergeFrom(value).buildPartial();
            } else {
                size = value;
            }
            onChanged();
        } else {
            sizeBuilder.mergeFrom(value);
        }

        return this;
    }

    public MetadataBuilder clearSize() {
        if (sizeBuilder == null) {
            size = null;
            onChanged();
        } else {
            size = null;
            sizeBuilder = null;
        }

        return this;
    }

    public ProfileBuilder getSizeBuilder() {
        onChanged();
        return getSizeFieldBuilder().getBuilder();
    }

    @Override
    public ProfileOrBuilder getSizeOrBuilder() {
        if (sizeBuilder != null) {
            return sizeBuilder.getMessageOrBuilder();
        } else {
            return size == null ?
                    Profile.getDefaultInstance() : size;
        }
    }

    /**
     * Moves the plain value into a new field builder and clears it, so only one holder remains.
     */
    private SingleFieldBuilderV3<
            Profile, ProfileBuilder, ProfileOrBuilder>
    getSizeFieldBuilder() {
        if (sizeBuilder == null) {
            sizeBuilder = new SingleFieldBuilderV3<
                    Profile, ProfileBuilder, ProfileOrBuilder>(
                    getSize(),
                    getParentForChildren(),
                    isClean());
            size = null;
        }
        return sizeBuilder;
    }

    private Counters margin = null;
    private SingleFieldBuilderV3<
            Counters, CountersBuilder, CountersOrBuilder> marginBuilder;

    @Override
    public boolean hasMargin() {
        return marginBuilder != null || margin != null;
    }

    @Override
    public Counters getMargin() {
        if (marginBuilder == null) {
            return margin == null ? Counters.getDefaultInstance() : margin;
        } else {
            return marginBuilder.getMessage();
        }
    }

    public MetadataBuilder setMargin(Counters value) {
        if (marginBuilder == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            margin = value;
            onChanged();
        } else {
            marginBuilder.setMessage(value);
        }

        return this;
    }

    public MetadataBuilder setMarginBuilder(CountersBuilder builderForValue) {
        if (marginBuilder == null) {
            margin = builderForValue.build();
            onChanged();
        } else {
            marginBuilder.setMessage(builderForValue.build());
        }

        return this;
    }

    /**
     * An existing value is merged field by field; an absent value is taken as given.
     */
    public MetadataBuilder mergeMargin(Counters value) {
        if (marginBuilder == null) {
            if (margin != null) {
                margin = Counters.newBuilder(margin).mergeFrom(value).buildPartial();
            } else {
                margin = value;
            }
            onChanged();
        } else {
            marginBuilder.mergeFrom(value);
        }

        return this;
    }

    public MetadataBuilder clearMargin() {
        if (marginBuilder == null) {
            margin = null;
            onChanged();
        } else {
            margin = null;
            marginBuilder = null;
        }

        return this;
    }

    public CountersBuilder getMarginBuilder() {
        onChanged();
        return getMarginFieldBuilder().getBuilder();
    }

    @Override
    public CountersOrBuilder getMarginOrBuilder() {
        if (marginBuilder != null) {
            return marginBuilder.getMessageOrBuilder();
        } else {
            return margin == null ?
                    Counters.getDefaultInstance() : margin;
        }
    }

    /**
     * Moves the plain value into a new field builder and clears it, so only one holder remains.
     */
    private SingleFieldBuilderV3<
            Counters, CountersBuilder, CountersOrBuilder>
    getMarginFieldBuilder() {
        if (marginBuilder == null) {
            marginBuilder = new SingleFieldBuilderV3<
                    Counters, CountersBuilder, CountersOrBuilder>(
                    getMargin(),
                    getParentForChildren(),
                    isClean());
            margin = null;
        }
        return marginBuilder;
    }

    private int left;

    @Override
    public int getLeft() {
        return left;
    }

    public MetadataBuilder setLeft(int value) {

        left = value;
        onChanged();
        return this;
    }

    public MetadataBuilder clearLeft() {

        left = 0;
        onChanged();
        return this;
    }

    private int top;

    @Override
    public int getTop() {
        return top;
    }

    public MetadataBuilder setTop(int value) {

        top = value;
        onChanged();
        return this;
    }

    public MetadataBuilder clearTop() {

        top = 0;
        onChanged();
        return this;
    }

    private int right;

    @Override
    public int getRight() {
        return right;
    }

    public MetadataBuilder setRight(int value) {

        right = value;
        onChanged();
        return this;
    }

    public MetadataBuilder clearRight() {

        right = 0;
        onChanged();
        return this;
    }

    private int bottom;

    @Override
    public int getBottom() {
        return bottom;
    }

    public MetadataBuilder setBottom(int value) {

        bottom = value;
        onChanged();
        return this;
    }

    public MetadataBuilder clearBottom() {

        bottom = 0;
        onChanged();
        return this;
    }

    /**
     * Raw enum number; values without a known constant are kept as given.
     */
    private int modeValue = 0;

    @Override
    public int getModeValue() {
        return modeValue;
    }

    public MetadataBuilder setModeValue(int value) {
        modeValue = value;
        onChanged();
        return this;
    }

    /**
     * An unknown number reads as UNRECOGNIZED, while getModeValue still returns the raw value.
     */
    @Override
    public Platform getMode() {
        Platform result = Platform.valueOfNumber(modeValue);
        return result == null ? Platform.UNRECOGNIZED : result;
    }

    public MetadataBuilder setMode(Platform value) {
        if (value == null) {
            throw new NullPointerException();
        }

        modeValue = value.getNumber();
        onChanged();
        return this;
    }

    public MetadataBuilder clearMode() {

        modeValue = 0;
        onChanged();
        return this;
    }

    /**
     * Unknown fields are neither stored nor merged, so they are dropped.
     */
    @Override
    public final MetadataBuilder setUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }

    @Override
    public final MetadataBuilder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }


}
}
