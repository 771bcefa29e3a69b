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

import java.io.IOException;

/**
 * One cached statistic of a report: its name, the two counts, the bounds and a ratio.
 */
public final class Entry extends GeneratedMessageV3 implements EntryOrBuilder {
    private Object name;
    private int first;
    private int second;
    private int upperBound;
    private int lowerBound;
    private float ratio;

    private Entry(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Entry() {
        name = "";
    }

    private Entry(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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
                    case 16:
                        first = input.readInt32();
                        break;
                    case 24:
                        second = input.readInt32();
                        break;
                    case 32:
                        upperBound = input.readInt32();
                        break;
                    case 40:
                        lowerBound = input.readInt32();
                        break;
                    case 53:
                        ratio = input.readFloat();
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

    public static final Parser<Entry> PARSER = new AbstractParser<Entry>() {
        @Override
        public Entry parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Entry(input, registry);
        }
    };

    private static final Entry DEFAULT_INSTANCE = new Entry();

    public static Entry getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Entry getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Entry parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Entry> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return CatalogProto.entryDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return CatalogProto.entryFieldAccessorTable
                .ensureFieldAccessorsInitialized(Entry.class, EntryBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static EntryBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static EntryBuilder newBuilder(Entry prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public EntryBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public EntryBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new EntryBuilder() : new EntryBuilder().mergeFrom(this);
    }

    @Override
    protected EntryBuilder newBuilderForType(BuilderParent parent) {
        return new EntryBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isStringEmpty(name)) {
            writeString(output, 1, name);
        }
        if (first != 0) {
            output.writeInt32(2, first);
        }
        if (second != 0) {
            output.writeInt32(3, second);
        }
        if (upperBound != 0) {
            output.writeInt32(4, upperBound);
        }
        if (lowerBound != 0) {
            output.writeInt32(5, lowerBound);
        }
        if (Float.floatToRawIntBits(ratio) != 0) {
            output.writeFloat(6, ratio);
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
        if (first != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(2, first);
        }
        if (second != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(3, second);
        }
        if (upperBound != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(4, upperBound);
        }
        if (lowerBound != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(5, lowerBound);
        }
        if (Float.floatToRawIntBits(ratio) != 0) {
            serializedSize += CodedOutputStream.computeFloatSize(6, ratio);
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

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public int getUpperBound() {
        return upperBound;
    }

    public int getLowerBound() {
        return lowerBound;
    }

    public float getRatio() {
        return ratio;
    }

    public static final class EntryBuilder extends GeneratedMessageV3.Builder<EntryBuilder> implements EntryOrBuilder {
        private Object name = "";
        private int first;
        private int second;
        private int upperBound;
        private int lowerBound;
        private float ratio;

        EntryBuilder() {
        }

        private EntryBuilder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return CatalogProto.entryFieldAccessorTable
                    .ensureFieldAccessorsInitialized(Entry.class, EntryBuilder.class);
        }

        @Override
        public Entry getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Entry build() {
            return buildPartial();
        }

        @Override
        public Entry buildPartial() {
            Entry result = new Entry(this);
            result.name = name;
            result.first = first;
            result.second = second;
            result.upperBound = upperBound;
            result.lowerBound = lowerBound;
            result.ratio = ratio;
            onBuilt();
            return result;
        }

        @Override
        public EntryBuilder clear() {
            super.clear();
            name = "";
            first = 0;
            second = 0;
            upperBound = 0;
            lowerBound = 0;
            ratio = 0;
            return this;
        }

        @Override
        public EntryBuilder mergeFrom(Message message) {
            if (!(message instanceof Entry)) {
                return super.mergeFrom(message);
            }
            Entry other = (Entry) message;
            if (!isStringEmpty(other.name)) {
                name = other.name;
            }
            if (other.first != 0) {
                first = other.first;
            }
            if (other.second != 0) {
                second = other.second;
            }
            if (other.upperBound != 0) {
                upperBound = other.upperBound;
            }
            if (other.lowerBound != 0) {
                lowerBound = other.lowerBound;
            }
            if (Float.floatToRawIntBits(other.ratio) != 0) {
                ratio = other.ratio;
            }
            onChanged();
            return this;
        }

        @Override
        public EntryBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            return mergeFrom(PARSER.parsePartialFrom(input, registry));
        }

        public EntryBuilder setName(String value) {
            name = value;
            onChanged();
            return this;
        }

        public EntryBuilder setFirst(int value) {
            first = value;
            onChanged();
            return this;
        }

        public EntryBuilder setSecond(int value) {
            second = value;
            onChanged();
            return this;
        }

        public EntryBuilder setUpperBound(int value) {
            upperBound = value;
            onChanged();
            return this;
        }

        public EntryBuilder setLowerBound(int value) {
            lowerBound = value;
            onChanged();
            return this;
        }

        public EntryBuilder setRatio(float value) {
            ratio = value;
            onChanged();
            return this;
        }

        public String getName() {
            return ProtoSchema.string(name);
        }

        public ByteString getNameBytes() {
            return ProtoSchema.bytes(name);
        }

        public int getFirst() {
            return first;
        }

        public int getSecond() {
            return second;
        }

        public int getUpperBound() {
            return upperBound;
        }

        public int getLowerBound() {
            return lowerBound;
        }

        public float getRatio() {
            return ratio;
        }
    }
}
