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

import java.io.IOException;

/**
 * Info's tls part. Its users name no fields, so it carries none.
 */
public final class Count extends GeneratedMessageV3 implements CountOrBuilder {

    private Count(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Count() {
    }

    private Count(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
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

    public static final Parser<Count> PARSER = new AbstractParser<Count>() {
        @Override
        public Count parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Count(input, registry);
        }
    };

    private static final Count DEFAULT_INSTANCE = new Count();

    public static Count getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Count getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Count parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Count> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ProtoDescriptors.countDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.countFieldAccessorTable
                .ensureFieldAccessorsInitialized(Count.class, CountBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static CountBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static CountBuilder newBuilder(Count prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public CountBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public CountBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new CountBuilder() : new CountBuilder().mergeFrom(this);
    }

    @Override
    protected CountBuilder newBuilderForType(BuilderParent parent) {
        return new CountBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        memoizedSize = serializedSize;
        return serializedSize;
    }


    public static final class CountBuilder extends GeneratedMessageV3.Builder<CountBuilder> implements CountOrBuilder {

        CountBuilder() {
        }

        private CountBuilder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ProtoDescriptors.countFieldAccessorTable
                    .ensureFieldAccessorsInitialized(Count.class, CountBuilder.class);
        }

        @Override
        public Count getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Count build() {
            return buildPartial();
        }

        @Override
        public Count buildPartial() {
            Count result = new Count(this);
            onBuilt();
            return result;
        }

        @Override
        public CountBuilder clear() {
            super.clear();
            return this;
        }

        @Override
        public CountBuilder mergeFrom(Message message) {
            if (!(message instanceof Count)) {
                return super.mergeFrom(message);
            }
            Count other = (Count) message;
            onChanged();
            return this;
        }

        @Override
        public CountBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            return mergeFrom(PARSER.parsePartialFrom(input, registry));
        }

        public CountBuilder mergeCount(Count value) {
            return mergeFrom(value);
        }

    }
}
