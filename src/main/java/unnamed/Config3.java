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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import unnamed.BoolMessage.BoolMessageBuilder;
import unnamed.Border.BorderBuilder;
import unnamed.NamedFlag.NamedFlagBuilder;
import unnamed.NodeConfig.NodeConfigBuilder;
import unnamed.Position.PositionBuilder;
import unnamed.Record2.Record2Builder;
import unnamed.Segment.SegmentBuilder;
import unnamed.StringMessage.StringMessageBuilder;
import unnamed.Style.FlagsBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Config3 message, with its builder Config3Builder nested in it.
 */
public final class Config3 extends GeneratedMessageV3 implements Config3OrBuilder {
    private int bitField0_;
    private int level_;
    private Position position_;
    private Record2 size_;
    private StringMessage color_;
    private Border border_;
    private List<NodeConfig> items_;
    private Style style_;
    private BoolMessage timing_;
    private NamedFlag range_;
    private List<Segment> segments_;

    private Config3(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Config3() {
        items_ = Collections.emptyList();
        segments_ = Collections.emptyList();
    }

    private Config3(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 8:
                        level_ = input.readInt32();
                        break;
                    case 18:
                        position_ = ProtoSchema.merge(position_, input.readMessage(Position.PARSER, registry));
                        break;
                    case 26:
                        size_ = ProtoSchema.merge(size_, input.readMessage(Record2.PARSER, registry));
                        break;
                    case 34:
                        color_ = ProtoSchema.merge(color_, input.readMessage(StringMessage.PARSER, registry));
                        break;
                    case 42:
                        border_ = ProtoSchema.merge(border_, input.readMessage(Border.PARSER, registry));
                        break;
                    case 50:
                        items_ = ProtoSchema.add(items_, input.readMessage(NodeConfig.PARSER, registry));
                        break;
                    case 58:
                        style_ = ProtoSchema.merge(style_, input.readMessage(Style.PARSER, registry));
                        break;
                    case 66:
                        timing_ = ProtoSchema.merge(timing_, input.readMessage(BoolMessage.PARSER, registry));
                        break;
                    case 74:
                        range_ = ProtoSchema.merge(range_, input.readMessage(NamedFlag.PARSER, registry));
                        break;
                    case 82:
                        segments_ = ProtoSchema.add(segments_, input.readMessage(Segment.PARSER, registry));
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
        } finally {
            items_ = Collections.unmodifiableList(items_);
            segments_ = Collections.unmodifiableList(segments_);
        }
    }

