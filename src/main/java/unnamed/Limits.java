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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * The Limits message, with its builder NameCountBuilder nested in it.
 */
public final class Limits extends GeneratedMessageV3 implements NameCountOrBuilder {
    private Object name_;
    private int count_;

    private Limits(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Limits() {
        name_ = "";
    }

    private Limits(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 10:
                        name_ = input.readStringRequireUtf8();
                        break;
                    case 16:
                        count_ = input.readInt32();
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

    public static final Parser<Limits> PARSER = new AbstractParser<Limits>() {
        @Override
        public Limits parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Limits(input, registry);
        }
    };

    private static final Limits DEFAULT_INSTANCE = new Limits();

    public static Limits getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Limits getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Limits parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Limits> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ConfigProto.NAME_COUNT_DESCRIPTOR;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.NAME_COUNT_FIELD_ACCESSOR_TABLE
                .ensureFieldAccessorsInitialized(Limits.class, NameCountBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static NameCountBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static NameCountBuilder newBuilder(Limits prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public NameCountBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public NameCountBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new NameCountBuilder() : new NameCountBuilder().mergeFrom(this);
    }

    @Override
    protected NameCountBuilder newBuilderForType(BuilderParent parent) {
        return new NameCountBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isStringEmpty(name_)) {
            writeString(output, 1, name_);
        }
        if (count_ != 0) {
            output.writeInt32(2, count_);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (!isStringEmpty(name_)) {
            serializedSize += computeStringSize(1, name_);
        }
        if (count_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(2, count_);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public String getName() {
        return ProtoSchema.string(name_);
    }

    public ByteString getNameBytes() {
        return ProtoSchema.bytes(name_);
    }

    public int getCount() {
        return count_;
    }

/**
 * Builder for Limits holding a name and a count; every field reaches the built message only
 * through buildPartial.
 */
public static final class NameCountBuilder extends
        GeneratedMessageV3.Builder<NameCountBuilder> implements
		NameCountOrBuilder {
    public static final Descriptors.Descriptor
    getDescriptor() {
        return ConfigProto.NAME_COUNT_DESCRIPTOR;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return ConfigProto.NAME_COUNT_FIELD_ACCESSOR_TABLE
                .ensureFieldAccessorsInitialized(
                        Limits.class, NameCountBuilder.class);
    }

    NameCountBuilder() {
        maybeForceBuilderInitialization();
    }

    private NameCountBuilder(
            GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
        if (Limits.alwaysUseFieldBuilders) {
        }
    }
    @Override
    public NameCountBuilder clear() {
        super.clear();
        name_ = "";

        count_ = 0;

        return this;
    }

    @Override
    public Descriptors.Descriptor
    getDescriptorForType() {
        return ConfigProto.NAME_COUNT_DESCRIPTOR;
    }

    @Override
    public Limits getDefaultInstanceForType() {
        return Limits.getDefaultInstance();
    }

    @Override
    public Limits build() {
        Limits result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public Limits buildPartial() {
        Limits result = new Limits(this);
        result.name_ = name_;
        result.count_ = count_;
        onBuilt();
        return result;
    }

    @Override
    public NameCountBuilder clone() {
        return super.clone();
    }
    @Override
    public NameCountBuilder setField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.setField(field, value);
    }
    @Override
    public NameCountBuilder clearField(
            Descriptors.FieldDescriptor field) {
        return super.clearField(field);
    }
    @Override
    public NameCountBuilder clearOneof(
            Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
    }
    @Override
    public NameCountBuilder setRepeatedField(
            Descriptors.FieldDescriptor field,
            int index, Object value) {
        return super.setRepeatedField(field, index, value);
    }
    @Override
    public NameCountBuilder addRepeatedField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.addRepeatedField(field, value);
    }
    @Override
    public NameCountBuilder mergeFrom(Message other) {
        if (other instanceof Limits) {
            return mergeOther((Limits)other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public NameCountBuilder mergeOther(Limits other) {
        // Merging the shared default instance would change nothing, so it returns early without
        // marking the builder changed.
        if (other == Limits.getDefaultInstance()) return this;
        // Proto3 scalar merge: an empty name in the source keeps the current name instead of
        // overwriting it.
        if (!other.getName().isEmpty()) {
            // Copies the raw field, which may be a String or a ByteString, so no UTF-8 conversion
            // happens here.
            name_ = other.name_;
            onChanged();
        }
        // A zero count counts as unset and leaves the current count in place.
        if (other.getCount() != 0) {
            setCount(other.getCount());
        }
        this.onChanged();
        return this;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    /**
     * Parses a Limits from the stream and merges it into this builder.
     */
    @Override
    public NameCountBuilder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        Limits parsedMessage = null;
        try {
            parsedMessage = Limits.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            // On a parse error, whatever was read before the failure is still merged by the
            // finally block, and then the error is rethrown as an IOException.
            parsedMessage = (Limits) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeOther(parsedMessage);
            }
        }
        return this;
    }

    // Holds either a String or its UTF-8 ByteString, converted lazily
    private Object name_ = "";
    @Override
    public String getName() {
        // The field is cached as whichever form was read last; reading as a String replaces a
        // ByteString with its decoded text.
        Object ref = name_;
        if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            name_ = s;
            return s;
        } else {
            return (String) ref;
        }
    }
    @Override
    public ByteString
    getNameBytes() {
        // Reading as bytes encodes the String once and keeps the ByteString for later calls.
        Object ref = name_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            name_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }
    public NameCountBuilder setName(
            String value) {
        // Null is rejected because an absent name is stored as the empty string.
        if (value == null) {
            throw new NullPointerException();
        }

        name_ = value;
        onChanged();
        return this;
    }
    public NameCountBuilder clearName() {

        name_ = Limits.getDefaultInstance().getName();
        onChanged();
        return this;
    }
    public NameCountBuilder setNameBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes are checked for valid UTF-8 before they are stored, so getName can decode them
        // later.
        Limits.checkByteStringIsUtf8(value);

        name_ = value;
        onChanged();
        return this;
    }

    private int count_;
    @Override
    public int getCount() {
        return count_;
    }
    public NameCountBuilder setCount(int value) {

        count_ = value;
        onChanged();
        return this;
    }
    public NameCountBuilder clearCount() {

        count_ = 0;
        onChanged();
        return this;
    }
    /**
     * Unknown fields are dropped on both set and merge, so they never survive a builder round
     * trip.
     */
    @Override
    public final NameCountBuilder setUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }

    @Override
    public final NameCountBuilder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }
}
}
