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
 * The Config2 message, with its builder ConfigBuilder2 nested in it.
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
                .ensureFieldAccessorsInitialized(Config2.class, ConfigBuilder2.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static ConfigBuilder2 newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static ConfigBuilder2 newBuilder(Config2 prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public ConfigBuilder2 newBuilderForType() {
        return newBuilder();
    }

    @Override
    public ConfigBuilder2 toBuilder() {
        return this == DEFAULT_INSTANCE ? new ConfigBuilder2() : new ConfigBuilder2().mergeFrom(this);
    }

    @Override
    protected ConfigBuilder2 newBuilderForType(BuilderParent parent) {
        return new ConfigBuilder2(parent);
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
public static final class ConfigBuilder2 extends
    GeneratedMessageV3.Builder<ConfigBuilder2> implements Config2OrBuilder {
  private int minValue;
  private int maxValue;

  public static final Descriptors.Descriptor
      getDescriptor() {
    return ProtoDescriptors.config2Descriptor;
  }

  protected GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return ProtoDescriptors.config2FieldAccessorTable.ensureFieldAccessorsInitialized(
            unnamed.Config2.class, ConfigBuilder2.class);
  }

  ConfigBuilder2() {
    super();
    initFieldBuilders();
  }

  private ConfigBuilder2(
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
  public ConfigBuilder2 clear() {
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

  public ConfigBuilder2 clone() {
    return super.clone();
  }
  public ConfigBuilder2 setField(Descriptors.FieldDescriptor field,
                                        Object value) {
    return super.setField(field, value);
  }
  public ConfigBuilder2 clearField(
                                          Descriptors.FieldDescriptor field) {
    return super.clearField(field);
  }
  public ConfigBuilder2 clearOneof(
                                          Descriptors.OneofDescriptor oneof) {
    return super.clearOneof(oneof);
  }
  public ConfigBuilder2 setRepeatedField(
                                                Descriptors.FieldDescriptor field, int index, Object value) {
    return super.setRepeatedField(field, index, value);
  }
  public ConfigBuilder2 addRepeatedField(
                                                Descriptors.FieldDescriptor field, Object value) {
    return super.addRepeatedField(field, value);
  }
  public ConfigBuilder2 mergeFrom(Message other) {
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
  public ConfigBuilder2 mergeFrom(Config2 other) {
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

  public ConfigBuilder2 mergeFrom(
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

  public ConfigBuilder2 setMinValue(int value) {

    minValue = value;
    onChanged();
    return this;
  }

  public ConfigBuilder2 clearMinValue() {

    minValue = 0;
    onChanged();
    return this;
  }

  @Override
  public int getMaxValue() {
    return maxValue;
  }

  public ConfigBuilder2 setMaxValue(int value) {

    maxValue = value;
    onChanged();
    return this;
  }

  public ConfigBuilder2 clearMaxValue() {

    maxValue = 0;
    onChanged();
    return this;
  }
  /**
   * Unknown fields are dropped, not stored.
   */
  public final ConfigBuilder2 setUnknownFields(
                                                      UnknownFieldSet unknownFields) {
    return this;
  }

  /**
   * Also ignores its argument, so unknown fields never survive a merge.
   */
  public final ConfigBuilder2 mergeUnknownFields(
                                                        UnknownFieldSet unknownFields) {
    return this;
  }
}
}
