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
 * The PacketCounters message, with its builder PacketCountersBuilder nested in it.
 */
public final class PacketCounters extends GeneratedMessageV3 implements PacketCountersOrBuilder {
    private int rxPackets;
    private int txPackets;
    private int errors;

    private PacketCounters(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private PacketCounters() {
    }

    private PacketCounters(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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

    public static final Parser<PacketCounters> PARSER = new AbstractParser<PacketCounters>() {
        @Override
        public PacketCounters parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new PacketCounters(input, registry);
        }
    };

    private static final PacketCounters DEFAULT_INSTANCE = new PacketCounters();

    public static PacketCounters getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public PacketCounters getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static PacketCounters parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<PacketCounters> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ConfigProto.PACKET_COUNTERS_DESCRIPTOR;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.PACKET_COUNTERS_ACCESSOR_TABLE
                .ensureFieldAccessorsInitialized(PacketCounters.class, PacketCountersBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static PacketCountersBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static PacketCountersBuilder newBuilder(PacketCounters prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public PacketCountersBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public PacketCountersBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new PacketCountersBuilder() : new PacketCountersBuilder().mergeFrom(this);
    }

    @Override
    protected PacketCountersBuilder newBuilderForType(BuilderParent parent) {
        return new PacketCountersBuilder(parent);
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
 * Builder for PacketCounters with three int counters. It has no nested fields, so there is nothing to
 * force-initialize.
 */
public static final class PacketCountersBuilder extends
    com.google.protobuf.GeneratedMessageV3.Builder<PacketCountersBuilder> implements
    PacketCountersOrBuilder {
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return ConfigProto.PACKET_COUNTERS_DESCRIPTOR;
  }

  protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return ConfigProto.PACKET_COUNTERS_ACCESSOR_TABLE
        .ensureFieldAccessorsInitialized(
            PacketCounters.class, PacketCountersBuilder.class);
  }

  PacketCountersBuilder() {
    maybeForceBuilderInitialization();
  }

  private PacketCountersBuilder(
      com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
    super(parent);
    maybeForceBuilderInitialization();
  }
  private void maybeForceBuilderInitialization() {
    if (PacketCounters.alwaysUseFieldBuilders) {
    }
  }
  public PacketCountersBuilder clear() {
    super.clear();
    rxPackets = 0;

    txPackets = 0;

    errors = 0;

    return this;
  }

  public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
    return ConfigProto.PACKET_COUNTERS_DESCRIPTOR;
  }

  public PacketCounters getDefaultInstanceForType() {
    return PacketCounters.getDefaultInstance();
  }

  public PacketCounters build() {
    PacketCounters result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  /**
   * Copies all three counters with no presence tracking; a counter left unset comes out as 0.
   */
  public PacketCounters buildPartial() {
    PacketCounters result = new PacketCounters(this);
    result.rxPackets = rxPackets;
    result.txPackets = txPackets;
    result.errors = errors;
    onBuilt();
    return result;
  }

  public PacketCountersBuilder clone() {
    return super.clone();
  }
  public PacketCountersBuilder setField(
      com.google.protobuf.Descriptors.FieldDescriptor field,
      Object value) {
    return super.setField(field, value);
  }
  public PacketCountersBuilder clearField(
      com.google.protobuf.Descriptors.FieldDescriptor field) {
    return super.clearField(field);
  }
  public PacketCountersBuilder clearOneof(
      com.google.protobuf.Descriptors.OneofDescriptor oneof) {
    return super.clearOneof(oneof);
  }
  public PacketCountersBuilder setRepeatedField(
      com.google.protobuf.Descriptors.FieldDescriptor field,
      int index, Object value) {
    return super.setRepeatedField(field, index, value);
  }
  public PacketCountersBuilder addRepeatedField(
      com.google.protobuf.Descriptors.FieldDescriptor field,
      Object value) {
    return super.addRepeatedField(field, value);
  }
  public PacketCountersBuilder mergeFrom(com.google.protobuf.Message other) {
    if (other instanceof PacketCounters) {
      return mergeFrom((PacketCounters)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  /**
   * A counter that is 0 in other leaves the current value alone, so merging can never reset a
   * counter to 0.
   */
  public PacketCountersBuilder mergeFrom(PacketCounters other) {
    // The default instance has every counter at 0, so merging it would change nothing.
    if (other == PacketCounters.getDefaultInstance()) return this;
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

  public PacketCountersBuilder mergeFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    PacketCounters parsedMessage = null;
    try {
      parsedMessage = PacketCounters.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // Counters decoded before the failure are still merged by the finally block, then the
      // IOException is thrown.
      parsedMessage = (PacketCounters) e.getUnfinishedMessage();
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
  public PacketCountersBuilder setRxPackets(int value) {
    
    rxPackets = value;
    onChanged();
    return this;
  }
  public PacketCountersBuilder clearRxPackets() {
    
    rxPackets = 0;
    onChanged();
    return this;
  }

  private int txPackets ;
  public int getTxPackets() {
    return txPackets;
  }
  public PacketCountersBuilder setTxPackets(int value) {
    
    txPackets = value;
    onChanged();
    return this;
  }
  public PacketCountersBuilder clearTxPackets() {
    
    txPackets = 0;
    onChanged();
    return this;
  }

  private int errors ;
  public int getErrors() {
    return errors;
  }
  public PacketCountersBuilder setErrors(int value) {
    
    errors = value;
    onChanged();
    return this;
  }
  public PacketCountersBuilder clearErrors() {
    
    errors = 0;
    onChanged();
    return this;
  }

  /**
   * Unknown fields are ignored: both methods return the builder unchanged.
   */
  public final PacketCountersBuilder setUnknownFields(
      final com.google.protobuf.UnknownFieldSet unknownFields) {
    return this;
  }

  public final PacketCountersBuilder mergeUnknownFields(
      final com.google.protobuf.UnknownFieldSet unknownFields) {
    return this;
  }
}
}
