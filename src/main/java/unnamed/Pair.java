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
 * A value with its count, such as a channel width and the number of devices using it.
 */
public final class Pair extends GeneratedMessageV3 implements MessageOrBuilder {
    private int first;
    private int second;

    private Pair(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Pair() {
    }

    private Pair(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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

    public static final Parser<Pair> PARSER = new AbstractParser<Pair>() {
        @Override
        public Pair parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Pair(input, registry);
        }
    };

    private static final Pair DEFAULT_INSTANCE = new Pair();

    public static Pair getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Pair getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Pair parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Pair> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return CatalogProto.pairDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return CatalogProto.pairFieldAccessorTable
                .ensureFieldAccessorsInitialized(Pair.class, PairBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static PairBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static PairBuilder newBuilder(Pair prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public PairBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public PairBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new PairBuilder() : new PairBuilder().mergeFrom(this);
    }

    @Override
    protected PairBuilder newBuilderForType(BuilderParent parent) {
        return new PairBuilder(parent);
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

    public static final class PairBuilder extends GeneratedMessageV3.Builder<PairBuilder> implements MessageOrBuilder {
        private int first;
        private int second;

        PairBuilder() {
        }

        private PairBuilder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return CatalogProto.pairFieldAccessorTable
                    .ensureFieldAccessorsInitialized(Pair.class, PairBuilder.class);
        }

        @Override
        public Pair getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Pair build() {
            return buildPartial();
        }

        @Override
        public Pair buildPartial() {
            Pair result = new Pair(this);
            result.first = first;
            result.second = second;
            onBuilt();
            return result;
        }

        @Override
        public PairBuilder clear() {
            super.clear();
            first = 0;
            second = 0;
            return this;
        }

        @Override
        public PairBuilder mergeFrom(Message message) {
            if (!(message instanceof Pair)) {
                return super.mergeFrom(message);
            }
            Pair other = (Pair) message;
            if (other.first != 0) {
                first = other.first;
            }
            if (other.second != 0) {
                second = other.second;
            }
            onChanged();
            return this;
        }

        @Override
        public PairBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            return mergeFrom(PARSER.parsePartialFrom(input, registry));
        }

        public PairBuilder setFirst(int value) {
            first = value;
            onChanged();
            return this;
        }

        public PairBuilder setSecond(int value) {
            second = value;
            onChanged();
            return this;
        }
    }
}