    public static final Parser<Config3> PARSER = new AbstractParser<Config3>() {
        @Override
        public Config3 parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Config3(input, registry);
        }
    };

    private static final Config3 DEFAULT_INSTANCE = new Config3();

    public static Config3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Config3 getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Config3 parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Config3> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ConfigProto.internal_static_Config3_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.internal_static_Config3_fieldAccessorTable
                .ensureFieldAccessorsInitialized(Config3.class, Config3Builder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static Config3Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Config3Builder newBuilder(Config3 prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Config3Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Config3Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new Config3Builder() : new Config3Builder().mergeFrom(this);
    }

    @Override
    protected Config3Builder newBuilderForType(BuilderParent parent) {
        return new Config3Builder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (level_ != 0) {
            output.writeInt32(1, level_);
        }
        if (position_ != null) {
            output.writeMessage(2, position_);
        }
        if (size_ != null) {
            output.writeMessage(3, size_);
        }
        if (color_ != null) {
            output.writeMessage(4, color_);
        }
        if (border_ != null) {
            output.writeMessage(5, border_);
        }
        for (NodeConfig value : items_) {
            output.writeMessage(6, value);
        }
        if (style_ != null) {
            output.writeMessage(7, style_);
        }
        if (timing_ != null) {
            output.writeMessage(8, timing_);
        }
        if (range_ != null) {
            output.writeMessage(9, range_);
        }
        for (Segment value : segments_) {
            output.writeMessage(10, value);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (level_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(1, level_);
        }
        if (position_ != null) {
            serializedSize += CodedOutputStream.computeMessageSize(2, position_);
        }
        if (size_ != null) {
            serializedSize += CodedOutputStream.computeMessageSize(3, size_);
        }
        if (color_ != null) {
            serializedSize += CodedOutputStream.computeMessageSize(4, color_);
        }
        if (border_ != null) {
            serializedSize += CodedOutputStream.computeMessageSize(5, border_);
        }
        for (NodeConfig value : items_) {
            serializedSize += CodedOutputStream.computeMessageSize(6, value);
        }
        if (style_ != null) {
            serializedSize += CodedOutputStream.computeMessageSize(7, style_);
        }
        if (timing_ != null) {
            serializedSize += CodedOutputStream.computeMessageSize(8, timing_);
        }
        if (range_ != null) {
            serializedSize += CodedOutputStream.computeMessageSize(9, range_);
        }
        for (Segment value : segments_) {
            serializedSize += CodedOutputStream.computeMessageSize(10, value);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public int getLevel() {
        return level_;
    }

    public boolean hasPosition() {
        return position_ != null;
    }

    public Position getPosition() {
        return position_ == null ? Position.getDefaultInstance() : position_;
    }

    public PositionOrBuilder getPositionOrBuilder() {
        return getPosition();
    }

    public boolean hasSize() {
        return size_ != null;
    }

    public Record2 getSize() {
        return size_ == null ? Record2.getDefaultInstance() : size_;
    }

    public Record2OrBuilder getSizeOrBuilder() {
        return getSize();
    }

    public boolean hasColor() {
        return color_ != null;
    }

    public StringMessage getColor() {
        return color_ == null ? StringMessage.getDefaultInstance() : color_;
    }

    public StringMessageOrBuilder getColorOrBuilder() {
        return getColor();
    }

    public boolean hasBorder() {
        return border_ != null;
    }

    public Border getBorder() {
        return border_ == null ? Border.getDefaultInstance() : border_;
    }

    public BorderOrBuilder getBorderOrBuilder() {
        return getBorder();
    }

    public List<NodeConfig> getItemsList() {
        return items_;
    }

    public int getItemsCount() {
        return items_.size();
    }

    public NodeConfig getItems(int index) {
        return items_.get(index);
    }

    public List<? extends NodeConfigOrBuilder> getItemsOrBuilderList() {
        return items_;
    }

    public NodeConfigOrBuilder getItemsOrBuilder(int index) {
        return items_.get(index);
    }

    public boolean hasStyle() {
        return style_ != null;
    }

    public Style getStyle() {
        return style_ == null ? Style.getDefaultInstance() : style_;
    }

    public FlagsOrBuilder getStyleOrBuilder() {
        return getStyle();
    }

    public boolean hasTiming() {
        return timing_ != null;
    }

    public BoolMessage getTiming() {
        return timing_ == null ? BoolMessage.getDefaultInstance() : timing_;
    }

    public BoolMessageOrBuilder getTimingOrBuilder() {
        return getTiming();
    }

    public boolean hasRange() {
        return range_ != null;
    }

    public NamedFlag getRange() {
        return range_ == null ? NamedFlag.getDefaultInstance() : range_;
    }

    public NamedFlagOrBuilder getRangeOrBuilder() {
        return getRange();
    }

    public List<Segment> getSegmentsList() {
        return segments_;
    }

    public int getSegmentsCount() {
        return segments_.size();
    }

    public Segment getSegments(int index) {
        return segments_.get(index);
    }

    public List<? extends SegmentOrBuilder> getSegmentsOrBuilderList() {
        return segments_;
    }

    public SegmentOrBuilder getSegmentsOrBuilder(int index) {
        return segments_.get(index);
    }

public static final class Config3Builder extends
    GeneratedMessageV3.Builder<Config3Builder> implements
    Config3OrBuilder {
  public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
    return ConfigProto.internal_static_Config3_descriptor;
  }

  @Override
  protected GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return ConfigProto.internal_static_Config3_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Config3.class, Config3Builder.class);
  }

  Config3Builder() {
    maybeForceBuilderInitialization();
  }

  private Config3Builder(
      GeneratedMessageV3.BuilderParent parent) {
    super(parent);
    maybeForceBuilderInitialization();
  }
  /**
   * When alwaysUseFieldBuilders is set, the repeated-field builders are created eagerly, so the
   * builder-backed paths run from the start.
   */
  private void maybeForceBuilderInitialization() {
    if (Config3.alwaysUseFieldBuilders) {
      getItemsFieldBuilder();
      getSegmentsFieldBuilder();
    }
  }
  @Override
  public Config3Builder clear() {
    super.clear();
    level_ = 0;

    // Both branches null the value; the builder branch also drops the nested builder so has* turns
    // false after clear.
    if (positionBuilder_ == null) {
      position_ = null;
    } else {
      position_ = null;
      positionBuilder_ = null;
    }
    if (sizeBuilder_ == null) {
      size_ = null;
    } else {
      size_ = null;
      sizeBuilder_ = null;
    }
    if (colorBuilder_ == null) {
      color_ = null;
    } else {
      color_ = null;
      colorBuilder_ = null;
    }
    if (borderBuilder_ == null) {
      border_ = null;
    } else {
      border_ = null;
      borderBuilder_ = null;
    }
    // Without a field builder the list resets to the shared empty list and the ownership bit is
    // cleared. With one, its contents are cleared but the builder is kept, so builders handed out
    // earlier are detached from it.
    if (itemsBuilder_ == null) {
      items_ = Collections.emptyList();
      bitField0_ = (bitField0_ & ~0x00000020);
    } else {
      itemsBuilder_.clear();
    }
    if (styleBuilder_ == null) {
      style_ = null;
    } else {
      style_ = null;
      styleBuilder_ = null;
    }
    if (timingBuilder_ == null) {
      timing_ = null;
    } else {
      timing_ = null;
      timingBuilder_ = null;
    }
    if (rangeBuilder_ == null) {
      range_ = null;
    } else {
      range_ = null;
      rangeBuilder_ = null;
    }
    // Same reset rule as items, with ownership bit 0x200.
    if (segmentsBuilder_ == null) {
      segments_ = Collections.emptyList();
      bitField0_ = (bitField0_ & ~0x00000200);
    } else {
      segmentsBuilder_.clear();
    }
    return this;
  }

  @Override
  public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
    return ConfigProto.internal_static_Config3_descriptor;
  }

  @Override
  public Config3 getDefaultInstanceForType() {
    return Config3.getDefaultInstance();
  }

  /**
   * build fails on an uninitialized result, but this message's isInitialized always returns true,
   * so in practice build and buildPartial behave the same.
   */
  @Override
  public Config3 build() {
    // buildPartial hands lists and sub-messages to the result without deep copies, relying on the
    // read-only wrapping done below.
    Config3 result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  @Override
  public Config3 buildPartial() {
    Config3 result = new Config3(this);
    // Only the mutable-copy bits for items and segments live in bitField0_, and the result gets
    // to_bitField0_, which no step here sets, so it stays zero.
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    result.level_ = level_;
    if (positionBuilder_ == null) {
      result.position_ = position_;
    } else {
      result.position_ = positionBuilder_.build();
    }
    if (sizeBuilder_ == null) {
      result.size_ = size_;
    } else {
      result.size_ = sizeBuilder_.build();
    }
    if (colorBuilder_ == null) {
      result.color_ = color_;
    } else {
      result.color_ = colorBuilder_.build();
    }
    if (borderBuilder_ == null) {
      result.border_ = border_;
    } else {
      result.border_ = borderBuilder_.build();
    }
    if (itemsBuilder_ == null) {
      // When this builder owns a mutable ArrayList, it is wrapped read-only and the bit cleared
      // before the result takes it. A later add must then copy again through ensureItemsIsMutable,
      // so the built message never sees changes made after build.
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        items_ = Collections.unmodifiableList(items_);
        bitField0_ = (bitField0_ & ~0x00000020);
      }
      result.items_ = items_;
    } else {
      result.items_ = itemsBuilder_.build();
    }
    if (styleBuilder_ == null) {
      result.style_ = style_;
    } else {
      result.style_ = styleBuilder_.build();
    }
    if (timingBuilder_ == null) {
      result.timing_ = timing_;
    } else {
      result.timing_ = timingBuilder_.build();
    }
    if (rangeBuilder_ == null) {
      result.range_ = range_;
    } else {
      result.range_ = rangeBuilder_.build();
    }
    if (segmentsBuilder_ == null) {
      // Same hand-off as for items: wrap segments_ read-only, drop ownership, then share the list
      // with the result.
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        segments_ = Collections.unmodifiableList(segments_);
        bitField0_ = (bitField0_ & ~0x00000200);
      }
      result.segments_ = segments_;
    } else {
      result.segments_ = segmentsBuilder_.build();
    }
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  @Override
  public Config3Builder clone() {
    return super.clone();
  }
  @Override
  public Config3Builder setField(
      com.google.protobuf.Descriptors.FieldDescriptor field,
      Object value) {
    return super.setField(field, value);
  }
  @Override
  public Config3Builder clearField(
      com.google.protobuf.Descriptors.FieldDescriptor field) {
    return super.clearField(field);
  }
  @Override
  public Config3Builder clearOneof(
      com.google.protobuf.Descriptors.OneofDescriptor oneof) {
    return super.clearOneof(oneof);
  }
  @Override
  public Config3Builder setRepeatedField(
      com.google.protobuf.Descriptors.FieldDescriptor field,
      int index, Object value) {
    return super.setRepeatedField(field, index, value);
  }
  @Override
  public Config3Builder addRepeatedField(
      com.google.protobuf.Descriptors.FieldDescriptor field,
      Object value) {
    return super.addRepeatedField(field, value);
  }
  /**
   * Messages of another type fall back to the reflective merge in the base class.
   */
  @Override
  public Config3Builder mergeFrom(com.google.protobuf.Message other) {
    if (other instanceof Config3) {
      return mergeConfig((Config3)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  public Config3Builder mergeConfig(Config3 other) {
    // Merging the shared default instance changes nothing, so it returns early without calling
    // onChanged.
    if (other == Config3.getDefaultInstance()) return this;
    // level is a plain scalar with no presence bit. A value of 0 in the other message cannot be
    // told apart from unset, so it never overwrites a local level.
    if (other.getLevel() != 0) {
      setLevel(other.getLevel());
    }
    if (other.hasPosition()) {
      mergePosition(other.getPosition());
    }
    if (other.hasSize()) {
      mergeSize(other.getSize());
    }
    if (other.hasColor()) {
      mergeColor(other.getColor());
    }
    if (other.hasBorder()) {
      mergeBorder(other.getBorder());
    }
    if (itemsBuilder_ == null) {
      if (!other.items_.isEmpty()) {
        // An empty local list can simply share the other message's immutable list. The ownership
        // bit is cleared so the first local change copies it before writing.
        if (items_.isEmpty()) {
          items_ = other.items_;
          bitField0_ = (bitField0_ & ~0x00000020);
        } else {
          ensureItemsIsMutable();
          items_.addAll(other.items_);
        }
        onChanged();
      }
    } else {
      if (!other.items_.isEmpty()) {
        // A field builder with no elements is dropped in favour of sharing the other message's
        // list, which avoids copying each element into a builder. It is recreated at once only
        // when alwaysUseFieldBuilders forces eager builders.
        if (itemsBuilder_.isEmpty()) {
          itemsBuilder_.dispose();
          itemsBuilder_ = null;
          items_ = other.items_;
          bitField0_ = (bitField0_ & ~0x00000020);
          itemsBuilder_ =
            Config3.alwaysUseFieldBuilders ?
               getItemsFieldBuilder() : null;
        } else {
          itemsBuilder_.addAllMessages(other.items_);
        }
      }
    }
    if (other.hasStyle()) {
      mergeStyle(other.getStyle());
    }
    if (other.hasTiming()) {
      mergeTiming(other.getTiming());
    }
    if (other.hasRange()) {
      mergeRange(other.getRange());
    }
    if (segmentsBuilder_ == null) {
      if (!other.segments_.isEmpty()) {
        // Same sharing rule as for items: take the other list as is while ours is empty, and copy
        // before appending otherwise.
        if (segments_.isEmpty()) {
          segments_ = other.segments_;
          bitField0_ = (bitField0_ & ~0x00000200);
        } else {
          ensureSegmentsIsMutable();
          segments_.addAll(other.segments_);
        }
        onChanged();
      }
    } else {
      if (!other.segments_.isEmpty()) {
        // Same as for items: an empty segments builder is discarded so the incoming list can be
        // shared, then rebuilt only when builders are forced.
        if (segmentsBuilder_.isEmpty()) {
          segmentsBuilder_.dispose();
          segmentsBuilder_ = null;
          segments_ = other.segments_;
          bitField0_ = (bitField0_ & ~0x00000200);
          segmentsBuilder_ =
            Config3.alwaysUseFieldBuilders ?
               getSegmentsFieldBuilder() : null;
        } else {
          segmentsBuilder_.addAllMessages(other.segments_);
        }
      }
    }
    onChanged();
    return this;
  }

  /**
   * No required fields are checked here, so any combination of fields counts as complete.
   */
  @Override
  public final boolean isInitialized() {
    return true;
  }

  @Override
  public Config3Builder mergeFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    Config3 parsedMessage = null;
    try {
      parsedMessage = Config3.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      // The partly read message is kept, and the unwrapped IOException is rethrown. The finally
      // block below merges that partial message first.
      parsedMessage = (Config3) e.getUnfinishedMessage();
      throw e.unwrapIOException();
    } finally {
      if (parsedMessage != null) {
        // Runs in finally so that whatever was parsed before a failure still merges into this
        // builder. The exception then continues to the caller. With a partial parse the builder
        // holds the fields read so far, not its earlier state alone.
        mergeConfig(parsedMessage);
      }
    }
    return this;
  }
  private int bitField0_;

  private int level_ ;
  @Override
  public int getLevel() {
    return level_;
  }
  /**
   * Any int is accepted, including 0, which merges treat as unset.
   */
  public Config3Builder setLevel(int value) {
    
    level_ = value;
    onChanged();
    return this;
  }
  public Config3Builder clearLevel() {
    
    level_ = 0;
    onChanged();
    return this;
  }

  private Position position_ = null;
  private SingleFieldBuilderV3<
      Position, PositionBuilder, PositionOrBuilder> positionBuilder_;
  /**
   * Presence means a value or a field builder exists. A builder holding only defaults still counts
   * as present.
   */
  @Override
  public boolean hasPosition() {
    return positionBuilder_ != null || position_ != null;
  }
  /**
   * An unset field reads as the default instance, never null.
   */
  @Override
  public Position getPosition() {
    if (positionBuilder_ == null) {
      return position_ == null ? Position.getDefaultInstance() : position_;
    } else {
      return positionBuilder_.getMessage();
    }
  }
  /**
   * A null value is rejected here only on the direct path. With a field builder, the null check is
   * left to setMessage.
   */
  public Config3Builder setPosition(Position value) {
    if (positionBuilder_ == null) {
      if (value == null) {
        throw new NullPointerException();
      }
      position_ = value;
      onChanged();
    } else {
      positionBuilder_.setMessage(value);
    }

    return this;
  }
  /**
   * The given builder is built at once, so later edits to it do not reach this field.
   */
  public Config3Builder setPosition(
      PositionBuilder builderForValue) {
    if (positionBuilder_ == null) {
      position_ = builderForValue.build();
      onChanged();
    } else {
      positionBuilder_.setMessage(builderForValue.build());
    }

    return this;
  }
  /**
   * Without a field builder, an existing value is merged field by field into a new message. With
   * no existing value the argument is stored as is, without copying.
   */
  public Config3Builder mergePosition(Position value) {
    if (positionBuilder_ == null) {
      if (position_ != null) {
        position_ =
          Position.newBuilder(position_).mergeFrom(value).buildPartial();
      } else {
        position_ = value;
      }
      onChanged();
    } else {
      positionBuilder_.mergeFrom(value);
    }

    return this;
  }
  /**
   * Dropping positionBuilder_ as well as position_ is what makes hasPosition false again. Clearing
   * only the value would leave the field reported as present.
   */
  public Config3Builder clearPosition() {
    if (positionBuilder_ == null) {
      position_ = null;
      onChanged();
    } else {
      position_ = null;
      positionBuilder_ = null;
    }

    return this;
  }
  /**
   * Asking for the nested builder marks the field present even if nothing is set on it, since the
   * field builder now exists.
   */
  public PositionBuilder getPositionBuilder() {
    
    onChanged();
    return getPositionFieldBuilder().getBuilder();
  }
  @Override
  public PositionOrBuilder getPositionOrBuilder() {
    if (positionBuilder_ != null) {
      return positionBuilder_.getMessageOrBuilder();
    } else {
      return position_ == null ?
          Position.getDefaultInstance() : position_;
    }
  }
  private SingleFieldBuilderV3<
      Position, PositionBuilder, PositionOrBuilder>
      getPositionFieldBuilder() {
    if (positionBuilder_ == null) {
      // The nested builder starts from the current value, or from the default when unset.
      // position_ is nulled after that, so the builder alone holds the value, and hasPosition
      // reports true from then on.
      positionBuilder_ = new SingleFieldBuilderV3<
          Position, PositionBuilder, PositionOrBuilder>(
              getPosition(),
              getParentForChildren(),
              isClean());
      position_ = null;
    }
    return positionBuilder_;
  }

  private Record2 size_ = null;
  private SingleFieldBuilderV3<
      Record2, Record2Builder, Record2OrBuilder> sizeBuilder_;
  @Override
  public boolean hasSize() {
    return sizeBuilder_ != null || size_ != null;
  }
  @Override
  public Record2 getSize() {
    if (sizeBuilder_ == null) {
      return size_ == null ? Record2.getDefaultInstance() : size_;
    } else {
      return sizeBuilder_.getMessage();
    }
  }
  public Config3Builder setSize(Record2 value) {
    if (sizeBuilder_ == null) {
      if (value == null) {
        throw new NullPointerException();
      }
      size_ = value;
      onChanged();
    } else {
      sizeBuilder_.setMessage(value);
    }

    return this;
  }
  public Config3Builder setSize(
      Record2Builder builderForValue) {
    if (sizeBuilder_ == null) {
      size_ = builderForValue.build();
      onChanged();
    } else {
      sizeBuilder_.setMessage(builderForValue.build());
    }

    return this;
  }
  public Config3Builder mergeSize(Record2 value) {
    if (sizeBuilder_ == null) {
      if (size_ != null) {
        size_ =
          Record2.newBuilder(size_).mergeFrom(value).buildPartial();
      } else {
        size_ = value;
      }
      onChanged();
    } else {
      sizeBuilder_.mergeFrom(value);
    }

    return this;
  }
  public Config3Builder clearSize() {
    if (sizeBuilder_ == null) {
      size_ = null;
      onChanged();
    } else {
      size_ = null;
      sizeBuilder_ = null;
    }

    return this;
  }
  public Record2Builder getSizeBuilder() {
    
    onChanged();
    return getSizeFieldBuilder().getBuilder();
  }
  @Override
  public Record2OrBuilder getSizeOrBuilder() {
    if (sizeBuilder_ != null) {
      return sizeBuilder_.getMessageOrBuilder();
    } else {
      return size_ == null ?
          Record2.getDefaultInstance() : size_;
    }
  }
  private SingleFieldBuilderV3<
      Record2, Record2Builder, Record2OrBuilder>
      getSizeFieldBuilder() {
    if (sizeBuilder_ == null) {
      sizeBuilder_ = new SingleFieldBuilderV3<
          Record2, Record2Builder, Record2OrBuilder>(
              getSize(),
              getParentForChildren(),
              isClean());
      size_ = null;
    }
    return sizeBuilder_;
  }

  private StringMessage color_ = null;
  private SingleFieldBuilderV3<
      StringMessage, StringMessageBuilder, StringMessageOrBuilder> colorBuilder_;
  @Override
  public boolean hasColor() {
    return colorBuilder_ != null || color_ != null;
  }
  @Override
  public StringMessage getColor() {
    if (colorBuilder_ == null) {
      return color_ == null ? StringMessage.getDefaultInstance() : color_;
    } else {
      return colorBuilder_.getMessage();
    }
  }
  public Config3Builder setColor(StringMessage value) {
    if (colorBuilder_ == null) {
      if (value == null) {
        throw new NullPointerException();
      }
      color_ = value;
      onChanged();
    } else {
      colorBuilder_.setMessage(value);
    }

    return this;
  }
  public Config3Builder setColor(
      StringMessageBuilder builderForValue) {
    if (colorBuilder_ == null) {
      color_ = builderForValue.build();
      onChanged();
    } else {
      colorBuilder_.setMessage(builderForValue.build());
    }

    return this;
  }
  public Config3Builder mergeColor(StringMessage value) {
    if (colorBuilder_ == null) {
      if (color_ != null) {
        color_ =
          StringMessage.newBuilder(color_).mergeFrom(value).buildPartial();
      } else {
        color_ = value;
      }
      onChanged();
    } else {
      colorBuilder_.mergeFrom(value);
    }

    return this;
  }
  public Config3Builder clearColor() {
    if (colorBuilder_ == null) {
      color_ = null;
      onChanged();
    } else {
      color_ = null;
      colorBuilder_ = null;
    }

    return this;
  }
  public StringMessageBuilder getColorBuilder() {
    
    onChanged();
    return getColorFieldBuilder().getBuilder();
  }
  @Override
  public StringMessageOrBuilder getColorOrBuilder() {
    if (colorBuilder_ != null) {
      return colorBuilder_.getMessageOrBuilder();
    } else {
      return color_ == null ?
          StringMessage.getDefaultInstance() : color_;
    }
  }
  private SingleFieldBuilderV3<
      StringMessage, StringMessageBuilder, StringMessageOrBuilder>
      getColorFieldBuilder() {
    if (colorBuilder_ == null) {
      colorBuilder_ = new SingleFieldBuilderV3<
          StringMessage, StringMessageBuilder, StringMessageOrBuilder>(
              getColor(),
              getParentForChildren(),
              isClean());
      color_ = null;
    }
    return colorBuilder_;
  }

  private Border border_ = null;
  private SingleFieldBuilderV3<
      Border, BorderBuilder, BorderOrBuilder> borderBuilder_;
  @Override
  public boolean hasBorder() {
    return borderBuilder_ != null || border_ != null;
  }
  @Override
  public Border getBorder() {
    if (borderBuilder_ == null) {
      return border_ == null ? Border.getDefaultInstance() : border_;
    } else {
      return borderBuilder_.getMessage();
    }
  }
  public Config3Builder setBorder(Border value) {
    if (borderBuilder_ == null) {
      if (value == null) {
        throw new NullPointerException();
      }
      border_ = value;
      onChanged();
    } else {
      borderBuilder_.setMessage(value);
    }

    return this;
  }
  public Config3Builder setBorder(
      BorderBuilder builderForValue) {
    if (borderBuilder_ == null) {
      border_ = builderForValue.build();
      onChanged();
    } else {
      borderBuilder_.setMessage(builderForValue.build());
    }

    return this;
  }
  public Config3Builder mergeBorder(Border value) {
    if (borderBuilder_ == null) {
      if (border_ != null) {
        border_ =
          Border.newBuilder(border_).mergeFrom(value).buildPartial();
      } else {
        border_ = value;
      }
      onChanged();
    } else {
      borderBuilder_.mergeFrom(value);
    }

    return this;
  }
  public Config3Builder clearBorder() {
    if (borderBuilder_ == null) {
      border_ = null;
      onChanged();
    } else {
      border_ = null;
      borderBuilder_ = null;
    }

    return this;
  }
  public BorderBuilder getBorderBuilder() {
    
    onChanged();
    return getBorderFieldBuilder().getBuilder();
  }
  @Override
  public BorderOrBuilder getBorderOrBuilder() {
    if (borderBuilder_ != null) {
      return borderBuilder_.getMessageOrBuilder();
    } else {
      return border_ == null ?
          Border.getDefaultInstance() : border_;
    }
  }
  private SingleFieldBuilderV3<
      Border, BorderBuilder, BorderOrBuilder>
      getBorderFieldBuilder() {
    if (borderBuilder_ == null) {
      borderBuilder_ = new SingleFieldBuilderV3<
          Border, BorderBuilder, BorderOrBuilder>(
              getBorder(),
              getParentForChildren(),
              isClean());
      border_ = null;
    }
    return borderBuilder_;
  }

  private List<NodeConfig> items_ = Collections.emptyList();
  // Bit 0x20 marks items_ as this builder's own mutable copy.
  private void ensureItemsIsMutable() {
    if (!((bitField0_ & 0x00000020) == 0x00000020)) {
      items_ = new ArrayList<NodeConfig>(items_);
      bitField0_ |= 0x00000020;
     }
  }

  private RepeatedFieldBuilderV3<
      NodeConfig, NodeConfigBuilder, NodeConfigOrBuilder> itemsBuilder_;

  /**
   * The direct path returns a read-only view, so callers cannot bypass the ownership bit by
   * writing into items_.
   */
  @Override
  public List<NodeConfig> getItemsList() {
    if (itemsBuilder_ == null) {
      return Collections.unmodifiableList(items_);
    } else {
      return itemsBuilder_.getMessageList();
    }
  }
  @Override
  public int getItemsCount() {
    if (itemsBuilder_ == null) {
      return items_.size();
    } else {
      return itemsBuilder_.getCount();
    }
  }
  @Override
  public NodeConfig getItems(int index) {
    if (itemsBuilder_ == null) {
      return items_.get(index);
    } else {
      return itemsBuilder_.getMessage(index);
    }
  }
  public Config3Builder setItems(
      int index, NodeConfig value) {
    if (itemsBuilder_ == null) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureItemsIsMutable();
      items_.set(index, value);
      onChanged();
    } else {
      itemsBuilder_.setMessage(index, value);
    }
    return this;
  }
  public Config3Builder setItems(
      int index, NodeConfigBuilder builderForValue) {
    if (itemsBuilder_ == null) {
      ensureItemsIsMutable();
      items_.set(index, builderForValue.build());
      onChanged();
    } else {
      itemsBuilder_.setMessage(index, builderForValue.build());
    }
    return this;
  }
  public Config3Builder addItems(NodeConfig value) {
    if (itemsBuilder_ == null) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureItemsIsMutable();
      items_.add(value);
      onChanged();
    } else {
      itemsBuilder_.addMessage(value);
    }
    return this;
  }
  public Config3Builder addItems(
      int index, NodeConfig value) {
    if (itemsBuilder_ == null) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureItemsIsMutable();
      items_.add(index, value);
      onChanged();
    } else {
      itemsBuilder_.addMessage(index, value);
    }
    return this;
  }
  public Config3Builder addItems(
      NodeConfigBuilder builderForValue) {
    if (itemsBuilder_ == null) {
      ensureItemsIsMutable();
      items_.add(builderForValue.build());
      onChanged();
    } else {
      itemsBuilder_.addMessage(builderForValue.build());
    }
    return this;
  }
  public Config3Builder addItems(
      int index, NodeConfigBuilder builderForValue) {
    if (itemsBuilder_ == null) {
      ensureItemsIsMutable();
      items_.add(index, builderForValue.build());
      onChanged();
    } else {
      itemsBuilder_.addMessage(index, builderForValue.build());
    }
    return this;
  }
  /**
   * Ownership is secured before the bulk add, because the helper appends into items_ in place.
   */
  public Config3Builder addAllItems(
      Iterable<? extends NodeConfig> values) {
    if (itemsBuilder_ == null) {
      ensureItemsIsMutable();
      com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, items_);
      onChanged();
    } else {
      itemsBuilder_.addAllMessages(values);
    }
    return this;
  }
  /**
   * Resetting to the shared empty list and clearing the bit means the next add allocates a new
   * list. A list shared earlier with a built message is left untouched.
   */
  public Config3Builder clearItems() {
    if (itemsBuilder_ == null) {
      items_ = Collections.emptyList();
      bitField0_ = (bitField0_ & ~0x00000020);
      onChanged();
    } else {
      itemsBuilder_.clear();
    }
    return this;
  }
  /**
   * Removing an element copies first if the list is shared, so a message built earlier keeps all
   * its elements.
   */
  public Config3Builder removeItems(int index) {
    if (itemsBuilder_ == null) {
      ensureItemsIsMutable();
      items_.remove(index);
      onChanged();
    } else {
      itemsBuilder_.remove(index);
    }
    return this;
  }
  /**
   * Asking for an element builder converts the whole field to builder mode for the rest of this
   * builder's life, unless clear or a merge replaces it.
   */
  public NodeConfigBuilder getItemsBuilder(
      int index) {
    return getItemsFieldBuilder().getBuilder(index);
  }
  @Override
  public NodeConfigOrBuilder getItemsOrBuilder(
      int index) {
    if (itemsBuilder_ == null) {
      return items_.get(index);
    } else {
      return itemsBuilder_.getMessageOrBuilder(index);
    }
  }
  /**
   * In builder mode the elements are live builders or messages; otherwise a read-only view of the
   * list is returned.
   */
  @Override
  public List<? extends NodeConfigOrBuilder>
       getItemsOrBuilderList() {
    if (itemsBuilder_ != null) {
      return itemsBuilder_.getMessageOrBuilderList();
    } else {
      return Collections.unmodifiableList(items_);
    }
  }
  /**
   * Appends a default element and returns its builder; this also switches the field to builder
   * mode.
   */
  public NodeConfigBuilder addItemsBuilder() {
    return getItemsFieldBuilder().addBuilder(
        NodeConfig.getDefaultInstance());
  }
  public NodeConfigBuilder addItemsBuilder(
      int index) {
    return getItemsFieldBuilder().addBuilder(
        index, NodeConfig.getDefaultInstance());
  }
  public List<NodeConfigBuilder> 
       getItemsBuilderList() {
    return getItemsFieldBuilder().getBuilderList();
  }
  private RepeatedFieldBuilderV3<
      NodeConfig, NodeConfigBuilder, NodeConfigOrBuilder>
      getItemsFieldBuilder() {
    if (itemsBuilder_ == null) {
      // Converting to a field builder hands over the current list. The flag tells the builder
      // whether that list is already a private mutable copy it may reuse, or one it must copy
      // first.
      itemsBuilder_ = new RepeatedFieldBuilderV3<
          NodeConfig, NodeConfigBuilder, NodeConfigOrBuilder>(
              items_,
              ((bitField0_ & 0x00000020) == 0x00000020),
              getParentForChildren(),
              isClean());
      // From here on itemsBuilder_ is the single source of truth. items_ is nulled so no path
      // reads a stale list; every accessor checks itemsBuilder_ first.
      items_ = null;
    }
    return itemsBuilder_;
  }

  private Style style_ = null;
  private SingleFieldBuilderV3<
      Style, FlagsBuilder, FlagsOrBuilder> styleBuilder_;
  @Override
  public boolean hasStyle() {
    return styleBuilder_ != null || style_ != null;
  }
  @Override
  public Style getStyle() {
    if (styleBuilder_ == null) {
      return style_ == null ? Style.getDefaultInstance() : style_;
    } else {
      return styleBuilder_.getMessage();
    }
  }
  public Config3Builder setStyle(Style value) {
    if (styleBuilder_ == null) {
      if (value == null) {
        throw new NullPointerException();
      }
      style_ = value;
      onChanged();
    } else {
      styleBuilder_.setMessage(value);
    }

    return this;
  }
  public Config3Builder setStyle(
      FlagsBuilder builderForValue) {
    if (styleBuilder_ == null) {
      style_ = builderForValue.build();
      onChanged();
    } else {
      styleBuilder_.setMessage(builderForValue.build());
    }

    return this;
  }
  public Config3Builder mergeStyle(Style value) {
    if (styleBuilder_ == null) {
      if (style_ != null) {
        style_ =
          Style.newBuilder(style_).mergeFrom(value).buildPartial();
      } else {
        style_ = value;
      }
      onChanged();
    } else {
      styleBuilder_.mergeFrom(value);
    }

    return this;
  }
  public Config3Builder clearStyle() {
    if (styleBuilder_ == null) {
      style_ = null;
      onChanged();
    } else {
      style_ = null;
      styleBuilder_ = null;
    }

    return this;
  }
  public FlagsBuilder getStyleBuilder() {
    
    onChanged();
    return getStyleFieldBuilder().getBuilder();
  }
  @Override
  public FlagsOrBuilder getStyleOrBuilder() {
    if (styleBuilder_ != null) {
      return styleBuilder_.getMessageOrBuilder();
    } else {
      return style_ == null ?
          Style.getDefaultInstance() : style_;
    }
  }
  private SingleFieldBuilderV3<
      Style, FlagsBuilder, FlagsOrBuilder>
      getStyleFieldBuilder() {
    if (styleBuilder_ == null) {
      styleBuilder_ = new SingleFieldBuilderV3<
          Style, FlagsBuilder, FlagsOrBuilder>(
              getStyle(),
              getParentForChildren(),
              isClean());
      style_ = null;
    }
    return styleBuilder_;
  }

  private BoolMessage timing_ = null;
  private SingleFieldBuilderV3<
      BoolMessage, BoolMessageBuilder, BoolMessageOrBuilder> timingBuilder_;
  @Override
  public boolean hasTiming() {
    return timingBuilder_ != null || timing_ != null;
  }
  @Override
  public BoolMessage getTiming() {
    if (timingBuilder_ == null) {
      return timing_ == null ? BoolMessage.getDefaultInstance() : timing_;
    } else {
      return timingBuilder_.getMessage();
    }
  }
  public Config3Builder setTiming(BoolMessage value) {
    if (timingBuilder_ == null) {
      if (value == null) {
        throw new NullPointerException();
      }
      timing_ = value;
      onChanged();
    } else {
      timingBuilder_.setMessage(value);
    }

    return this;
  }
  public Config3Builder setTiming(
      BoolMessageBuilder builderForValue) {
    if (timingBuilder_ == null) {
      timing_ = builderForValue.build();
      onChanged();
    } else {
      timingBuilder_.setMessage(builderForValue.build());
    }

    return this;
  }
  public Config3Builder mergeTiming(BoolMessage value) {
    if (timingBuilder_ == null) {
      if (timing_ != null) {
        timing_ =
          BoolMessage.newBuilder(timing_).mergeFrom(value).buildPartial();
      } else {
        timing_ = value;
      }
      onChanged();
    } else {
      timingBuilder_.mergeFrom(value);
    }

    return this;
  }
  public Config3Builder clearTiming() {
    if (timingBuilder_ == null) {
      timing_ = null;
      onChanged();
    } else {
      timing_ = null;
      timingBuilder_ = null;
    }

    return this;
  }
  public BoolMessageBuilder getTimingBuilder() {
    
    onChanged();
    return getTimingFieldBuilder().getBuilder();
  }
  @Override
  public BoolMessageOrBuilder getTimingOrBuilder() {
    if (timingBuilder_ != null) {
      return timingBuilder_.getMessageOrBuilder();
    } else {
      return timing_ == null ?
          BoolMessage.getDefaultInstance() : timing_;
    }
  }
  private SingleFieldBuilderV3<
      BoolMessage, BoolMessageBuilder, BoolMessageOrBuilder>
      getTimingFieldBuilder() {
    if (timingBuilder_ == null) {
      timingBuilder_ = new SingleFieldBuilderV3<
          BoolMessage, BoolMessageBuilder, BoolMessageOrBuilder>(
              getTiming(),
              getParentForChildren(),
              isClean());
      timing_ = null;
    }
    return timingBuilder_;
  }

  private NamedFlag range_ = null;
  private SingleFieldBuilderV3<
      NamedFlag, NamedFlagBuilder, NamedFlagOrBuilder> rangeBuilder_;
  @Override
  public boolean hasRange() {
    return rangeBuilder_ != null || range_ != null;
  }
  @Override
  public NamedFlag getRange() {
    if (rangeBuilder_ == null) {
      return range_ == null ? NamedFlag.getDefaultInstance() : range_;
    } else {
      return rangeBuilder_.getMessage();
    }
  }
  public Config3Builder setRange(NamedFlag value) {
    if (rangeBuilder_ == null) {
      if (value == null) {
        throw new NullPointerException();
      }
      range_ = value;
      onChanged();
    } else {
      rangeBuilder_.setMessage(value);
    }

    return this;
  }
  public Config3Builder setRange(
      NamedFlagBuilder builderForValue) {
    if (rangeBuilder_ == null) {
      range_ = builderForValue.build();
      onChanged();
    } else {
      rangeBuilder_.setMessage(builderForValue.build());
    }

    return this;
  }
  public Config3Builder mergeRange(NamedFlag value) {
    if (rangeBuilder_ == null) {
      if (range_ != null) {
        range_ =
          NamedFlag.newBuilder(range_).mergeFrom(value).buildPartial();
      } else {
        range_ = value;
      }
      onChanged();
    } else {
      rangeBuilder_.mergeFrom(value);
    }

    return this;
  }
  public Config3Builder clearRange() {
    if (rangeBuilder_ == null) {
      range_ = null;
      onChanged();
    } else {
      range_ = null;
      rangeBuilder_ = null;
    }

    return this;
  }
  public NamedFlagBuilder getRangeBuilder() {
    
    onChanged();
    return getRangeFieldBuilder().getBuilder();
  }
  @Override
  public NamedFlagOrBuilder getRangeOrBuilder() {
    if (rangeBuilder_ != null) {
      return rangeBuilder_.getMessageOrBuilder();
    } else {
      return range_ == null ?
          NamedFlag.getDefaultInstance() : range_;
    }
  }
  private SingleFieldBuilderV3<
      NamedFlag, NamedFlagBuilder, NamedFlagOrBuilder>
      getRangeFieldBuilder() {
    if (rangeBuilder_ == null) {
      rangeBuilder_ = new SingleFieldBuilderV3<
          NamedFlag, NamedFlagBuilder, NamedFlagOrBuilder>(
              getRange(),
              getParentForChildren(),
              isClean());
      range_ = null;
    }
    return rangeBuilder_;
  }

  private List<Segment> segments_ = Collections.emptyList();
  // Bit 0x200 marks segments_ as this builder's own mutable copy.
  private void ensureSegmentsIsMutable() {
    if (!((bitField0_ & 0x00000200) == 0x00000200)) {
      segments_ = new ArrayList<Segment>(segments_);
      bitField0_ |= 0x00000200;
     }
  }

  private RepeatedFieldBuilderV3<
      Segment, SegmentBuilder, SegmentOrBuilder> segmentsBuilder_;

  @Override
  public List<Segment> getSegmentsList() {
    if (segmentsBuilder_ == null) {
      return Collections.unmodifiableList(segments_);
    } else {
      return segmentsBuilder_.getMessageList();
    }
  }
  @Override
  public int getSegmentsCount() {
    if (segmentsBuilder_ == null) {
      return segments_.size();
    } else {
      return segmentsBuilder_.getCount();
    }
  }
  @Override
  public Segment getSegments(int index) {
    if (segmentsBuilder_ == null) {
      return segments_.get(index);
    } else {
      return segmentsBuilder_.getMessage(index);
    }
  }
  public Config3Builder setSegments(
      int index, Segment value) {
    if (segmentsBuilder_ == null) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureSegmentsIsMutable();
      segments_.set(index, value);
      onChanged();
    } else {
      segmentsBuilder_.setMessage(index, value);
    }
    return this;
  }
  public Config3Builder setSegments(
      int index, SegmentBuilder builderForValue) {
    if (segmentsBuilder_ == null) {
      ensureSegmentsIsMutable();
      segments_.set(index, builderForValue.build());
      onChanged();
    } else {
      segmentsBuilder_.setMessage(index, builderForValue.build());
    }
    return this;
  }
  public Config3Builder addSegments(Segment value) {
    if (segmentsBuilder_ == null) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureSegmentsIsMutable();
      segments_.add(value);
      onChanged();
    } else {
      segmentsBuilder_.addMessage(value);
    }
    return this;
  }
  public Config3Builder addSegments(
      int index, Segment value) {
    if (segmentsBuilder_ == null) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureSegmentsIsMutable();
      segments_.add(index, value);
      onChanged();
    } else {
      segmentsBuilder_.addMessage(index, value);
    }
    return this;
  }
  public Config3Builder addSegments(
      SegmentBuilder builderForValue) {
    if (segmentsBuilder_ == null) {
      ensureSegmentsIsMutable();
      segments_.add(builderForValue.build());
      onChanged();
    } else {
      segmentsBuilder_.addMessage(builderForValue.build());
    }
    return this;
  }
  public Config3Builder addSegments(
      int index, SegmentBuilder builderForValue) {
    if (segmentsBuilder_ == null) {
      ensureSegmentsIsMutable();
      segments_.add(index, builderForValue.build());
      onChanged();
    } else {
      segmentsBuilder_.addMessage(index, builderForValue.build());
    }
    return this;
  }
  /**
   * As with items, ownership of segments_ comes before the bulk add into it.
   */
  public Config3Builder addAllSegments(
      Iterable<? extends Segment> values) {
    if (segmentsBuilder_ == null) {
      ensureSegmentsIsMutable();
      com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, segments_);
      onChanged();
    } else {
      segmentsBuilder_.addAllMessages(values);
    }
    return this;
  }
  /**
   * Resets segments to the shared empty list; the next write makes a fresh copy.
   */
  public Config3Builder clearSegments() {
    if (segmentsBuilder_ == null) {
      segments_ = Collections.emptyList();
      bitField0_ = (bitField0_ & ~0x00000200);
      onChanged();
    } else {
      segmentsBuilder_.clear();
    }
    return this;
  }
  public Config3Builder removeSegments(int index) {
    if (segmentsBuilder_ == null) {
      ensureSegmentsIsMutable();
      segments_.remove(index);
      onChanged();
    } else {
      segmentsBuilder_.remove(index);
    }
    return this;
  }
  /**
   * Switches segments to builder mode, the same as for items.
   */
  public SegmentBuilder getSegmentsBuilder(
      int index) {
    return getSegmentsFieldBuilder().getBuilder(index);
  }
  @Override
  public SegmentOrBuilder getSegmentsOrBuilder(
      int index) {
    if (segmentsBuilder_ == null) {
      return segments_.get(index);
    } else {
      return segmentsBuilder_.getMessageOrBuilder(index);
    }
  }
  @Override
  public List<? extends SegmentOrBuilder>
       getSegmentsOrBuilderList() {
    if (segmentsBuilder_ != null) {
      return segmentsBuilder_.getMessageOrBuilderList();
    } else {
      return Collections.unmodifiableList(segments_);
    }
  }
  public SegmentBuilder addSegmentsBuilder() {
    return getSegmentsFieldBuilder().addBuilder(
        Segment.getDefaultInstance());
  }
  public SegmentBuilder addSegmentsBuilder(
      int index) {
    return getSegmentsFieldBuilder().addBuilder(
        index, Segment.getDefaultInstance());
  }
  public List<SegmentBuilder> 
       getSegmentsBuilderList() {
    return getSegmentsFieldBuilder().getBuilderList();
  }
  private RepeatedFieldBuilderV3<
      Segment, SegmentBuilder, SegmentOrBuilder>
      getSegmentsFieldBuilder() {
    if (segmentsBuilder_ == null) {
      // Same hand-over as for items: the ownership bit 0x200 says whether segments_ may be reused
      // in place.
      segmentsBuilder_ = new RepeatedFieldBuilderV3<
          Segment, SegmentBuilder, SegmentOrBuilder>(
              segments_,
              ((bitField0_ & 0x00000200) == 0x00000200),
              getParentForChildren(),
              isClean());
      // segmentsBuilder_ now owns the elements, and segments_ stays null until clear replaces the
      // builder's contents.
      segments_ = null;
    }
    return segmentsBuilder_;
  }
  /**
   * The given unknown fields are not stored; the builder is returned unchanged.
   */
  @Override
  public final Config3Builder setUnknownFields(
      final UnknownFieldSet unknownFields) {
    return this;
  }

  /**
   * Unknown fields passed to a merge are likewise not kept.
   */
  @Override
  public final Config3Builder mergeUnknownFields(
      final UnknownFieldSet unknownFields) {
    return this;
  }

}
}
