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
 * The VlanId message, with its builder VlanIdBuilder nested in it.
 */
public final class VlanId extends GeneratedMessageV3 implements VlanIdOrBuilder {
    private int vlanId_;

    private VlanId(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private VlanId() {
    }

    private VlanId(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 8:
                        vlanId_ = input.readInt32();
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

    public static final Parser<VlanId> PARSER = new AbstractParser<VlanId>() {
        @Override
        public VlanId parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new VlanId(input, registry);
        }
    };

    private static final VlanId DEFAULT_INSTANCE = new VlanId();

    public static VlanId getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public VlanId getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static VlanId parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<VlanId> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ConfigProto.vlanIdDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.vlanIdFieldAccessorTable
                .ensureFieldAccessorsInitialized(VlanId.class, VlanIdBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static VlanIdBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static VlanIdBuilder newBuilder(VlanId prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public VlanIdBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public VlanIdBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new VlanIdBuilder() : new VlanIdBuilder().mergeFrom(this);
    }

    @Override
    protected VlanIdBuilder newBuilderForType(BuilderParent parent) {
        return new VlanIdBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (vlanId_ != 0) {
            output.writeInt32(1, vlanId_);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (vlanId_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(1, vlanId_);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public int getVlanId() {
        return vlanId_;
    }

/**
 * Builder for VlanId with a single int field.
 */
public static final class VlanIdBuilder extends
    com.google.protobuf.GeneratedMessageV3.Builder<VlanIdBuilder> implements
    VlanIdOrBuilder {
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return ConfigProto.vlanIdDescriptor;
  }

  protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return ConfigProto.vlanIdFieldAccessorTable
        .ensureFieldAccessorsInitialized(
            VlanId.class, VlanIdBuilder.class);
  }

  VlanIdBuilder() {
    maybeForceBuilderInitialization();
  }

  private VlanIdBuilder(
      com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
    super(parent);
    maybeForceBuilderInitialization();
  }
  private void maybeForceBuilderInitialization() {
    if (VlanId.alwaysUseFieldBuilders) {
    }
  }
  public VlanIdBuilder clear() {
    super.clear();
    // 0 is the default, and mergeValue treats 0 as unset.
    vlanId_ = 0;

    return this;
  }

  public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
    return ConfigProto.vlanIdDescriptor;
  }

  public VlanId getDefaultInstanceForType() {
    return VlanId.getDefaultInstance();
  }

  public VlanId build() {
    VlanId result = buildPartial();
    // isInitialized is always true, so build never throws.
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  public VlanId buildPartial() {
    VlanId result = new VlanId(this);
    result.vlanId_ = vlanId_;
    onBuilt();
    return result;
  }

  public VlanIdBuilder clone() {
    return super.clone();
  }
  public VlanIdBuilder setField(
      com.google.protobuf.Descriptors.FieldDescriptor field,
      Object value) {
    return super.setField(field, value);
  }
  public VlanIdBuilder clearField(
      com.google.protobuf.Descriptors.FieldDescriptor field) {
    return super.clearField(field);
  }
  public VlanIdBuilder clearOneof(
      com.google.protobuf.Descriptors.OneofDescriptor oneof) {
    return super.clearOneof(oneof);
  }
  public VlanIdBuilder setRepeatedField(
      com.google.protobuf.Descriptors.FieldDescriptor field,
      int index, Object value) {
    return super.setRepeatedField(field, index, value);
  }
  public VlanIdBuilder addRepeatedField(
      com.google.protobuf.Descriptors.FieldDescriptor field,
      Object value) {
    return super.addRepeatedField(field, value);
  }
  public VlanIdBuilder mergeFrom(com.google.protobuf.Message other) {
    if (other instanceof VlanId) {
      // Any other message type falls back to the descriptor-driven merge in the superclass.
      return mergeValue((VlanId)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  public VlanIdBuilder mergeValue(VlanId other) {
    // Merging the default instance changes nothing and skips onChanged.
    if (other == VlanId.getDefaultInstance()) return this;
    // A merged 0 never overwrites the current id; only non-zero ids are copied.
    if (other.getVlanId() != 0) {
      setVlanId(other.getVlanId());
    }
    onChanged();
    return this;
  }

  public final boolean isInitialized() {
    return true;
  }

  public VlanIdBuilder mergeFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    VlanId parsedValue = null;
    try {
      // A partial parse is still merged in the finally block before the error is rethrown.
      parsedValue = VlanId.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      parsedValue = (VlanId) e.getUnfinishedMessage();
      throw e.unwrapIOException();
    } finally {
      if (parsedValue != null) {
        mergeValue(parsedValue);
      }
    }
    return this;
  }

  private int vlanId_ ;
  public int getVlanId() {
    return vlanId_;
  }
  public VlanIdBuilder setVlanId(int value) {
    
    vlanId_ = value;
    onChanged();
    return this;
  }
  public VlanIdBuilder clearVlanId() {
    
    vlanId_ = 0;
    onChanged();
    return this;
  }
  /**
   * Unknown fields are discarded, not kept.
   */
  public final VlanIdBuilder setUnknownFields(
      final com.google.protobuf.UnknownFieldSet unknownFields) {
    return this;
  }

  public final VlanIdBuilder mergeUnknownFields(
      final com.google.protobuf.UnknownFieldSet unknownFields) {
    return this;
  }
}
}
