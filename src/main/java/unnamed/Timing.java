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
 * The Timing message, with its builder TimingBuilder nested in it.
 */
public final class Timing extends GeneratedMessageV3 implements TimingOrBuilder {
    private int firstValue;
    private int secondValue;
    private int thirdValue;
    private int fourthValue;

    private Timing(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Timing() {
    }

    private Timing(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 8:
                        firstValue = input.readInt32();
                        break;
                    case 16:
                        secondValue = input.readInt32();
                        break;
                    case 24:
                        thirdValue = input.readInt32();
                        break;
                    case 32:
                        fourthValue = input.readInt32();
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

    public static final Parser<Timing> PARSER = new AbstractParser<Timing>() {
        @Override
        public Timing parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Timing(input, registry);
        }
    };

    private static final Timing DEFAULT_INSTANCE = new Timing();

    public static Timing getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Timing getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Timing parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Timing> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ConfigProto.segment2Descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.segment2FieldAccessorTable
                .ensureFieldAccessorsInitialized(Timing.class, TimingBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static TimingBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static TimingBuilder newBuilder(Timing prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public TimingBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public TimingBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new TimingBuilder() : new TimingBuilder().mergeFrom(this);
    }

    @Override
    protected TimingBuilder newBuilderForType(BuilderParent parent) {
        return new TimingBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (firstValue != 0) {
            output.writeInt32(1, firstValue);
        }
        if (secondValue != 0) {
            output.writeInt32(2, secondValue);
        }
        if (thirdValue != 0) {
            output.writeInt32(3, thirdValue);
        }
        if (fourthValue != 0) {
            output.writeInt32(4, fourthValue);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (firstValue != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(1, firstValue);
        }
        if (secondValue != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(2, secondValue);
        }
        if (thirdValue != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(3, thirdValue);
        }
        if (fourthValue != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(4, fourthValue);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public int getFirstValue() {
        return firstValue;
    }

    public int getSecondValue() {
        return secondValue;
    }

    public int getThirdValue() {
        return thirdValue;
    }

    public int getFourthValue() {
        return fourthValue;
    }

/**
 * Builder for Timing holding four int fields, all defaulting to 0; unknown fields are never
 * kept.
 */
public static final class TimingBuilder extends GeneratedMessageV3.Builder<TimingBuilder> implements TimingOrBuilder {

    private int firstValue;

    private int secondValue;

    private int thirdValue;

    private int fourthValue;

    /**
     * Same descriptor as getDescriptorForType; static so callers need no instance.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return ConfigProto.segment2Descriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds reflective field access to Timing and this builder before first use.
        return ConfigProto.segment2FieldAccessorTable.ensureFieldAccessorsInitialized(Timing.class, TimingBuilder.class);
    }

    TimingBuilder() {
        maybeForceBuilderInitialization();
    }

    private TimingBuilder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    /**
     * No nested message builders exist, so there is nothing to force here.
     */
    private void maybeForceBuilderInitialization() {
        if (Timing.alwaysUseFieldBuilders) {
        }
    }

    @Override
    public TimingBuilder clear() {
        super.clear();
        firstValue = 0;
        secondValue = 0;
        thirdValue = 0;
        fourthValue = 0;
        return this;
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
        return ConfigProto.segment2Descriptor;
    }

    @Override
    public Timing getDefaultInstanceForType() {
        return Timing.getDefaultInstance();
    }

    /**
     * isInitialized is always true here, so this never throws and behaves like buildPartial.
     */
    @Override
    public Timing build() {
        Timing result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public Timing buildPartial() {
        Timing result = new Timing(this);
        result.firstValue = firstValue;
        result.secondValue = secondValue;
        result.thirdValue = thirdValue;
        result.fourthValue = fourthValue;
        onBuilt();
        return result;
    }

    @Override
    public TimingBuilder clone() {
        return super.clone();
    }

    @Override
    public TimingBuilder setField(Descriptors.FieldDescriptor field, Object value) {
        return super.setField(field, value);
    }

    @Override
    public TimingBuilder clearField(Descriptors.FieldDescriptor field) {
        return super.clearField(field);
    }

    @Override
    public TimingBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
    }

    @Override
    public TimingBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
        return super.setRepeatedField(field, index, value);
    }

    @Override
    public TimingBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
        return super.addRepeatedField(field, value);
    }

    @Override
    public TimingBuilder mergeFrom(Message other) {
        if (other instanceof Timing) {
            return mergeMessage((Timing) other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    /**
     * Proto3 merge rule: a zero field in other is treated as unset and never overwrites a non-zero
     * value here.
     */
    public TimingBuilder mergeMessage(Timing other) {
        // Identity check only; an equal but distinct all-zero message still falls through and
        // calls onChanged.
        if (other == Timing.getDefaultInstance())
            return this;
        if (other.getFirstValue() != 0) {
            setFirstValue(other.getFirstValue());
        }
        if (other.getSecondValue() != 0) {
            setSecondValue(other.getSecondValue());
        }
        if (other.getThirdValue() != 0) {
            setThirdValue(other.getThirdValue());
        }
        if (other.getFourthValue() != 0) {
            setFourthValue(other.getFourthValue());
        }
        onChanged();
        return this;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public TimingBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        Timing parsedMessage = null;
        try {
            parsedMessage = Timing.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (Timing) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeMessage(parsedMessage);
            }
        }
        return this;
    }

    @Override
    public int getFirstValue() {
        return firstValue;
    }

    public TimingBuilder setFirstValue(int value) {
        firstValue = value;
        onChanged();
        return this;
    }

    public TimingBuilder clearFirstValue() {
        firstValue = 0;
        onChanged();
        return this;
    }

    @Override
    public int getSecondValue() {
        return secondValue;
    }

    public TimingBuilder setSecondValue(int value) {
        secondValue = value;
        onChanged();
        return this;
    }

    public TimingBuilder clearSecondValue() {
        secondValue = 0;
        onChanged();
        return this;
    }

    @Override
    public int getThirdValue() {
        return thirdValue;
    }

    public TimingBuilder setThirdValue(int value) {
        thirdValue = value;
        onChanged();
        return this;
    }

    public TimingBuilder clearThirdValue() {
        thirdValue = 0;
        onChanged();
        return this;
    }

    @Override
    public int getFourthValue() {
        return fourthValue;
    }

    public TimingBuilder setFourthValue(int value) {
        fourthValue = value;
        onChanged();
        return this;
    }

    public TimingBuilder clearFourthValue() {
        fourthValue = 0;
        onChanged();
        return this;
    }

    @Override
    public final TimingBuilder setUnknownFields(final UnknownFieldSet unknownFields) {
        return this;
    }

    @Override
    public final TimingBuilder mergeUnknownFields(final UnknownFieldSet unknownFields) {
        return this;
    }
}
}
