package unnamed;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * The number of devices in one uptime range.
 */
public final class UptimeRangeCount extends GeneratedMessageV3 implements MessageOrBuilder {
    private int range;
    private int count;

    private UptimeRangeCount(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private UptimeRangeCount() {
    }

    private UptimeRangeCount(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 8:
                        range = input.readEnum();
                        break;
                    case 16:
                        count = input.readInt32();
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

    public static final Parser<UptimeRangeCount> PARSER = new AbstractParser<UptimeRangeCount>() {
        @Override
        public UptimeRangeCount parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new UptimeRangeCount(input, registry);
        }
    };

    private static final UptimeRangeCount DEFAULT_INSTANCE = new UptimeRangeCount();

    public static UptimeRangeCount getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public UptimeRangeCount getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static UptimeRangeCount parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<UptimeRangeCount> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return CatalogProto.tagDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return CatalogProto.tagFieldAccessorTable
                .ensureFieldAccessorsInitialized(UptimeRangeCount.class, UptimeRangeCountBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static UptimeRangeCountBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static UptimeRangeCountBuilder newBuilder(UptimeRangeCount prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public UptimeRangeCountBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public UptimeRangeCountBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new UptimeRangeCountBuilder() : new UptimeRangeCountBuilder().mergeFrom(this);
    }

    @Override
    protected UptimeRangeCountBuilder newBuilderForType(BuilderParent parent) {
        return new UptimeRangeCountBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (range != 0) {
            output.writeEnum(1, range);
        }
        if (count != 0) {
            output.writeInt32(2, count);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (range != 0) {
            serializedSize += CodedOutputStream.computeEnumSize(1, range);
        }
        if (count != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(2, count);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public int getRangeValue() {
        return range;
    }

    public UptimeRange getRange() {
        UptimeRange result = UptimeRange.forNumber(range);
        return result == null ? UptimeRange.UNRECOGNIZED : result;
    }

    public int getCount() {
        return count;
    }

    public static final class UptimeRangeCountBuilder extends GeneratedMessageV3.Builder<UptimeRangeCountBuilder> implements MessageOrBuilder {
        private int range;
        private int count;

        UptimeRangeCountBuilder() {
        }

        private UptimeRangeCountBuilder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return CatalogProto.tagFieldAccessorTable
                    .ensureFieldAccessorsInitialized(UptimeRangeCount.class, UptimeRangeCountBuilder.class);
        }

        @Override
        public UptimeRangeCount getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public UptimeRangeCount build() {
            return buildPartial();
        }

        @Override
        public UptimeRangeCount buildPartial() {
            UptimeRangeCount result = new UptimeRangeCount(this);
            result.range = range;
            result.count = count;
            onBuilt();
            return result;
        }

        @Override
        public UptimeRangeCountBuilder clear() {
            super.clear();
            range = 0;
            count = 0;
            return this;
        }

        @Override
        public UptimeRangeCountBuilder mergeFrom(Message message) {
            if (!(message instanceof UptimeRangeCount)) {
                return super.mergeFrom(message);
            }
            UptimeRangeCount other = (UptimeRangeCount) message;
            if (other.range != 0) {
                range = other.range;
            }
            if (other.count != 0) {
                count = other.count;
            }
            onChanged();
            return this;
        }

        @Override
        public UptimeRangeCountBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            return mergeFrom(PARSER.parsePartialFrom(input, registry));
        }

        public UptimeRangeCountBuilder setRange(UptimeRange value) {
            range = value.getNumber();
            onChanged();
            return this;
        }

        public UptimeRangeCountBuilder setCount(int value) {
            count = value;
            onChanged();
            return this;
        }
    }
}
