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
 * One rule of an Options message. Its users name no fields, so it carries none.
 */
public final class Rule extends GeneratedMessageV3 implements RuleOrBuilder {

    private Rule(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Rule() {
    }

    private Rule(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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

    public static final Parser<Rule> PARSER = new AbstractParser<Rule>() {
        @Override
        public Rule parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Rule(input, registry);
        }
    };

    private static final Rule DEFAULT_INSTANCE = new Rule();

    public static Rule getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Rule getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Rule parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Rule> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ConfigProto.ruleDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.ruleFieldAccessorTable
                .ensureFieldAccessorsInitialized(Rule.class, RuleBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static RuleBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static RuleBuilder newBuilder(Rule prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public RuleBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public RuleBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new RuleBuilder() : new RuleBuilder().mergeFrom(this);
    }

    @Override
    protected RuleBuilder newBuilderForType(BuilderParent parent) {
        return new RuleBuilder(parent);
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


    public static final class RuleBuilder extends GeneratedMessageV3.Builder<RuleBuilder> implements RuleOrBuilder {

        RuleBuilder() {
        }

        private RuleBuilder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ConfigProto.ruleFieldAccessorTable
                    .ensureFieldAccessorsInitialized(Rule.class, RuleBuilder.class);
        }

        @Override
        public Rule getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Rule build() {
            return buildPartial();
        }

        @Override
        public Rule buildPartial() {
            Rule result = new Rule(this);
            onBuilt();
            return result;
        }

        @Override
        public RuleBuilder clear() {
            super.clear();
            return this;
        }

        @Override
        public RuleBuilder mergeFrom(Message message) {
            if (!(message instanceof Rule)) {
                return super.mergeFrom(message);
            }
            Rule other = (Rule) message;
            onChanged();
            return this;
        }

        @Override
        public RuleBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            return mergeFrom(PARSER.parsePartialFrom(input, registry));
        }

    }
}
