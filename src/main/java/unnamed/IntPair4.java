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
 * The IntPair4 message, with its builder IntPair4Builder nested in it.
 */
public final class IntPair4 extends GeneratedMessageV3 implements IntPair4OrBuilder {
    private int major;
    private int minor;

    private IntPair4(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private IntPair4() {
    }

    private IntPair4(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 8:
                        major = input.readInt32();
                        break;
                    case 16:
                        minor = input.readInt32();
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

    public static final Parser<IntPair4> PARSER = new AbstractParser<IntPair4>() {
        @Override
        public IntPair4 parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new IntPair4(input, registry);
        }
    };

    private static final IntPair4 DEFAULT_INSTANCE = new IntPair4();

    public static IntPair4 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public IntPair4 getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static IntPair4 parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<IntPair4> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ConfigProto.INT_PAIR4_DESCRIPTOR;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.INT_PAIR4_FIELD_ACCESSOR_TABLE
                .ensureFieldAccessorsInitialized(IntPair4.class, IntPair4Builder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static IntPair4Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static IntPair4Builder newBuilder(IntPair4 prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public IntPair4Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public IntPair4Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new IntPair4Builder() : new IntPair4Builder().mergeFrom(this);
    }

    @Override
    protected IntPair4Builder newBuilderForType(BuilderParent parent) {
        return new IntPair4Builder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (major != 0) {
            output.writeInt32(1, major);
        }
        if (minor != 0) {
            output.writeInt32(2, minor);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (major != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(1, major);
        }
        if (minor != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(2, minor);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

/**
 * Builder for IntPair4 holding two int fields, major and minor; both default to 0 and zero counts
 * as unset when merging.
 */
public static final class IntPair4Builder extends
        GeneratedMessageV3.Builder<IntPair4Builder> implements IntPair4OrBuilder {
    public static final Descriptors.Descriptor
    getDescriptor() {
        return ConfigProto.INT_PAIR4_DESCRIPTOR;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return ConfigProto.INT_PAIR4_FIELD_ACCESSOR_TABLE
                .ensureFieldAccessorsInitialized(
                        IntPair4.class, IntPair4Builder.class);
    }

    IntPair4Builder() {
        maybeForceBuilderInitialization();
    }

    private IntPair4Builder(
            GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
        if (IntPair4.alwaysUseFieldBuilders) {
        }
    }

    @Override
    public IntPair4Builder clear() {
        super.clear();
        major = 0;

        minor = 0;

        return this;
    }

    @Override
    public Descriptors.Descriptor
    getDescriptorForType() {
        return ConfigProto.INT_PAIR4_DESCRIPTOR;
    }

    @Override
    public IntPair4 getDefaultInstanceForType() {
        return IntPair4.getDefaultInstance();
    }

    @Override
    public IntPair4 build() {
        IntPair4 result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public IntPair4 buildPartial() {
        // The message copies the current field values, so later setter calls on this builder do
        // not change a message already built.
        IntPair4 result = new IntPair4(this);
        result.major = major;
        result.minor = minor;
        onBuilt();
        return result;
    }

    @Override
    public IntPair4Builder clone() {
        return super.clone();
    }
    @Override
    public IntPair4Builder setField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.setField(field, value);
    }
    @Override
    public IntPair4Builder clearField(
            Descriptors.FieldDescriptor field) {
        return super.clearField(field);
    }
    @Override
    public IntPair4Builder clearOneof(
            Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
    }
    @Override
    public IntPair4Builder setRepeatedField(
            Descriptors.FieldDescriptor field,
            int index, Object value) {
        return super.setRepeatedField(field, index, value);
    }
    @Override
    public IntPair4Builder addRepeatedField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return super.addRepeatedField(field, value);
    }
    @Override
    public IntPair4Builder mergeFrom(Message other) {
        if (other instanceof IntPair4) {
            return mergeIntPair((IntPair4)other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public IntPair4Builder mergeIntPair(IntPair4 other) {
        // Merging the shared default instance changes nothing, so it returns early without calling
        // onChanged.
        if (other == IntPair4.getDefaultInstance()) return this;
        // A zero in the source is treated as unset and leaves this builder's value in place, so
        // merging can never reset a field back to 0.
        if (other.getMajor() != 0) {
            setMajor(other.getMajor());
        }
        if (other.getMinor() != 0) {
            setMinor(other.getMinor());
        }
        onChanged();
        return this;
    }

    /**
     * No field is required, so build never throws for an uninitialized message.
     */
    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public IntPair4Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        // Whatever was parsed before a failure is still merged in the finally block, so a
        // truncated stream leaves its partial fields in this builder even though the exception
        // propagates.
        IntPair4 parsedMessage = null;
        try {
            parsedMessage = IntPair4.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (IntPair4) e.getUnfinishedMessage();
            // The parse exception is rethrown as the underlying IOException when one caused it;
            // the finally block still runs first.
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeIntPair(parsedMessage);
            }
        }
        return this;
    }

    private int major;
    /**
     * @return The major.
     */
    @Override
    public int getMajor() {
        return major;
    }
    /**
     * @param value The major to set.
     * @return This builder for chaining.
     */
    public IntPair4Builder setMajor(int value) {

        major = value;
        onChanged();
        return this;
    }
    /**
     * @return This builder for chaining.
     */
    public IntPair4Builder clearMajor() {

        major = 0;
        onChanged();
        return this;
    }

    private int minor;
    /**
     * @return The minor.
     */
    @Override
    public int getMinor() {
        return minor;
    }
    /**
     * @param value The minor to set.
     * @return This builder for chaining.
     */
    public IntPair4Builder setMinor(int value) {

        minor = value;
        onChanged();
        return this;
    }
    /**
     * @return This builder for chaining.
     */
    public IntPair4Builder clearMinor() {

        minor = 0;
        onChanged();
        return this;
    }
    /**
     * Unknown fields are dropped, both when set and when merged, so they never reach the built
     * message.
     */
    @Override
    public final IntPair4Builder setUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }

    @Override
    public final IntPair4Builder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
        return this;
    }
}
}
