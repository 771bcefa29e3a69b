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
 * The Style message, with its builder FlagsBuilder nested in it.
 */
public final class Style extends GeneratedMessageV3 implements FlagsOrBuilder {
    private boolean enabled_;
    private boolean forced_;

    private Style(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Style() {
    }

    private Style(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 8:
                        enabled_ = input.readBool();
                        break;
                    case 16:
                        forced_ = input.readBool();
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

    public static final Parser<Style> PARSER = new AbstractParser<Style>() {
        @Override
        public Style parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Style(input, registry);
        }
    };

    private static final Style DEFAULT_INSTANCE = new Style();

    public static Style getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Style getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Style parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Style> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ConfigProto.flagsDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.flagsFieldAccessorTable
                .ensureFieldAccessorsInitialized(Style.class, FlagsBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static FlagsBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static FlagsBuilder newBuilder(Style prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public FlagsBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public FlagsBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new FlagsBuilder() : new FlagsBuilder().mergeFrom(this);
    }

    @Override
    protected FlagsBuilder newBuilderForType(BuilderParent parent) {
        return new FlagsBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (enabled_) {
            output.writeBool(1, enabled_);
        }
        if (forced_) {
            output.writeBool(2, forced_);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (enabled_) {
            serializedSize += CodedOutputStream.computeBoolSize(1, enabled_);
        }
        if (forced_) {
            serializedSize += CodedOutputStream.computeBoolSize(2, forced_);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public boolean getEnabled() {
        return enabled_;
    }

    public boolean getForced() {
        return forced_;
    }

/**
 * Builder for Style, which holds two boolean flags.
 */
public static final class FlagsBuilder extends
    com.google.protobuf.GeneratedMessageV3.Builder<FlagsBuilder> implements
    FlagsOrBuilder {
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return ConfigProto.flagsDescriptor;
  }

  protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return ConfigProto.flagsFieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Style.class, FlagsBuilder.class);
  }

  FlagsBuilder() {
    maybeForceBuilderInitialization();
  }

  private FlagsBuilder(
      com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
    super(parent);
    maybeForceBuilderInitialization();
  }
  private void maybeForceBuilderInitialization() {
    if (Style.alwaysUseFieldBuilders) {
    }
  }
  public FlagsBuilder clear() {
    super.clear();
    // false is the default, and mergeValue treats false as unset.
    enabled_ = false;

    forced_ = false;

    return this;
  }

  public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
    return ConfigProto.flagsDescriptor;
  }

  public Style getDefaultInstanceForType() {
    return Style.getDefaultInstance();
  }

  public Style build() {
    // isInitialized is always true, so build never throws.
    Style result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  public Style buildPartial() {
    Style result = new Style(this);
    result.enabled_ = enabled_;
    result.forced_ = forced_;
    onBuilt();
    return result;
  }

  public FlagsBuilder clone() {
    return super.clone();
  }
  public FlagsBuilder setField(
      com.google.protobuf.Descriptors.FieldDescriptor field,
      Object value) {
    return super.setField(field, value);
  }
  public FlagsBuilder clearField(
      com.google.protobuf.Descriptors.FieldDescriptor field) {
    return super.clearField(field);
  }
  public FlagsBuilder clearOneof(
      com.google.protobuf.Descriptors.OneofDescriptor oneof) {
    return super.clearOneof(oneof);
  }
  public FlagsBuilder setRepeatedField(
      com.google.protobuf.Descriptors.FieldDescriptor field,
      int index, Object value) {
    return super.setRepeatedField(field, index, value);
  }
  public FlagsBuilder addRepeatedField(
      com.google.protobuf.Descriptors.FieldDescriptor field,
      Object value) {
    return super.addRepeatedField(field, value);
  }
  public FlagsBuilder mergeFrom(com.google.protobuf.Message other) {
    if (other instanceof Style) {
      // Any other message type falls back to the descriptor-driven merge in the superclass.
      return mergeValue((Style)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  public FlagsBuilder mergeValue(Style other) {
    // Merging the default instance is a no-op and skips onChanged.
    if (other == Style.getDefaultInstance()) return this;
    // Only true is copied, so merging can set a flag but never clear one.
    if (other.getEnabled()) {
      setEnabled(other.getEnabled());
    }
    if (other.getForced()) {
      setForced(other.getForced());
    }
    onChanged();
    return this;
  }

  public final boolean isInitialized() {
    return true;
  }

  public FlagsBuilder mergeFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    Style parsedValue = null;
    try {
      // A partial parse is still merged in the finally block before the error is rethrown.
      parsedValue = Style.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      parsedValue = (Style) e.getUnfinishedMessage();
      throw e.unwrapIOException();
    } finally {
      if (parsedValue != null) {
        mergeValue(parsedValue);
      }
    }
    return this;
  }

  private boolean enabled_ ;
  public boolean getEnabled() {
    return enabled_;
  }
  public FlagsBuilder setEnabled(boolean value) {
    
    enabled_ = value;
    onChanged();
    return this;
  }
  public FlagsBuilder clearEnabled() {
    
    enabled_ = false;
    onChanged();
    return this;
  }

  private boolean forced_ ;
  public boolean getForced() {
    return forced_;
  }
  public FlagsBuilder setForced(boolean value) {
    
    forced_ = value;
    onChanged();
    return this;
  }
  public FlagsBuilder clearForced() {
    
    forced_ = false;
    onChanged();
    return this;
  }
  /**
   * Unknown fields are discarded, not kept.
   */
  public final FlagsBuilder setUnknownFields(
      final com.google.protobuf.UnknownFieldSet unknownFields) {
    return this;
  }

  public final FlagsBuilder mergeUnknownFields(
      final com.google.protobuf.UnknownFieldSet unknownFields) {
    return this;
  }
}
}
