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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import unnamed.CounterSet.CounterSetBuilder;
import unnamed.DoublePair.DoublePairBuilder;
import unnamed.FloatList.FloatListBuilder;

import java.io.IOException;

/**
 * The Border message, with its builder BorderBuilder nested in it.
 */
public final class Border extends GeneratedMessageV3 implements BorderOrBuilder {
    private int width_;
    private int height_;
    private Object name_;
    private int typeValue_;
    private DoublePair doublePair_;
    private CounterSet counters_;
    private FloatList floats_;
    private boolean enabled_;
    private int count_;

    private Border(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Border() {
        name_ = "";
    }

    private Border(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 8:
                        width_ = input.readInt32();
                        break;
                    case 16:
                        height_ = input.readInt32();
                        break;
                    case 26:
                        name_ = input.readStringRequireUtf8();
                        break;
                    case 32:
                        typeValue_ = input.readEnum();
                        break;
                    case 42:
                        doublePair_ = ProtoSchema.merge(doublePair_, input.readMessage(DoublePair.PARSER, registry));
                        break;
                    case 50:
                        counters_ = ProtoSchema.merge(counters_, input.readMessage(CounterSet.PARSER, registry));
                        break;
                    case 58:
                        floats_ = ProtoSchema.merge(floats_, input.readMessage(FloatList.PARSER, registry));
                        break;
                    case 64:
                        enabled_ = input.readBool();
                        break;
                    case 72:
                        count_ = input.readInt32();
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

    public static final Parser<Border> PARSER = new AbstractParser<Border>() {
        @Override
        public Border parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Border(input, registry);
        }
    };

    private static final Border DEFAULT_INSTANCE = new Border();

    public static Border getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Border getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Border parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Border> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ConfigProto.borderDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.borderFieldAccessorTable
                .ensureFieldAccessorsInitialized(Border.class, BorderBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static BorderBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static BorderBuilder newBuilder(Border prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public BorderBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public BorderBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new BorderBuilder() : new BorderBuilder().mergeFrom(this);
    }

    @Override
    protected BorderBuilder newBuilderForType(BuilderParent parent) {
        return new BorderBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (width_ != 0) {
            output.writeInt32(1, width_);
        }
        if (height_ != 0) {
            output.writeInt32(2, height_);
        }
        if (!isStringEmpty(name_)) {
            writeString(output, 3, name_);
        }
        if (typeValue_ != 0) {
            output.writeEnum(4, typeValue_);
        }
        if (doublePair_ != null) {
            output.writeMessage(5, doublePair_);
        }
        if (counters_ != null) {
            output.writeMessage(6, counters_);
        }
        if (floats_ != null) {
            output.writeMessage(7, floats_);
        }
        if (enabled_) {
            output.writeBool(8, enabled_);
        }
        if (count_ != 0) {
            output.writeInt32(9, count_);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (width_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(1, width_);
        }
        if (height_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(2, height_);
        }
        if (!isStringEmpty(name_)) {
            serializedSize += computeStringSize(3, name_);
        }
        if (typeValue_ != 0) {
            serializedSize += CodedOutputStream.computeEnumSize(4, typeValue_);
        }
        if (doublePair_ != null) {
            serializedSize += CodedOutputStream.computeMessageSize(5, doublePair_);
        }
        if (counters_ != null) {
            serializedSize += CodedOutputStream.computeMessageSize(6, counters_);
        }
        if (floats_ != null) {
            serializedSize += CodedOutputStream.computeMessageSize(7, floats_);
        }
        if (enabled_) {
            serializedSize += CodedOutputStream.computeBoolSize(8, enabled_);
        }
        if (count_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(9, count_);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public int getWidth() {
        return width_;
    }

    public int getHeight() {
        return height_;
    }

    public String getName() {
        return ProtoSchema.string(name_);
    }

    public ByteString getNameBytes() {
        return ProtoSchema.bytes(name_);
    }

    public int getTypeValue() {
        return typeValue_;
    }

    public Role getType() {
        Role result = Role.forNumber(typeValue_);
        return result == null ? Role.UNRECOGNIZED : result;
    }

    public boolean hasDoublePair() {
        return doublePair_ != null;
    }

    public DoublePair getDoublePair() {
        return doublePair_ == null ? DoublePair.getDefaultInstance() : doublePair_;
    }

    public DoublePairOrBuilder getDoublePairOrBuilder() {
        return getDoublePair();
    }

    public boolean hasCounters() {
        return counters_ != null;
    }

    public CounterSet getCounters() {
        return counters_ == null ? CounterSet.getDefaultInstance() : counters_;
    }

    public CounterSetOrBuilder getCountersOrBuilder() {
        return getCounters();
    }

    public boolean hasFloats() {
        return floats_ != null;
    }

    public FloatList getFloats() {
        return floats_ == null ? FloatList.getDefaultInstance() : floats_;
    }

    public FloatListOrBuilder getFloatsOrBuilder() {
        return getFloats();
    }

    public boolean getEnabled() {
        return enabled_;
    }

    public int getCount() {
        return count_;
    }

/**
 * Builder for Border. Each sub-message field is held either as a plain message or, once a nested
 * builder has been requested, as a SingleFieldBuilderV3; at any time only one of these two forms
 * holds the value.
 */
public static final class BorderBuilder extends
    GeneratedMessageV3.Builder<BorderBuilder> implements
    BorderOrBuilder {
  public static final Descriptors.Descriptor
      getDescriptor() {
    return ConfigProto.borderDescriptor;
  }

  protected GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return ConfigProto.borderFieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Border.class, BorderBuilder.class);
  }

  BorderBuilder() {
    maybeForceBuilderInitialization();
  }

  private BorderBuilder(
      GeneratedMessageV3.BuilderParent parent) {
    super(parent);
    maybeForceBuilderInitialization();
  }
  private void maybeForceBuilderInitialization() {
    if (Border.alwaysUseFieldBuilders) {
    }
  }
  /**
   * Dropping the nested field builders as well as the messages makes hasDoublePair, hasCounters
   * and hasFloats return false again.
   */
  public BorderBuilder clear() {
    super.clear();
    width_ = 0;

    height_ = 0;

    name_ = "";

    typeValue_ = 0;

    if (doublePairBuilder_ == null) {
      doublePair_ = null;
    } else {
      doublePair_ = null;
      doublePairBuilder_ = null;
    }
    if (countersBuilder_ == null) {
      counters_ = null;
    } else {
      counters_ = null;
      countersBuilder_ = null;
    }
    if (floatsBuilder_ == null) {
      floats_ = null;
    } else {
      floats_ = null;
      floatsBuilder_ = null;
    }
    enabled_ = false;

    count_ = 0;

    return this;
  }

  public Descriptors.Descriptor
      getDescriptorForType() {
    return ConfigProto.borderDescriptor;
  }

  public Border getDefaultInstanceForType() {
    return Border.getDefaultInstance();
  }

  public Border build() {
    Border result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  /**
   * A sub-message that is being edited through a nested builder is built at this point, so edits
   * made through getXxxBuilder() are included in the result.
   */
  public Border buildPartial() {
    Border result = new Border(this);
    result.width_ = width_;
    result.height_ = height_;
    result.name_ = name_;
    result.typeValue_ = typeValue_;
    if (doublePairBuilder_ == null) {
      result.doublePair_ = doublePair_;
    } else {
      result.doublePair_ = doublePairBuilder_.build();
    }
    if (countersBuilder_ == null) {
      result.counters_ = counters_;
    } else {
      result.counters_ = countersBuilder_.build();
    }
    if (floatsBuilder_ == null) {
      result.floats_ = floats_;
    } else {
      result.floats_ = floatsBuilder_.build();
    }
    result.enabled_ = enabled_;
    result.count_ = count_;
    onBuilt();
    return result;
  }

  public BorderBuilder clone() {
    return super.clone();
  }

  public BorderBuilder setField(
      Descriptors.FieldDescriptor field,
      Object value) {
    return super.setField(field, value);
  }

  public BorderBuilder clearField(
      Descriptors.FieldDescriptor field) {
    return super.clearField(field);
  }

  public BorderBuilder clearOneof(
      Descriptors.OneofDescriptor oneof) {
    return super.clearOneof(oneof);
  }

  public BorderBuilder setRepeatedField(
      Descriptors.FieldDescriptor field,
      int index, Object value) {
    return super.setRepeatedField(field, index, value);
  }

  public BorderBuilder addRepeatedField(
      Descriptors.FieldDescriptor field,
      Object value) {
    return super.addRepeatedField(field, value);
  }

  public BorderBuilder mergeFrom(Message other) {
    if (other instanceof Border) {
      return mergeFrom((Border)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  /**
   * Scalars, the string and the enum follow the proto3 rule that a default value counts as unset.
   * Sub-messages are merged recursively only when present in other, and enabled can only be turned
   * on by a merge, never off.
   */
  public BorderBuilder mergeFrom(Border other) {
    if (other == Border.getDefaultInstance()) return this;
    if (other.getWidth() != 0) {
      setWidth(other.getWidth());
    }
    if (other.getHeight() != 0) {
      setHeight(other.getHeight());
    }
    if (!other.getName().isEmpty()) {
      // Copies the raw field, which may still be a String or a ByteString, so it is not converted
      // to UTF-8 here.
      name_ = other.name_;
      onChanged();
    }
    // Uses the raw number so enum values this code does not recognize survive the merge.
    if (other.typeValue_ != 0) {
      setTypeValue(other.getTypeValue());
    }
    if (other.hasDoublePair()) {
      mergeDoublePair(other.getDoublePair());
    }
    if (other.hasCounters()) {
      mergeCounters(other.getCounters());
    }
    if (other.hasFloats()) {
      mergeFloats(other.getFloats());
    }
    if (other.getEnabled()) {
      setEnabled(other.getEnabled());
    }
    if (other.getCount() != 0) {
      setCount(other.getCount());
    }
    onChanged();
    return this;
  }

  public final boolean isInitialized() {
    return true;
  }

  /**
   * On a parse error the partial message is still merged before the exception propagates, so the
   * builder keeps the partial data.
   */
  public BorderBuilder mergeFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    Border parsedMessage = null;
    try {
      parsedMessage = Border.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      parsedMessage = (Border) e.getUnfinishedMessage();
      throw e.unwrapIOException();
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }

  private int width_ ;
  public int getWidth() {
    return width_;
  }
  public BorderBuilder setWidth(int value) {

    width_ = value;
    onChanged();
    return this;
  }
  public BorderBuilder clearWidth() {

    width_ = 0;
    onChanged();
    return this;
  }

  private int height_ ;
  public int getHeight() {
    return height_;
  }
  public BorderBuilder setHeight(int value) {

    height_ = value;
    onChanged();
    return this;
  }
  public BorderBuilder clearHeight() {

    height_ = 0;
    onChanged();
    return this;
  }

  /**
   * Holds either a String or a ByteString of UTF-8. Each getter converts and caches its own form,
   * so repeated calls of the same getter avoid converting again.
   */
  private Object name_ = "";
  public String getName() {
    Object ref = name_;
    if (!(ref instanceof String)) {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      name_ = s;
      return s;
    } else {
      return (String) ref;
    }
  }
  public ByteString
      getNameBytes() {
    Object ref = name_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      name_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  public BorderBuilder setName(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    name_ = value;
    onChanged();
    return this;
  }
  public BorderBuilder clearName() {
    
    name_ = Border.getDefaultInstance().getName();
    onChanged();
    return this;
  }
  /**
   * Bytes are checked for valid UTF-8 when stored, so getName can later decode them without
   * failing.
   */
  public BorderBuilder setNameBytes(
      ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  Border.checkByteStringIsUtf8(value);
    
    name_ = value;
    onChanged();
    return this;
  }

  /**
   * Raw enum number; it may hold values that Role does not define, which is why both an int form
   * and an enum form of the setter exist.
   */
  private int typeValue_ = 0;
  public int getTypeValue() {
    return typeValue_;
  }
  public BorderBuilder setTypeValue(int value) {
    typeValue_ = value;
    onChanged();
    return this;
  }
  /**
   * A number with no Role constant maps to UNRECOGNIZED, so this method never returns null.
   */
  public Role getType() {
    Role result = Role.valueOf(typeValue_);
    return result == null ? Role.UNRECOGNIZED : result;
  }
  /**
   * UNRECOGNIZED cannot be passed here, because getNumber throws for it.
   */
  public BorderBuilder setType(Role value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    typeValue_ = value.getNumber();
    onChanged();
    return this;
  }
  public BorderBuilder clearType() {
    
    typeValue_ = 0;
    onChanged();
    return this;
  }

  private DoublePair doublePair_ = null;
  private SingleFieldBuilderV3<
      DoublePair, DoublePairBuilder, DoublePairOrBuilder> doublePairBuilder_;
  /**
   * A sub-message counts as set whether it lives in doublePair_ or in the nested builder.
   */
  public boolean hasDoublePair() {
    return doublePairBuilder_ != null || doublePair_ != null;
  }
  public DoublePair getDoublePair() {
    if (doublePairBuilder_ == null) {
      return doublePair_ == null ? DoublePair.getDefaultInstance() : doublePair_;
    } else {
      return doublePairBuilder_.getMessage();
    }
  }
  public BorderBuilder setDoublePair(DoublePair value) {
    if (doublePairBuilder_ == null) {
      if (value == null) {
        throw new NullPointerException();
      }
      doublePair_ = value;
      onChanged();
    } else {
      doublePairBuilder_.setMessage(value);
    }

    return this;
  }
  public BorderBuilder setDoublePair(
      DoublePairBuilder builderForValue) {
    if (doublePairBuilder_ == null) {
      doublePair_ = builderForValue.build();
      onChanged();
    } else {
      doublePairBuilder_.setMessage(builderForValue.build());
    }

    return this;
  }
  /**
   * When a sub-message is already set, the two are merged field by field under proto3 rules;
   * otherwise value is stored as it is.
   */
  public BorderBuilder mergeDoublePair(DoublePair value) {
    if (doublePairBuilder_ == null) {
      if (doublePair_ != null) {
        doublePair_ =
          DoublePair.newBuilder(doublePair_).mergeFrom(value).buildPartial();
      } else {
        doublePair_ = value;
      }
      onChanged();
    } else {
      doublePairBuilder_.mergeFrom(value);
    }

    return this;
  }
  public BorderBuilder clearDoublePair() {
    if (doublePairBuilder_ == null) {
      doublePair_ = null;
      onChanged();
    } else {
      doublePair_ = null;
      doublePairBuilder_ = null;
    }

    return this;
  }
  /**
   * Calling this method marks the field as present, even if the returned builder is never
   * modified.
   */
  public DoublePairBuilder getDoublePairBuilder() {
    
    onChanged();
    return getDoublePairFieldBuilder().getBuilder();
  }
  public DoublePairOrBuilder getDoublePairOrBuilder() {
    if (doublePairBuilder_ != null) {
      return doublePairBuilder_.getMessageOrBuilder();
    } else {
      return doublePair_ == null ?
          DoublePair.getDefaultInstance() : doublePair_;
    }
  }
  /**
   * Creates the nested builder lazily, seeded with the current value, then nulls doublePair_ so
   * that the builder alone holds the value from then on.
   */
  private SingleFieldBuilderV3<
      DoublePair, DoublePairBuilder, DoublePairOrBuilder>
      getDoublePairFieldBuilder() {
    if (doublePairBuilder_ == null) {
      doublePairBuilder_ = new SingleFieldBuilderV3<
          DoublePair, DoublePairBuilder, DoublePairOrBuilder>(
              getDoublePair(),
              getParentForChildren(),
              isClean());
      doublePair_ = null;
    }
    return doublePairBuilder_;
  }

  /**
   * The same two-form storage scheme as doublePair; the rules above apply to counters.
   */
  private CounterSet counters_ = null;
  private SingleFieldBuilderV3<
      CounterSet, CounterSetBuilder, CounterSetOrBuilder> countersBuilder_;
  public boolean hasCounters() {
    return countersBuilder_ != null || counters_ != null;
  }
  public CounterSet getCounters() {
    if (countersBuilder_ == null) {
      return counters_ == null ? CounterSet.getDefaultInstance() : counters_;
    } else {
      return countersBuilder_.getMessage();
    }
  }
  public BorderBuilder setCounters(CounterSet value) {
    if (countersBuilder_ == null) {
      if (value == null) {
        throw new NullPointerException();
      }
      counters_ = value;
      onChanged();
    } else {
      countersBuilder_.setMessage(value);
    }

    return this;
  }
  public BorderBuilder setCounters(
      CounterSetBuilder builderForValue) {
    if (countersBuilder_ == null) {
      counters_ = builderForValue.build();
      onChanged();
    } else {
      countersBuilder_.setMessage(builderForValue.build());
    }

    return this;
  }
  public BorderBuilder mergeCounters(CounterSet value) {
    if (countersBuilder_ == null) {
      if (counters_ != null) {
        counters_ =
          CounterSet.newBuilder(counters_).mergeFrom(value).buildPartial();
      } else {
        counters_ = value;
      }
      onChanged();
    } else {
      countersBuilder_.mergeFrom(value);
    }

    return this;
  }
  public BorderBuilder clearCounters() {
    if (countersBuilder_ == null) {
      counters_ = null;
      onChanged();
    } else {
      counters_ = null;
      countersBuilder_ = null;
    }

    return this;
  }
  public CounterSetBuilder getCountersBuilder() {
    
    onChanged();
    return getCountersFieldBuilder().getBuilder();
  }
  public CounterSetOrBuilder getCountersOrBuilder() {
    if (countersBuilder_ != null) {
      return countersBuilder_.getMessageOrBuilder();
    } else {
      return counters_ == null ?
          CounterSet.getDefaultInstance() : counters_;
    }
  }
  private SingleFieldBuilderV3<
      CounterSet, CounterSetBuilder, CounterSetOrBuilder>
      getCountersFieldBuilder() {
    if (countersBuilder_ == null) {
      countersBuilder_ = new SingleFieldBuilderV3<
          CounterSet, CounterSetBuilder, CounterSetOrBuilder>(
              getCounters(),
              getParentForChildren(),
              isClean());
      counters_ = null;
    }
    return countersBuilder_;
  }

  /**
   * The same two-form storage scheme as doublePair; the rules above apply to floats.
   */
  private FloatList floats_ = null;
  private SingleFieldBuilderV3<
      FloatList, FloatListBuilder, FloatListOrBuilder> floatsBuilder_;
  public boolean hasFloats() {
    return floatsBuilder_ != null || floats_ != null;
  }
  public FloatList getFloats() {
    if (floatsBuilder_ == null) {
      return floats_ == null ? FloatList.getDefaultInstance() : floats_;
    } else {
      return floatsBuilder_.getMessage();
    }
  }
  public BorderBuilder setFloats(FloatList value) {
    if (floatsBuilder_ == null) {
      if (value == null) {
        throw new NullPointerException();
      }
      floats_ = value;
      onChanged();
    } else {
      floatsBuilder_.setMessage(value);
    }

    return this;
  }
  public BorderBuilder setFloats(
      FloatListBuilder builderForValue) {
    if (floatsBuilder_ == null) {
      floats_ = builderForValue.build();
      onChanged();
    } else {
      floatsBuilder_.setMessage(builderForValue.build());
    }

    return this;
  }
  public BorderBuilder mergeFloats(FloatList value) {
    if (floatsBuilder_ == null) {
      if (floats_ != null) {
        floats_ =
          FloatList.newBuilder(floats_).mergeFrom(value).buildPartial();
      } else {
        floats_ = value;
      }
      onChanged();
    } else {
      floatsBuilder_.mergeFrom(value);
    }

    return this;
  }
  public BorderBuilder clearFloats() {
    if (floatsBuilder_ == null) {
      floats_ = null;
      onChanged();
    } else {
      floats_ = null;
      floatsBuilder_ = null;
    }

    return this;
  }
  public FloatListBuilder getFloatsBuilder() {
    
    onChanged();
    return getFloatsFieldBuilder().getBuilder();
  }
  public FloatListOrBuilder getFloatsOrBuilder() {
    if (floatsBuilder_ != null) {
      return floatsBuilder_.getMessageOrBuilder();
    } else {
      return floats_ == null ?
          FloatList.getDefaultInstance() : floats_;
    }
  }
  private SingleFieldBuilderV3<
      FloatList, FloatListBuilder, FloatListOrBuilder>
      getFloatsFieldBuilder() {
    if (floatsBuilder_ == null) {
      floatsBuilder_ = new SingleFieldBuilderV3<
          FloatList, FloatListBuilder, FloatListOrBuilder>(
              getFloats(),
              getParentForChildren(),
              isClean());
      floats_ = null;
    }
    return floatsBuilder_;
  }

  private boolean enabled_ ;
  public boolean getEnabled() {
    return enabled_;
  }
  public BorderBuilder setEnabled(boolean value) {

    enabled_ = value;
    onChanged();
    return this;
  }
  public BorderBuilder clearEnabled() {

    enabled_ = false;
    onChanged();
    return this;
  }

  private int count_ ;
  public int getCount() {
    return count_;
  }
  public BorderBuilder setCount(int value) {

    count_ = value;
    onChanged();
    return this;
  }
  public BorderBuilder clearCount() {

    count_ = 0;
    onChanged();
    return this;
  }
  /**
   * Unknown fields are discarded: these methods ignore their argument.
   */
  public final BorderBuilder setUnknownFields(
      final UnknownFieldSet unknownFields) {
    return this;
  }

  public final BorderBuilder mergeUnknownFields(
      final UnknownFieldSet unknownFields) {
    return this;
  }
}
}
