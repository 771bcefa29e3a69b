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
 * The Entry4 message, with its builder CountersBuilder2 nested in it.
 */
public final class Entry4 extends GeneratedMessageV3 implements CountersOrBuilder2 {
    private int rxPackets;
    private int txPackets;
    private int errors;

    private Entry4(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Entry4() {
    }

    private Entry4(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 8:
                        rxPackets = input.readInt32();
                        break;
                    case 16:
                        txPackets = input.readInt32();
                        break;
                    case 24:
                        errors = input.readInt32();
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

    public static final Parser<Entry4> PARSER = new AbstractParser<Entry4>() {
        @Override
        public Entry4 parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Entry4(input, registry);
        }
    };

    private static final Entry4 DEFAULT_INSTANCE = new Entry4();

    public static Entry4 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Entry4 getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Entry4 parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Entry4> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ConfigProto.COUNTERS_DESCRIPTOR;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.COUNTERS_ACCESSOR_TABLE
                .ensureFieldAccessorsInitialized(Entry4.class, CountersBuilder2.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static CountersBuilder2 newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static CountersBuilder2 newBuilder(Entry4 prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public CountersBuilder2 newBuilderForType() {
        return newBuilder();
    }

    @Override
    public CountersBuilder2 toBuilder() {
        return this == DEFAULT_INSTANCE ? new CountersBuilder2() : new CountersBuilder2().mergeFrom(this);
    }

    @Override
    protected CountersBuilder2 newBuilderForType(BuilderParent parent) {
        return new CountersBuilder2(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (rxPackets != 0) {
            output.writeInt32(1, rxPackets);
        }
        if (txPackets != 0) {
            output.writeInt32(2, txPackets);
        }
        if (errors != 0) {
            output.writeInt32(3, errors);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (rxPackets != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(1, rxPackets);
        }
        if (txPackets != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(2, txPackets);
        }
        if (errors != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(3, errors);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public int getRxPackets() {
        return rxPackets;
    }

    public int getTxPackets() {
        return txPackets;
    }

    public int getErrors() {
        return errors;
    }

/**
 * Builder for Entry4 with three int counters. It has no nested fields, so there is nothing to
 * force-initialize.
 */
public static final class CountersBuilder2 extends
    com.google.protobuf.GeneratedMessageV3.Builder<CountersBuilder2> implements
    CountersOrBuilder2 {
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return ConfigProto.COUNTERS_DESCRIPTOR;
  }

  protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return ConfigProto.COUNTERS_ACCESSOR_TABLE
        .ensureFieldAccessorsInitialized(
            Entry4.class, CountersBuilder2.class);
  }

  CountersBuilder2() {
    maybeForceBuilderInitialization();
  }

  private CountersBuilder2(
      com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
    super(parent);
    maybeForceBuilderInitialization();
  }
  private void maybeForceBuilderInitialization() {
    if (Entry4.alwaysUseFieldBuilders) {
    }
  }
  public CountersBuilder2 clear() {
    super.clear();
    rxPackets = 0;

    txPackets = 0;

    errors = 0;

    return this;
  }

  public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
    return ConfigProto.COUNTERS_DESCRIPTOR;
  }

  public Entry4 getDefaultInstanceForType() {
    return Entry4.getDefaultInstance();
  }

  public Entry4 build() {
    Entry4 result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  /**
   * Copies all three counters with no presence tracking; a counter left unset comes out as 0.
   */
  public Entry4 buildPartial() {
    Entry4 result = new Entry4(this);
    result.rxPackets = rxPackets;
    result.txPackets = txPackets;
    result.errors = errors;
    onBuilt();
    return result;
  }

  public CountersBuilder2 clone() {
    return super.clone();
  }
  public CountersBuilder2 setField(
      com.google.protobuf.Descriptors.FieldDescriptor field,
      Object value) {
    return super.setField(field, value);
  }
  public CountersBuilder2 clearField(
      com.google.protobuf.Descriptors.FieldDescriptor field) {
    return super.clearField(field);
  }
  public CountersBuilder2 clearOneof(
      com.google.protobuf.Descriptors.OneofDescriptor oneof) {
    return super.clearOneof(oneof);
  }
  public CountersBuilder2 setRepeatedField(
      com.google.protobuf.Descriptors.FieldDescriptor field,
      int index, Object value) {
    return super.setRepeatedField(field, index, value);
  }
  public CountersBuilder2 addRepeatedField(
      com.google.protobuf.Descriptors.FieldDescriptor field,
      Object value) {
    return super.addRepeatedField(field, value);
  }
  public CountersBuilder2 mergeFrom(com.google.protobuf.Message other) {
    if (other instanceof Entry4) {
      return mergeFrom((Entry4)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  /**
   * A counter that is 0 in other leaves the current value alone, so merging can never reset a
   * counter to 0.
   */
  public CountersBuilder2 mergeFrom(Entry4 other) {
    // The default instance has every counter at 0, so merging it would change nothing.
    if (other == Entry4.getDefaultInstance()) return this;
    if (other.getRxPackets() != 0) {
      setRxPackets(other.getRxPackets());
    }
    if (other.getTxPackets() != 0) {
      setTxPackets(other.getTxPackets());
    }
    if (other.getErrors() != 0) {
      setErrors(other.getErrors());
    }
    // Signals a change even when every counter in other was 0.
    onChanged();
    return this;
  }

  /**
   * No required fields, so build never throws for missing data.
   */
  public final boolean isInitialized() {
    return true;
  }

  public CountersBuilder2 mergeFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    Entry4 parsedMessage = null;
    try {
      parsedMessage = Entry4.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // Counters decoded before the failure are still merged by the finally block, then the
      // IOException is thrown.
      parsedMessage = (Entry4) e.getUnfinishedMessage();
      throw e.unwrapIOException();
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }

  private int rxPackets ;
  public int getRxPackets() {
    return rxPackets;
  }
  public CountersBuilder2 setRxPackets(int value) {
    
    rxPackets = value;
    onChanged();
    return this;
  }
  public CountersBuilder2 clearRxPackets() {
    
    rxPackets = 0;
    onChanged();
    return this;
  }

  private int txPackets ;
  public int getTxPackets() {
    return txPackets;
  }
  public CountersBuilder2 setTxPackets(int value) {
    
    txPackets = value;
    onChanged();
    return this;
  }
  public CountersBuilder2 clearTxPackets() {
    
    txPackets = 0;
    onChanged();
    return this;
  }

  private int errors ;
  public int getErrors() {
    return errors;
  }
  public CountersBuilder2 setErrors(int value) {
    
    errors = value;
    onChanged();
    return this;
  }
  public CountersBuilder2 clearErrors() {
    
    errors = 0;
    onChanged();
    return this;
  }

  /**
   * Unknown fields are ignored: both methods return the builder unchanged.
   */
  public final CountersBuilder2 setUnknownFields(
      final com.google.protobuf.UnknownFieldSet unknownFields) {
    return this;
  }

  public final CountersBuilder2 mergeUnknownFields(
      final com.google.protobuf.UnknownFieldSet unknownFields) {
    return this;
  }
}
}
