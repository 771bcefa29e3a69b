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
 * NodeConfig's policy part. Its users name no fields, so it carries none.
 */
public final class PolicyType extends GeneratedMessageV3 implements PolicyTypeOrBuilder {

    private PolicyType(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private PolicyType() {
    }

    private PolicyType(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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

    public static final Parser<PolicyType> PARSER = new AbstractParser<PolicyType>() {
        @Override
        public PolicyType parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new PolicyType(input, registry);
        }
    };

    private static final PolicyType DEFAULT_INSTANCE = new PolicyType();

    public static PolicyType getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public PolicyType getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static PolicyType parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<PolicyType> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ConfigProto.policyTypeDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.policyTypeFieldAccessorTable
                .ensureFieldAccessorsInitialized(PolicyType.class, PolicyTypeBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static PolicyTypeBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static PolicyTypeBuilder newBuilder(PolicyType prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public PolicyTypeBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public PolicyTypeBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new PolicyTypeBuilder() : new PolicyTypeBuilder().mergeFrom(this);
    }

    @Override
    protected PolicyTypeBuilder newBuilderForType(BuilderParent parent) {
        return new PolicyTypeBuilder(parent);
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


    public static final class PolicyTypeBuilder extends GeneratedMessageV3.Builder<PolicyTypeBuilder> implements PolicyTypeOrBuilder {

        PolicyTypeBuilder() {
        }

        private PolicyTypeBuilder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ConfigProto.policyTypeFieldAccessorTable
                    .ensureFieldAccessorsInitialized(PolicyType.class, PolicyTypeBuilder.class);
        }

        @Override
        public PolicyType getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public PolicyType build() {
            return buildPartial();
        }

        @Override
        public PolicyType buildPartial() {
            PolicyType result = new PolicyType(this);
            onBuilt();
            return result;
        }

        @Override
        public PolicyTypeBuilder clear() {
            super.clear();
            return this;
        }

        @Override
        public PolicyTypeBuilder mergeFrom(Message message) {
            if (!(message instanceof PolicyType)) {
                return super.mergeFrom(message);
            }
            PolicyType other = (PolicyType) message;
            onChanged();
            return this;
        }

        @Override
        public PolicyTypeBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            return mergeFrom(PARSER.parsePartialFrom(input, registry));
        }

    }
}
