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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * The Config2 message, with its builder Config2Builder nested in it.
 */
public final class Config2 extends GeneratedMessageV3 implements Config2OrBuilder {
    private int minValue_;
    private int maxValue_;

    private Config2(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Config2() {
    }

    private Config2(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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

    public static final Parser<Config2> PARSER = new AbstractParser<Config2>() {
        @Override
        public Config2 parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Config2(input, registry);
        }
    };

    private static final Config2 DEFAULT_INSTANCE = new Config2();

    public static Config2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Config2 getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Config2 parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Config2> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ProtoDescriptors.config2Descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.config2FieldAccessorTable
                .ensureFieldAccessorsInitialized(Config2.class, Config2Builder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static Config2Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Config2Builder newBuilder(Config2 prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Config2Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Config2Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new Config2Builder() : new Config2Builder().mergeFrom(this);
    }

    @Override
    protected Config2Builder newBuilderForType(BuilderParent parent) {
        return new Config2Builder(parent);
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
 * Builder holding two int fields; zero is the default and means unset.
 */
public static final class Config2Builder extends
    GeneratedMessageV3.Builder<Config2Builder> implements Config2OrBuilder {
  private int minValue;
  private int maxValue;

  public static final Descriptors.Descriptor
      getDescriptor() {
    return ProtoDescriptors.config2Descriptor;
  }

  protected GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return ProtoDescriptors.config2FieldAccessorTable.ensureFieldAccessorsInitialized(
            unnamed.Config2.class, Config2Builder.class);
  }

  Config2Builder() {
    super();
    initFieldBuilders();
  }

  private Config2Builder(
      GeneratedMessageV3.BuilderParent parent) {
    super(parent);
    initFieldBuilders();
  }

  /**
   * Empty because this message has no nested field builders to create.
   */
  private void initFieldBuilders() {
    if (Config2.alwaysUseFieldBuilders) {
    }
  }
  public Config2Builder clear() {
    super.clear();
    this.minValue = 0;

    this.maxValue = 0;

    return this;
  }

  public Descriptors.Descriptor
  getDescriptorForType() {
    return ProtoDescriptors.config2Descriptor;
  }

  public Config2 getDefaultInstanceForType() {
    return Config2.getDefaultInstance();
  }

  /**
   * isInitialized is always true here, so build never throws for missing fields.
   */
  public Config2 build() {
    Config2 result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  public Config2 buildPartial() {
    // Copies current field values, so later builder changes do not alter the result.
    Config2 result = new Config2(this);
    result.minValue_ = minValue;
    result.maxValue_ = maxValue;
    onBuilt();
    return result;
  }

  public Config2Builder clone() {
    return super.clone();
  }
  public Config2Builder setField(Descriptors.FieldDescriptor field,
                                        Object value) {
    return super.setField(field, value);
  }
  public Config2Builder clearField(
                                          Descriptors.FieldDescriptor field) {
    return super.clearField(field);
  }
  public Config2Builder clearOneof(
                                          Descriptors.OneofDescriptor oneof) {
    return super.clearOneof(oneof);
  }
  public Config2Builder setRepeatedField(
                                                Descriptors.FieldDescriptor field, int index, Object value) {
    return super.setRepeatedField(field, index, value);
  }
  public Config2Builder addRepeatedField(
                                                Descriptors.FieldDescriptor field, Object value) {
    return super.addRepeatedField(field, value);
  }
  public Config2Builder mergeFrom(Message other) {
    if (other instanceof Config2) {
      return mergeFrom((Config2)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  /**
   * Proto3 merge: only nonzero fields overwrite, so merging a zero never clears an existing value.
   */
  public Config2Builder mergeFrom(Config2 other) {
    if (other == Config2.getDefaultInstance()) return this;
    if (other.getMinValue() != 0) {
      setMinValue(other.getMinValue());
    }
    if (other.getMaxValue() != 0) {
      setMaxValue(other.getMaxValue());
    }
    // Called even when no field changed.
    onChanged();
    return this;
  }

  public final boolean isInitialized() {
    return true;
  }

  public Config2Builder mergeFrom(
                                         CodedInputStream input,
                                         ExtensionRegistryLite extensionRegistry)
      throws IOException {
    // On a parse error the partially read message is still merged in the finally block before the
    // IO exception is rethrown.
    Config2 parsedMessage = null;
    try {
      parsedMessage = Config2.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      parsedMessage = (Config2) e.getUnfinishedMessage();
      throw e.unwrapIOException();
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }

   @Override
  public int getMinValue() {
    return minValue;
  }

  public Config2Builder setMinValue(int value) {

    minValue = value;
    onChanged();
    return this;
  }

  public Config2Builder clearMinValue() {

    minValue = 0;
    onChanged();
    return this;
  }

  @Override
  public int getMaxValue() {
    return maxValue;
  }

  public Config2Builder setMaxValue(int value) {

    maxValue = value;
    onChanged();
    return this;
  }

  public Config2Builder clearMaxValue() {

    maxValue = 0;
    onChanged();
    return this;
  }
  /**
   * Unknown fields are dropped, not stored.
   */
  public final Config2Builder setUnknownFields(
                                                      UnknownFieldSet unknownFields) {
    return this;
  }

  /**
   * Also ignores its argument, so unknown fields never survive a merge.
   */
  public final Config2Builder mergeUnknownFields(
                                                        UnknownFieldSet unknownFields) {
    return this;
  }
}
}
