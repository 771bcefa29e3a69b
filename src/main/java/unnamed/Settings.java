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
 * The Settings message, with its builder SettingsBuilder nested in it.
 */
public final class Settings extends GeneratedMessageV3 implements SettingsOrBuilder {
    private int count_;
    private int index_;

    private Settings(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Settings() {
    }

    private Settings(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 8:
                        count_ = input.readInt32();
                        break;
                    case 16:
                        index_ = input.readInt32();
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

    public static final Parser<Settings> PARSER = new AbstractParser<Settings>() {
        @Override
        public Settings parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Settings(input, registry);
        }
    };

    private static final Settings DEFAULT_INSTANCE = new Settings();

    public static Settings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Settings getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Settings parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Settings> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ConfigProto.settingsDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.settingsFieldAccessorTable
                .ensureFieldAccessorsInitialized(Settings.class, SettingsBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static SettingsBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static SettingsBuilder newBuilder(Settings prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public SettingsBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public SettingsBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new SettingsBuilder() : new SettingsBuilder().mergeFrom(this);
    }

    @Override
    protected SettingsBuilder newBuilderForType(BuilderParent parent) {
        return new SettingsBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (count_ != 0) {
            output.writeInt32(1, count_);
        }
        if (index_ != 0) {
            output.writeInt32(2, index_);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (count_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(1, count_);
        }
        if (index_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(2, index_);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public int getCount() {
        return count_;
    }

    public int getIndex() {
        return index_;
    }

/**
 * Builder for Settings messages (an index and a count); both fields are proto3 scalars, so zero means unset and is never
 * serialized.
 */
public static final class SettingsBuilder extends
    GeneratedMessageV3.Builder<SettingsBuilder> implements
    SettingsOrBuilder {
  public static final Descriptors.Descriptor
      getDescriptor() {
    return ConfigProto.settingsDescriptor;
  }

  protected GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return ConfigProto.settingsFieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Settings.class, SettingsBuilder.class);
  }

  SettingsBuilder() {
    maybeForceBuilderInitialization();
  }

  private SettingsBuilder(
      GeneratedMessageV3.BuilderParent parent) {
    super(parent);
    maybeForceBuilderInitialization();
  }
  private void maybeForceBuilderInitialization() {
    if (Settings.alwaysUseFieldBuilders) {
    }
  }
  /**
   * Resets both fields to zero, the proto3 default, so a cleared builder builds a message equal to
   * the default instance.
   */
  public SettingsBuilder clear() {
    super.clear();
    count_ = 0;

    index_ = 0;

    return this;
  }

  public Descriptors.Descriptor
      getDescriptorForType() {
    return ConfigProto.settingsDescriptor;
  }

  public Settings getDefaultInstanceForType() {
    return Settings.getDefaultInstance();
  }

  public Settings build() {
    Settings result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  /**
   * Copies the current field values into a new message without checking initialization; later
   * changes to this builder do not affect the returned message.
   */
  public Settings buildPartial() {
    Settings result = new Settings(this);
    result.count_ = count_;
    result.index_ = index_;
    onBuilt();
    return result;
  }

  public SettingsBuilder clone() {
    return super.clone();
  }

  public SettingsBuilder setField(
      Descriptors.FieldDescriptor field,
      Object value) {
    return super.setField(field, value);
  }

  public SettingsBuilder clearField(
      Descriptors.FieldDescriptor field) {
    return super.clearField(field);
  }

  public SettingsBuilder clearOneof(
      Descriptors.OneofDescriptor oneof) {
    return super.clearOneof(oneof);
  }

  public SettingsBuilder setRepeatedField(
      Descriptors.FieldDescriptor field,
      int index, Object value) {
    return super.setRepeatedField(field, index, value);
  }

  public SettingsBuilder addRepeatedField(
      Descriptors.FieldDescriptor field,
      Object value) {
    return super.addRepeatedField(field, value);
  }

  /**
   * Messages of another type take the reflective path in the base class, which merges field by
   * field through descriptors.
   */
  public SettingsBuilder mergeFrom(Message other) {
    if (other instanceof Settings) {
      return mergeFrom((Settings)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  /**
   * Proto3 merge rule: a zero field in other is treated as unset and leaves this builder's value
   * alone, so a merge can never reset a field to zero. For example, merging count=0,index=5 into
   * count=3,index=1 gives count=3,index=5.
   */
  public SettingsBuilder mergeFrom(Settings other) {
    // Merging the shared default instance changes nothing, so it returns early and skips
    // onChanged.
    if (other == Settings.getDefaultInstance()) return this;
    if (other.getCount() != 0) {
      setCount(other.getCount());
    }
    if (other.getIndex() != 0) {
      setIndex(other.getIndex());
    }
    onChanged();
    return this;
  }

  /**
   * There are no required fields, so every state counts as initialized and build never throws
   * here.
   */
  public final boolean isInitialized() {
    return true;
  }

  /**
   * Whatever was parsed before a failure is still merged in the finally block, so on an
   * IOException this builder keeps the partial data and is not rolled back.
   */
  public SettingsBuilder mergeFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    Settings parsedMessage = null;
    try {
      parsedMessage = Settings.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      parsedMessage = (Settings) e.getUnfinishedMessage();
      throw e.unwrapIOException();
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }

  private int count_ ;
  public int getCount() {
    return count_;
  }
  public SettingsBuilder setCount(int value) {

    count_ = value;
    onChanged();
    return this;
  }
  public SettingsBuilder clearCount() {

    count_ = 0;
    onChanged();
    return this;
  }

  private int index_ ;
  public int getIndex() {
    return index_;
  }
  public SettingsBuilder setIndex(int value) {

    index_ = value;
    onChanged();
    return this;
  }
  public SettingsBuilder clearIndex() {

    index_ = 0;
    onChanged();
    return this;
  }
  /**
   * Unknown fields are dropped: both methods ignore their argument and return this unchanged.
   */
  public final SettingsBuilder setUnknownFields(
      final UnknownFieldSet unknownFields) {
    return this;
  }

  public final SettingsBuilder mergeUnknownFields(
      final UnknownFieldSet unknownFields) {
    return this;
  }
}
}
