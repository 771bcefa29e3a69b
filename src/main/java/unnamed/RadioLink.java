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
 * One link of a Stats message. Its users name no fields, so it carries none.
 */
public final class RadioLink extends GeneratedMessageV3 implements RadioLinkOrBuilder {

    private RadioLink(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private RadioLink() {
    }

    private RadioLink(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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

    public static final Parser<RadioLink> PARSER = new AbstractParser<RadioLink>() {
        @Override
        public RadioLink parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new RadioLink(input, registry);
        }
    };

    private static final RadioLink DEFAULT_INSTANCE = new RadioLink();

    public static RadioLink getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public RadioLink getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static RadioLink parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<RadioLink> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ProtoDescriptors.radioLinkDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.radioLinkFieldAccessorTable
                .ensureFieldAccessorsInitialized(RadioLink.class, RadioLinkBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static RadioLinkBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static RadioLinkBuilder newBuilder(RadioLink prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public RadioLinkBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public RadioLinkBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new RadioLinkBuilder() : new RadioLinkBuilder().mergeFrom(this);
    }

    @Override
    protected RadioLinkBuilder newBuilderForType(BuilderParent parent) {
        return new RadioLinkBuilder(parent);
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


    public static final class RadioLinkBuilder extends GeneratedMessageV3.Builder<RadioLinkBuilder> implements RadioLinkOrBuilder {

        RadioLinkBuilder() {
        }

        private RadioLinkBuilder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ProtoDescriptors.radioLinkFieldAccessorTable
                    .ensureFieldAccessorsInitialized(RadioLink.class, RadioLinkBuilder.class);
        }

        @Override
        public RadioLink getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public RadioLink build() {
            return buildPartial();
        }

        @Override
        public RadioLink buildPartial() {
            RadioLink result = new RadioLink(this);
            onBuilt();
            return result;
        }

        @Override
        public RadioLinkBuilder clear() {
            super.clear();
            return this;
        }

        @Override
        public RadioLinkBuilder mergeFrom(Message message) {
            if (!(message instanceof RadioLink)) {
                return super.mergeFrom(message);
            }
            RadioLink other = (RadioLink) message;
            onChanged();
            return this;
        }

        @Override
        public RadioLinkBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            return mergeFrom(PARSER.parsePartialFrom(input, registry));
        }

    }
}
