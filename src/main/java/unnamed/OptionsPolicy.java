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
public final class OptionsPolicy extends GeneratedMessageV3 implements OptionsPolicyOrBuilder {

    private OptionsPolicy(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private OptionsPolicy() {
    }

    private OptionsPolicy(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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

    public static final Parser<OptionsPolicy> PARSER = new AbstractParser<OptionsPolicy>() {
        @Override
        public OptionsPolicy parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new OptionsPolicy(input, registry);
        }
    };

    private static final OptionsPolicy DEFAULT_INSTANCE = new OptionsPolicy();

    public static OptionsPolicy getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public OptionsPolicy getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static OptionsPolicy parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<OptionsPolicy> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ConfigProto.policy2Descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.policy2FieldAccessorTable
                .ensureFieldAccessorsInitialized(OptionsPolicy.class, OptionsPolicyBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static OptionsPolicyBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static OptionsPolicyBuilder newBuilder(OptionsPolicy prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public OptionsPolicyBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public OptionsPolicyBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new OptionsPolicyBuilder() : new OptionsPolicyBuilder().mergeFrom(this);
    }

    @Override
    protected OptionsPolicyBuilder newBuilderForType(BuilderParent parent) {
        return new OptionsPolicyBuilder(parent);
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


    public static final class OptionsPolicyBuilder extends GeneratedMessageV3.Builder<OptionsPolicyBuilder> implements OptionsPolicyOrBuilder {

        OptionsPolicyBuilder() {
        }

        private OptionsPolicyBuilder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ConfigProto.policy2FieldAccessorTable
                    .ensureFieldAccessorsInitialized(OptionsPolicy.class, OptionsPolicyBuilder.class);
        }

        @Override
        public OptionsPolicy getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public OptionsPolicy build() {
            return buildPartial();
        }

        @Override
        public OptionsPolicy buildPartial() {
            OptionsPolicy result = new OptionsPolicy(this);
            onBuilt();
            return result;
        }

        @Override
        public OptionsPolicyBuilder clear() {
            super.clear();
            return this;
        }

        @Override
        public OptionsPolicyBuilder mergeFrom(Message message) {
            if (!(message instanceof OptionsPolicy)) {
                return super.mergeFrom(message);
            }
            OptionsPolicy other = (OptionsPolicy) message;
            onChanged();
            return this;
        }

        @Override
        public OptionsPolicyBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            return mergeFrom(PARSER.parsePartialFrom(input, registry));
        }

    }
}
