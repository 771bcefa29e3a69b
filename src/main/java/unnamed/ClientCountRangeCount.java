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
 * The number of access points in one range of client counts.
 */
public final class ClientCountRangeCount extends GeneratedMessageV3 implements MessageOrBuilder {
    private int range;
    private int count;

    private ClientCountRangeCount(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private ClientCountRangeCount() {
    }

    private ClientCountRangeCount(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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

    public static final Parser<ClientCountRangeCount> PARSER = new AbstractParser<ClientCountRangeCount>() {
        @Override
        public ClientCountRangeCount parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new ClientCountRangeCount(input, registry);
        }
    };

    private static final ClientCountRangeCount DEFAULT_INSTANCE = new ClientCountRangeCount();

    public static ClientCountRangeCount getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public ClientCountRangeCount getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static ClientCountRangeCount parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<ClientCountRangeCount> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return CatalogProto.note2Descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return CatalogProto.note2FieldAccessorTable
                .ensureFieldAccessorsInitialized(ClientCountRangeCount.class, ClientCountRangeCountBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static ClientCountRangeCountBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static ClientCountRangeCountBuilder newBuilder(ClientCountRangeCount prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public ClientCountRangeCountBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public ClientCountRangeCountBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new ClientCountRangeCountBuilder() : new ClientCountRangeCountBuilder().mergeFrom(this);
    }

    @Override
    protected ClientCountRangeCountBuilder newBuilderForType(BuilderParent parent) {
        return new ClientCountRangeCountBuilder(parent);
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

    public ClientCountRange getRange() {
        ClientCountRange result = ClientCountRange.forNumber(range);
        return result == null ? ClientCountRange.UNRECOGNIZED : result;
    }

    public int getCount() {
        return count;
    }

    public static final class ClientCountRangeCountBuilder extends GeneratedMessageV3.Builder<ClientCountRangeCountBuilder> implements MessageOrBuilder {
        private int range;
        private int count;

        ClientCountRangeCountBuilder() {
        }

        private ClientCountRangeCountBuilder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return CatalogProto.note2FieldAccessorTable
                    .ensureFieldAccessorsInitialized(ClientCountRangeCount.class, ClientCountRangeCountBuilder.class);
        }

        @Override
        public ClientCountRangeCount getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public ClientCountRangeCount build() {
            return buildPartial();
        }

        @Override
        public ClientCountRangeCount buildPartial() {
            ClientCountRangeCount result = new ClientCountRangeCount(this);
            result.range = range;
            result.count = count;
            onBuilt();
            return result;
        }

        @Override
        public ClientCountRangeCountBuilder clear() {
            super.clear();
            range = 0;
            count = 0;
            return this;
        }

        @Override
        public ClientCountRangeCountBuilder mergeFrom(Message message) {
            if (!(message instanceof ClientCountRangeCount)) {
                return super.mergeFrom(message);
            }
            ClientCountRangeCount other = (ClientCountRangeCount) message;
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
        public ClientCountRangeCountBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            return mergeFrom(PARSER.parsePartialFrom(input, registry));
        }

        public ClientCountRangeCountBuilder setRange(ClientCountRange value) {
            range = value.getNumber();
            onChanged();
            return this;
        }

        public ClientCountRangeCountBuilder setCount(int value) {
            count = value;
            onChanged();
            return this;
        }
    }
}
