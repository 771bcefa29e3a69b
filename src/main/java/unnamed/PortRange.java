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
 * The PortRange message, with its builder PortRangeBuilder nested in it.
 */
public final class PortRange extends GeneratedMessageV3 implements PortRangeOrBuilder {
    private int minValue_;
    private int maxValue_;

    private PortRange(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private PortRange() {
    }

    private PortRange(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 8:
                        minValue_ = input.readInt32();
                        break;
                    case 16:
                        maxValue_ = input.readInt32();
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

    public static final Parser<PortRange> PARSER = new AbstractParser<PortRange>() {
        @Override
        public PortRange parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new PortRange(input, registry);
        }
    };

    private static final PortRange DEFAULT_INSTANCE = new PortRange();

    public static PortRange getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public PortRange getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static PortRange parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<PortRange> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ConfigProto.portRangeDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.portRangeFieldAccessorTable
                .ensureFieldAccessorsInitialized(PortRange.class, PortRangeBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static PortRangeBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static PortRangeBuilder newBuilder(PortRange prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public PortRangeBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public PortRangeBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new PortRangeBuilder() : new PortRangeBuilder().mergeFrom(this);
    }

    @Override
    protected PortRangeBuilder newBuilderForType(BuilderParent parent) {
        return new PortRangeBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (minValue_ != 0) {
            output.writeInt32(1, minValue_);
        }
        if (maxValue_ != 0) {
            output.writeInt32(2, maxValue_);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (minValue_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(1, minValue_);
        }
        if (maxValue_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(2, maxValue_);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public int getMinValue() {
        return minValue_;
    }

    public int getMaxValue() {
        return maxValue_;
    }

/**
 * Builder for PortRange holding a minimum and a maximum; neither is checked against the other.
 */
public static final class PortRangeBuilder extends
    com.google.protobuf.GeneratedMessageV3.Builder<PortRangeBuilder> implements
    PortRangeOrBuilder {
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return ConfigProto.portRangeDescriptor;
  }

  protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return ConfigProto.portRangeFieldAccessorTable
        .ensureFieldAccessorsInitialized(
            PortRange.class, PortRangeBuilder.class);
  }

  /**
   * The body of this hook does nothing, since there are no nested message fields.
   */
  PortRangeBuilder() {
    maybeForceBuilderInitialization();
  }

  private PortRangeBuilder(
      com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
    super(parent);
    maybeForceBuilderInitialization();
  }
  private void maybeForceBuilderInitialization() {
    if (PortRange.alwaysUseFieldBuilders) {
    }
  }
  /**
   * Resets both values to 0, which is also the value that mergeValue treats as unset.
   */
  public PortRangeBuilder clear() {
    super.clear();
    minValue_ = 0;

    maxValue_ = 0;

    return this;
  }

  public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
    return ConfigProto.portRangeDescriptor;
  }

  public PortRange getDefaultInstanceForType() {
    return PortRange.getDefaultInstance();
  }

  public PortRange build() {
    // isInitialized always returns true, so build never throws here.
    PortRange result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  public PortRange buildPartial() {
    // Copies the fields into the new message; later builder changes do not reach it.
    PortRange result = new PortRange(this);
    result.minValue_ = minValue_;
    result.maxValue_ = maxValue_;
    onBuilt();
    return result;
  }

  public PortRangeBuilder clone() {
    return super.clone();
  }
  public PortRangeBuilder setField(
      com.google.protobuf.Descriptors.FieldDescriptor field,
      Object value) {
    return super.setField(field, value);
  }
  public PortRangeBuilder clearField(
      com.google.protobuf.Descriptors.FieldDescriptor field) {
    return super.clearField(field);
  }
  public PortRangeBuilder clearOneof(
      com.google.protobuf.Descriptors.OneofDescriptor oneof) {
    return super.clearOneof(oneof);
  }
  public PortRangeBuilder setRepeatedField(
      com.google.protobuf.Descriptors.FieldDescriptor field,
      int index, Object value) {
    return super.setRepeatedField(field, index, value);
  }
  public PortRangeBuilder addRepeatedField(
      com.google.protobuf.Descriptors.FieldDescriptor field,
      Object value) {
    return super.addRepeatedField(field, value);
  }
  /**
   * Any other message type falls back to the slower descriptor-driven merge in the superclass.
   */
  public PortRangeBuilder mergeFrom(com.google.protobuf.Message other) {
    if (other instanceof PortRange) {
      return mergeValue((PortRange)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  public PortRangeBuilder mergeValue(PortRange other) {
    // Merging the default instance changes nothing and skips onChanged.
    if (other == PortRange.getDefaultInstance()) return this;
    // A 0 in other is taken as unset and leaves the current value; a merge can never reset a field
    // to 0.
    if (other.getMinValue() != 0) {
      setMinValue(other.getMinValue());
    }
    if (other.getMaxValue() != 0) {
      setMaxValue(other.getMaxValue());
    }
    onChanged();
    return this;
  }

  public final boolean isInitialized() {
    return true;
  }

  public PortRangeBuilder mergeFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    PortRange parsedValue = null;
    try {
      // On a parse error the partly read message is still merged in the finally block before the
      // exception is rethrown.
      parsedValue = PortRange.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      parsedValue = (PortRange) e.getUnfinishedMessage();
      throw e.unwrapIOException();
    } finally {
      if (parsedValue != null) {
        mergeValue(parsedValue);
      }
    }
    return this;
  }

  private int minValue_ ;
  public int getMinValue() {
    return minValue_;
  }
  public PortRangeBuilder setMinValue(int value) {
    
    minValue_ = value;
    onChanged();
    return this;
  }
  public PortRangeBuilder clearMinValue() {
    
    minValue_ = 0;
    onChanged();
    return this;
  }

  private int maxValue_ ;
  public int getMaxValue() {
    return maxValue_;
  }
  public PortRangeBuilder setMaxValue(int value) {
    
    maxValue_ = value;
    onChanged();
    return this;
  }
  public PortRangeBuilder clearMaxValue() {
    
    maxValue_ = 0;
    onChanged();
    return this;
  }
  /**
   * Unknown fields are dropped: both unknown-field methods return without storing anything.
   */
  public final PortRangeBuilder setUnknownFields(
      final com.google.protobuf.UnknownFieldSet unknownFields) {
    return this;
  }

  public final PortRangeBuilder mergeUnknownFields(
      final com.google.protobuf.UnknownFieldSet unknownFields) {
    return this;
  }
}
}
