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
 * The Segment message, with its builder SegmentBuilder nested in it.
 */
public final class Segment extends GeneratedMessageV3 implements SegmentOrBuilder {
    private int id_;
    private int type_;
    private ByteString payload_;

    private Segment(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Segment() {
        payload_ = ByteString.EMPTY;
    }

    private Segment(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 8:
                        id_ = input.readInt32();
                        break;
                    case 16:
                        type_ = input.readEnum();
                        break;
                    case 26:
                        payload_ = input.readBytes();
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

    public static final Parser<Segment> PARSER = new AbstractParser<Segment>() {
        @Override
        public Segment parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Segment(input, registry);
        }
    };

    private static final Segment DEFAULT_INSTANCE = new Segment();

    public static Segment getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Segment getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Segment parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Segment> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ConfigProto.segmentDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.segmentFieldAccessorTable
                .ensureFieldAccessorsInitialized(Segment.class, SegmentBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static SegmentBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static SegmentBuilder newBuilder(Segment prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public SegmentBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public SegmentBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new SegmentBuilder() : new SegmentBuilder().mergeFrom(this);
    }

    @Override
    protected SegmentBuilder newBuilderForType(BuilderParent parent) {
        return new SegmentBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (id_ != 0) {
            output.writeInt32(1, id_);
        }
        if (type_ != 0) {
            output.writeEnum(2, type_);
        }
        if (!payload_.isEmpty()) {
            output.writeBytes(3, payload_);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (id_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(1, id_);
        }
        if (type_ != 0) {
            serializedSize += CodedOutputStream.computeEnumSize(2, type_);
        }
        if (!payload_.isEmpty()) {
            serializedSize += CodedOutputStream.computeBytesSize(3, payload_);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public int getId() {
        return id_;
    }

    public int getTypeValue() {
        return type_;
    }

    public DeviceEvent2 getType() {
        DeviceEvent2 result = DeviceEvent2.forNumber(type_);
        return result == null ? DeviceEvent2.UNRECOGNIZED : result;
    }

    public ByteString getPayload() {
        return payload_;
    }

/**
 * Builder for Segment: an int id, an enum number and raw payload bytes.
 */
public static final class SegmentBuilder extends
    com.google.protobuf.GeneratedMessageV3.Builder<SegmentBuilder> implements
    SegmentOrBuilder {
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return ConfigProto.segmentDescriptor;
  }

  protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return ConfigProto.segmentFieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Segment.class, SegmentBuilder.class);
  }

  SegmentBuilder() {
    maybeForceBuilderInitialization();
  }

  private SegmentBuilder(
      com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
    super(parent);
    maybeForceBuilderInitialization();
  }
  private void maybeForceBuilderInitialization() {
    if (Segment.alwaysUseFieldBuilders) {
    }
  }
  public SegmentBuilder clear() {
    super.clear();
    id_ = 0;

    type_ = 0;

    // Clearing sets an empty payload, never null.
    payload_ = com.google.protobuf.ByteString.EMPTY;

    return this;
  }

  public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
    return ConfigProto.segmentDescriptor;
  }

  public Segment getDefaultInstanceForType() {
    return Segment.getDefaultInstance();
  }

  public Segment build() {
    Segment result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  public Segment buildPartial() {
    // The payload ByteString is shared with the built message, not duplicated.
    Segment result = new Segment(this);
    result.id_ = id_;
    result.type_ = type_;
    result.payload_ = payload_;
    onBuilt();
    return result;
  }

  public SegmentBuilder clone() {
    return super.clone();
  }
  public SegmentBuilder setField(
      com.google.protobuf.Descriptors.FieldDescriptor field,
      Object value) {
    return super.setField(field, value);
  }
  public SegmentBuilder clearField(
      com.google.protobuf.Descriptors.FieldDescriptor field) {
    return super.clearField(field);
  }
  public SegmentBuilder clearOneof(
      com.google.protobuf.Descriptors.OneofDescriptor oneof) {
    return super.clearOneof(oneof);
  }
  public SegmentBuilder setRepeatedField(
      com.google.protobuf.Descriptors.FieldDescriptor field,
      int index, Object value) {
    return super.setRepeatedField(field, index, value);
  }
  public SegmentBuilder addRepeatedField(
      com.google.protobuf.Descriptors.FieldDescriptor field,
      Object value) {
    return super.addRepeatedField(field, value);
  }
  public SegmentBuilder mergeFrom(com.google.protobuf.Message other) {
    if (other instanceof Segment) {
      // Any other message type falls back to the descriptor-driven merge in the superclass.
      return mergeValue((Segment)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  public SegmentBuilder mergeValue(Segment other) {
    // Merging the default instance is a no-op and skips onChanged.
    if (other == Segment.getDefaultInstance()) return this;
    if (other.getId() != 0) {
      setId(other.getId());
    }
    // Reads the raw field, so unlisted wire numbers such as 9 are still copied over.
    if (other.type_ != 0) {
      setTypeValue(other.getTypeValue());
    }
    // This is a reference comparison, so an empty payload that is a different instance is still
    // copied.
    if (other.getPayload() != com.google.protobuf.ByteString.EMPTY) {
      setPayload(other.getPayload());
    }
    onChanged();
    return this;
  }

  public final boolean isInitialized() {
    return true;
  }

  public SegmentBuilder mergeFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    Segment parsedValue = null;
    try {
      // A partial parse is still merged in the finally block before the error is rethrown.
      parsedValue = Segment.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      parsedValue = (Segment) e.getUnfinishedMessage();
      throw e.unwrapIOException();
    } finally {
      if (parsedValue != null) {
        mergeValue(parsedValue);
      }
    }
    return this;
  }

  private int id_ ;
  public int getId() {
    return id_;
  }
  public SegmentBuilder setId(int value) {
    
    id_ = value;
    onChanged();
    return this;
  }
  public SegmentBuilder clearId() {
    
    id_ = 0;
    onChanged();
    return this;
  }

  /**
   * Holds the raw wire number so values outside DeviceEvent2 survive a round trip.
   */
  private int type_ = 0;
  public int getTypeValue() {
    return type_;
  }
  /**
   * Not checked against the enum; any int is accepted.
   */
  public SegmentBuilder setTypeValue(int value) {
    type_ = value;
    onChanged();
    return this;
  }
  public DeviceEvent2 getType() {
    // Unlisted numbers come back as UNRECOGNIZED instead of null.
    DeviceEvent2 result = DeviceEvent2.valueOf(type_);
    return result == null ? DeviceEvent2.UNRECOGNIZED : result;
  }
  public SegmentBuilder setType(DeviceEvent2 value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    // Passing UNRECOGNIZED throws here, because it has no number.
    type_ = value.getNumber();
    onChanged();
    return this;
  }
  public SegmentBuilder clearType() {
    
    type_ = 0;
    onChanged();
    return this;
  }

  private com.google.protobuf.ByteString payload_ = com.google.protobuf.ByteString.EMPTY;
  public com.google.protobuf.ByteString getPayload() {
    return payload_;
  }
  public SegmentBuilder setPayload(com.google.protobuf.ByteString value) {
    // Null is rejected; clearPayload is the way to reset the field.
    if (value == null) {
    throw new NullPointerException();
  }
  
    payload_ = value;
    onChanged();
    return this;
  }
  public SegmentBuilder clearPayload() {
    
    payload_ = Segment.getDefaultInstance().getPayload();
    onChanged();
    return this;
  }
  /**
   * Unknown fields are discarded, not kept.
   */
  public final SegmentBuilder setUnknownFields(
      final com.google.protobuf.UnknownFieldSet unknownFields) {
    return this;
  }

  public final SegmentBuilder mergeUnknownFields(
      final com.google.protobuf.UnknownFieldSet unknownFields) {
    return this;
  }
}
}
