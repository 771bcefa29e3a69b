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
import unnamed.Settings.SettingsBuilder;

import java.io.IOException;

/**
 * One recently seen host of a report: five numbers, its Java runtime (extra) and its system (detail).
 */
public final class Shelf extends GeneratedMessageV3 implements ShelfOrBuilder {
    private int first;
    private int second;
    private int third;
    private int fourth;
    private int fifth;
    private Profile extra;
    private Labels detail;

    private Shelf(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Shelf() {
    }

    private Shelf(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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
                    case 24:
                        third = input.readInt32();
                        break;
                    case 32:
                        fourth = input.readInt32();
                        break;
                    case 40:
                        fifth = input.readInt32();
                        break;
                    case 50:
                        extra = ProtoSchema.merge(extra, input.readMessage(Profile.PARSER, registry));
                        break;
                    case 58:
                        detail = ProtoSchema.merge(detail, input.readMessage(Labels.PARSER, registry));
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

    public static final Parser<Shelf> PARSER = new AbstractParser<Shelf>() {
        @Override
        public Shelf parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Shelf(input, registry);
        }
    };

    private static final Shelf DEFAULT_INSTANCE = new Shelf();

    public static Shelf getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Shelf getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Shelf parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Shelf> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return CatalogProto.shelfDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return CatalogProto.shelfFieldAccessorTable
                .ensureFieldAccessorsInitialized(Shelf.class, ShelfBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static ShelfBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static ShelfBuilder newBuilder(Shelf prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public ShelfBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public ShelfBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new ShelfBuilder() : new ShelfBuilder().mergeFrom(this);
    }

    @Override
    protected ShelfBuilder newBuilderForType(BuilderParent parent) {
        return new ShelfBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (first != 0) {
            output.writeInt32(1, first);
        }
        if (second != 0) {
            output.writeInt32(2, second);
        }
        if (third != 0) {
            output.writeInt32(3, third);
        }
        if (fourth != 0) {
            output.writeInt32(4, fourth);
        }
        if (fifth != 0) {
            output.writeInt32(5, fifth);
        }
        if (extra != null) {
            output.writeMessage(6, extra);
        }
        if (detail != null) {
            output.writeMessage(7, detail);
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
        if (third != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(3, third);
        }
        if (fourth != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(4, fourth);
        }
        if (fifth != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(5, fifth);
        }
        if (extra != null) {
            serializedSize += CodedOutputStream.computeMessageSize(6, extra);
        }
        if (detail != null) {
            serializedSize += CodedOutputStream.computeMessageSize(7, detail);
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

    public int getThird() {
        return third;
    }

    public int getFourth() {
        return fourth;
    }

    public int getFifth() {
        return fifth;
    }

    public boolean hasExtra() {
        return extra != null;
    }

    public Profile getExtra() {
        return extra == null ? Profile.getDefaultInstance() : extra;
    }

    public boolean hasDetail() {
        return detail != null;
    }

    public Labels getDetail() {
        return detail == null ? Labels.getDefaultInstance() : detail;
    }

    public static final class ShelfBuilder extends GeneratedMessageV3.Builder<ShelfBuilder> implements ShelfOrBuilder {
        private int first;
        private int second;
        private int third;
        private int fourth;
        private int fifth;
        private Profile extra;
        private Labels detail;

        ShelfBuilder() {
        }

        private ShelfBuilder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return CatalogProto.shelfFieldAccessorTable
                    .ensureFieldAccessorsInitialized(Shelf.class, ShelfBuilder.class);
        }

        @Override
        public Shelf getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Shelf build() {
            return buildPartial();
        }

        @Override
        public Shelf buildPartial() {
            Shelf result = new Shelf(this);
            result.first = first;
            result.second = second;
            result.third = third;
            result.fourth = fourth;
            result.fifth = fifth;
            result.extra = extra;
            result.detail = detail;
            onBuilt();
            return result;
        }

        @Override
        public ShelfBuilder clear() {
            super.clear();
            first = 0;
            second = 0;
            third = 0;
            fourth = 0;
            fifth = 0;
            extra = null;
            detail = null;
            return this;
        }

        @Override
        public ShelfBuilder mergeFrom(Message message) {
            if (!(message instanceof Shelf)) {
                return super.mergeFrom(message);
            }
            Shelf other = (Shelf) message;
            if (other.first != 0) {
                first = other.first;
            }
            if (other.second != 0) {
                second = other.second;
            }
            if (other.third != 0) {
                third = other.third;
            }
            if (other.fourth != 0) {
                fourth = other.fourth;
            }
            if (other.fifth != 0) {
                fifth = other.fifth;
            }
            if (other.extra != null) {
                extra = ProtoSchema.merge(extra, other.extra);
            }
            if (other.detail != null) {
                detail = ProtoSchema.merge(detail, other.detail);
            }
            onChanged();
            return this;
        }

        @Override
        public ShelfBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            return mergeFrom(PARSER.parsePartialFrom(input, registry));
        }

        public ShelfBuilder setFirst(int value) {
            first = value;
            onChanged();
            return this;
        }

        public ShelfBuilder setSecond(int value) {
            second = value;
            onChanged();
            return this;
        }

        public ShelfBuilder setThird(int value) {
            third = value;
            onChanged();
            return this;
        }

        public ShelfBuilder setFourth(int value) {
            fourth = value;
            onChanged();
            return this;
        }

        public ShelfBuilder setFifth(int value) {
            fifth = value;
            onChanged();
            return this;
        }

        public ShelfBuilder setExtra(Profile value) {
            extra = value;
            onChanged();
            return this;
        }

        public ShelfBuilder setDetail(Labels value) {
            detail = value;
            onChanged();
            return this;
        }

        public int getFirst() {
            return first;
        }

        public int getSecond() {
            return second;
        }

        public int getThird() {
            return third;
        }

        public int getFourth() {
            return fourth;
        }

        public int getFifth() {
            return fifth;
        }

        public boolean hasExtra() {
            return extra != null;
        }

        public Profile getExtra() {
            return extra == null ? Profile.getDefaultInstance() : extra;
        }

        public boolean hasDetail() {
            return detail != null;
        }

        public Labels getDetail() {
            return detail == null ? Labels.getDefaultInstance() : detail;
        }
    }
}
