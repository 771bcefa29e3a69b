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
 * The Counters message, with its builder CountersBuilder nested in it.
 */
public final class Counters extends GeneratedMessageV3 implements CountersOrBuilder {
    private int first_;
    private int second_;
    private int third_;

    private Counters(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Counters() {
    }

    private Counters(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 8:
                        first_ = input.readInt32();
                        break;
                    case 16:
                        second_ = input.readInt32();
                        break;
                    case 24:
                        third_ = input.readInt32();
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

    public static final Parser<Counters> PARSER = new AbstractParser<Counters>() {
        @Override
        public Counters parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Counters(input, registry);
        }
    };

    private static final Counters DEFAULT_INSTANCE = new Counters();

    public static Counters getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Counters getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Counters parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Counters> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return CatalogProto.countersDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return CatalogProto.countersFieldAccessorTable
                .ensureFieldAccessorsInitialized(Counters.class, CountersBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static CountersBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static CountersBuilder newBuilder(Counters prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public CountersBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public CountersBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new CountersBuilder() : new CountersBuilder().mergeFrom(this);
    }

    @Override
    protected CountersBuilder newBuilderForType(BuilderParent parent) {
        return new CountersBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (first_ != 0) {
            output.writeInt32(1, first_);
        }
        if (second_ != 0) {
            output.writeInt32(2, second_);
        }
        if (third_ != 0) {
            output.writeInt32(3, third_);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (first_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(1, first_);
        }
        if (second_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(2, second_);
        }
        if (third_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(3, third_);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public int getFirst() {
        return first_;
    }

    public int getSecond() {
        return second_;
    }

    public int getThird() {
        return third_;
    }

/**
 * Mutable builder for Counters messages holding three int fields; build copies them into a new
 * Counters.
 */
public static final class CountersBuilder extends
      com.google.protobuf.GeneratedMessageV3.Builder<CountersBuilder> implements
      CountersOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return CatalogProto.countersDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return CatalogProto.countersFieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Counters.class, CountersBuilder.class);
    }

    CountersBuilder() {
      maybeForceBuilders();
    }

    private CountersBuilder(
        GeneratedMessageV3.BuilderParent parent) {
      super(parent);
      maybeForceBuilders();
    }
    private void maybeForceBuilders() {
      if (Counters.alwaysUseFieldBuilders) {
      }
    }
    @Override
    public CountersBuilder clear() {
      super.clear();
      first_ = 0;
      second_ = 0;
      third_ = 0;
      return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return CatalogProto.countersDescriptor;
    }

    @Override
    public Counters getDefaultInstanceForType() {
      return Counters.getDefaultInstance();
    }

    @Override
    public Counters build() {
      Counters result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public Counters buildPartial() {
      Counters result = new Counters(this);
      result.first_ = first_;
      result.second_ = second_;
      result.third_ = third_;
      onBuilt();
      return result;
    }

    @Override
    public CountersBuilder clone() {
      return super.clone();
    }
    @Override
    public CountersBuilder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @Override
    public CountersBuilder clearField(
        Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public CountersBuilder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public CountersBuilder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public CountersBuilder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public CountersBuilder mergeFrom(com.google.protobuf.Message other) {
      if (other instanceof Counters) {
        return mergeFromCounters((Counters)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * A field of other overwrites this builder only when it is nonzero, so merging can never reset
     * a counter to 0; clearFirst and its siblings do that.
     */
    public CountersBuilder mergeFromCounters(Counters other) {
      // Merging the shared default instance is a no-op and does not fire onChanged.
      if (other == Counters.getDefaultInstance()) return this;
      if (other.getFirst() != 0) {
        setFirst(other.getFirst());
      }
      if (other.getSecond() != 0) {
        setSecond(other.getSecond());
      }
      if (other.getThird() != 0) {
        setThird(other.getThird());
      }
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public CountersBuilder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Counters parsedMessage = null;
      try {
        // A partial parse is accepted here; the required-field check happens in build.
        parsedMessage = Counters.PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Fields read before the parse error are still merged in the finally block, and then the
        // IOException is rethrown.
        parsedMessage = (Counters) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFromCounters(parsedMessage);
        }
      }
      return this;
    }

    private int first_ ;
    @Override
    public int getFirst() {
      return first_;
    }
    public CountersBuilder setFirst(int value) {
      
      first_ = value;
      onChanged();
      return this;
    }
    public CountersBuilder clearFirst() {
      
      first_ = 0;
      onChanged();
      return this;
    }

    private int second_ ;
    @Override
    public int getSecond() {
      return second_;
    }
    public CountersBuilder setSecond(int value) {
      
      second_ = value;
      onChanged();
      return this;
    }
    public CountersBuilder clearSecond() {
      
      second_ = 0;
      onChanged();
      return this;
    }

    private int third_ ;
    @Override
    public int getThird() {
      return third_;
    }
    public CountersBuilder setThird(int value) {
      
      third_ = value;
      onChanged();
      return this;
    }
    public CountersBuilder clearThird() {
      
      third_ = 0;
      onChanged();
      return this;
    }
    /**
     * Unknown fields are dropped: this method and mergeUnknownFields both ignore their argument.
     */
    @Override
    public final CountersBuilder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return this;
    }

    @Override
    public final CountersBuilder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return this;
    }
  }
}
