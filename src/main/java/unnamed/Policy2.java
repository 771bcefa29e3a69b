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
 * The policy part of an Options message. Its users name no fields, so it carries none.
 */
public final class Policy2 extends GeneratedMessageV3 implements PolicyOrBuilder {

    private Policy2(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Policy2() {
    }

    private Policy2(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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

    public static final Parser<Policy2> PARSER = new AbstractParser<Policy2>() {
        @Override
        public Policy2 parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Policy2(input, registry);
        }
    };

    private static final Policy2 DEFAULT_INSTANCE = new Policy2();

    public static Policy2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Policy2 getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Policy2 parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Policy2> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ConfigProto.policy2Descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.policy2FieldAccessorTable
                .ensureFieldAccessorsInitialized(Policy2.class, PolicyBuilder2.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static PolicyBuilder2 newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static PolicyBuilder2 newBuilder(Policy2 prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public PolicyBuilder2 newBuilderForType() {
        return newBuilder();
    }

    @Override
    public PolicyBuilder2 toBuilder() {
        return this == DEFAULT_INSTANCE ? new PolicyBuilder2() : new PolicyBuilder2().mergeFrom(this);
    }

    @Override
    protected PolicyBuilder2 newBuilderForType(BuilderParent parent) {
        return new PolicyBuilder2(parent);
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


    public static final class PolicyBuilder2 extends GeneratedMessageV3.Builder<PolicyBuilder2> implements PolicyOrBuilder {

        PolicyBuilder2() {
        }

        private PolicyBuilder2(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ConfigProto.policy2FieldAccessorTable
                    .ensureFieldAccessorsInitialized(Policy2.class, PolicyBuilder2.class);
        }

        @Override
        public Policy2 getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Policy2 build() {
            return buildPartial();
        }

        @Override
        public Policy2 buildPartial() {
            Policy2 result = new Policy2(this);
            onBuilt();
            return result;
        }

        @Override
        public PolicyBuilder2 clear() {
            super.clear();
            return this;
        }

        @Override
        public PolicyBuilder2 mergeFrom(Message message) {
            if (!(message instanceof Policy2)) {
                return super.mergeFrom(message);
            }
            Policy2 other = (Policy2) message;
            onChanged();
            return this;
        }

        @Override
        public PolicyBuilder2 mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            return mergeFrom(PARSER.parsePartialFrom(input, registry));
        }

    }
}
