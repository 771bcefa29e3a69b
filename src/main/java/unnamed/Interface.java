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
import unnamed.MixedMessage.MixedMessageBuilder;
import unnamed.Settings.SettingsBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Interface message, with its builder InterfaceBuilder nested in it.
 */
public final class Interface extends GeneratedMessageV3 implements InterfaceOrBuilder {
    private int bitField0_;
    private Object name_;
    private int priority_;
    private int weight_;
    private boolean enabled_;
    private int flags_;
    private List<Integer> tags_;
    private int mode_;
    private int limit_;
    private int offset_;
    private Settings settings_;
    private int timeout_;
    private List<MixedMessage> messages_;
    private int retries_;

    private Interface(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Interface() {
        name_ = "";
        tags_ = Collections.emptyList();
        messages_ = Collections.emptyList();
    }

    private Interface(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 10:
                        name_ = input.readStringRequireUtf8();
                        break;
                    case 16:
                        priority_ = input.readInt32();
                        break;
                    case 24:
                        weight_ = input.readInt32();
                        break;
                    case 32:
                        enabled_ = input.readBool();
                        break;
                    case 40:
                        flags_ = input.readInt32();
                        break;
                    case 48:
                        tags_ = ProtoSchema.add(tags_, input.readInt32());
                        break;
                    case 50:
                        tags_ = ProtoSchema.readPackedInt32(input, tags_);
                        break;
                    case 56:
                        mode_ = input.readInt32();
                        break;
                    case 64:
                        limit_ = input.readInt32();
                        break;
                    case 72:
                        offset_ = input.readInt32();
                        break;
                    case 82:
                        settings_ = ProtoSchema.merge(settings_, input.readMessage(Settings.PARSER, registry));
                        break;
                    case 88:
                        timeout_ = input.readInt32();
                        break;
                    case 98:
                        messages_ = ProtoSchema.add(messages_, input.readMessage(MixedMessage.PARSER, registry));
                        break;
                    case 104:
                        retries_ = input.readInt32();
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
            tags_ = Collections.unmodifiableList(tags_);
            messages_ = Collections.unmodifiableList(messages_);
        }
    }

    public static final Parser<Interface> PARSER = new AbstractParser<Interface>() {
        @Override
        public Interface parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Interface(input, registry);
        }
    };

    private static final Interface DEFAULT_INSTANCE = new Interface();

    public static Interface getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Interface getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Interface parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Interface> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ConfigProto.INTERFACE_DESCRIPTOR;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.INTERFACE_ACCESSOR_TABLE
                .ensureFieldAccessorsInitialized(Interface.class, InterfaceBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static InterfaceBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static InterfaceBuilder newBuilder(Interface prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public InterfaceBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public InterfaceBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new InterfaceBuilder() : new InterfaceBuilder().mergeFrom(this);
    }

    @Override
    protected InterfaceBuilder newBuilderForType(BuilderParent parent) {
        return new InterfaceBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isStringEmpty(name_)) {
            writeString(output, 1, name_);
        }
        if (priority_ != 0) {
            output.writeInt32(2, priority_);
        }
        if (weight_ != 0) {
            output.writeInt32(3, weight_);
        }
        if (enabled_) {
            output.writeBool(4, enabled_);
        }
        if (flags_ != 0) {
            output.writeInt32(5, flags_);
        }
        ProtoSchema.writePackedInt32(output, 6, tags_);
        if (mode_ != 0) {
            output.writeInt32(7, mode_);
        }
        if (limit_ != 0) {
            output.writeInt32(8, limit_);
        }
        if (offset_ != 0) {
            output.writeInt32(9, offset_);
        }
        if (settings_ != null) {
            output.writeMessage(10, settings_);
        }
        if (timeout_ != 0) {
            output.writeInt32(11, timeout_);
        }
        for (MixedMessage value : messages_) {
            output.writeMessage(12, value);
        }
        if (retries_ != 0) {
            output.writeInt32(13, retries_);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (!isStringEmpty(name_)) {
            serializedSize += computeStringSize(1, name_);
        }
        if (priority_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(2, priority_);
        }
        if (weight_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(3, weight_);
        }
        if (enabled_) {
            serializedSize += CodedOutputStream.computeBoolSize(4, enabled_);
        }
        if (flags_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(5, flags_);
        }
        serializedSize += ProtoSchema.packedInt32Size(6, tags_);
        if (mode_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(7, mode_);
        }
        if (limit_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(8, limit_);
        }
        if (offset_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(9, offset_);
        }
        if (settings_ != null) {
            serializedSize += CodedOutputStream.computeMessageSize(10, settings_);
        }
        if (timeout_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(11, timeout_);
        }
        for (MixedMessage value : messages_) {
            serializedSize += CodedOutputStream.computeMessageSize(12, value);
        }
        if (retries_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(13, retries_);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public String getName() {
        return ProtoSchema.string(name_);
    }

    public ByteString getNameBytes() {
        return ProtoSchema.bytes(name_);
    }

    public int getPriority() {
        return priority_;
    }

    public int getWeight() {
        return weight_;
    }

    public boolean getEnabled() {
        return enabled_;
    }

    public int getFlags() {
        return flags_;
    }

    public List<Integer> getTagsList() {
        return tags_;
    }

    public int getTagsCount() {
        return tags_.size();
    }

    public int getTags(int index) {
        return tags_.get(index);
    }

    public int getMode() {
        return mode_;
    }

    public int getLimit() {
        return limit_;
    }

    public int getOffset() {
        return offset_;
    }

    public boolean hasSettings() {
        return settings_ != null;
    }

    public Settings getSettings() {
        return settings_ == null ? Settings.getDefaultInstance() : settings_;
    }

    public SettingsOrBuilder getSettingsOrBuilder() {
        return getSettings();
    }

    public int getTimeout() {
        return timeout_;
    }

    public List<MixedMessage> getMessagesList() {
        return messages_;
    }

    public int getMessagesCount() {
        return messages_.size();
    }

    public MixedMessage getMessages(int index) {
        return messages_.get(index);
    }

    public List<? extends MixedMessageOrBuilder> getMessagesOrBuilderList() {
        return messages_;
    }

    public MixedMessageOrBuilder getMessagesOrBuilder(int index) {
        return messages_.get(index);
    }

    public int getRetries() {
        return retries_;
    }

public static final class InterfaceBuilder extends
    com.google.protobuf.GeneratedMessageV3.Builder<InterfaceBuilder> implements
    InterfaceOrBuilder {
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return ConfigProto.INTERFACE_DESCRIPTOR;
  }

  protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return ConfigProto.INTERFACE_ACCESSOR_TABLE
        .ensureFieldAccessorsInitialized(
            Interface.class, InterfaceBuilder.class);
  }

  InterfaceBuilder() {
    maybeForceBuilderInitialization();
  }

  private InterfaceBuilder(
      com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
    super(parent);
    maybeForceBuilderInitialization();
  }
  /**
   * When field builders are forced, the messages builder is created up front, and from then on
   * messages_ stays null.
   */
  private void maybeForceBuilderInitialization() {
    if (Interface.alwaysUseFieldBuilders) {
      getMessagesFieldBuilder();
    }
  }
  public InterfaceBuilder clear() {
    super.clear();
    name_ = "";

    priority_ = 0;

    weight_ = 0;

    enabled_ = false;

    flags_ = 0;

    tags_ = java.util.Collections.emptyList();
    // Drops the private-copy flag so the next edit copies tags_ again instead of writing to the
    // shared empty list.
    bitField0_ = (bitField0_ & ~0x00000020);
    mode_ = 0;

    limit_ = 0;

    offset_ = 0;

    if (settingsBuilder == null) {
      settings_ = null;
    } else {
      // Discards the nested builder rather than clearing it, so later reads fall back to
      // settings_.
      settings_ = null;
      settingsBuilder = null;
    }
    timeout_ = 0;

    if (messagesBuilder == null) {
      messages_ = java.util.Collections.emptyList();
      bitField0_ = (bitField0_ & ~0x00000800);
    } else {
      // With a builder present, that builder holds the list and messages_ is null, so only the
      // builder is cleared.
      messagesBuilder.clear();
    }
    retries_ = 0;

    return this;
  }

  public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
    return ConfigProto.INTERFACE_DESCRIPTOR;
  }

  public Interface getDefaultInstanceForType() {
    return Interface.getDefaultInstance();
  }

  public Interface build() {
    Interface result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  public Interface buildPartial() {
    Interface result = new Interface(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    result.name_ = name_;
    result.priority_ = priority_;
    result.weight_ = weight_;
    result.enabled_ = enabled_;
    result.flags_ = flags_;
    // Freezes the list and drops ownership so the message and builder can share it; a later edit
    // through the builder copies it first.
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      tags_ = java.util.Collections.unmodifiableList(tags_);
      bitField0_ = (bitField0_ & ~0x00000020);
    }
    result.tags_ = tags_;
    result.mode_ = mode_;
    result.limit_ = limit_;
    result.offset_ = offset_;
    if (settingsBuilder == null) {
      result.settings_ = settings_;
    } else {
      result.settings_ = settingsBuilder.build();
    }
    result.timeout_ = timeout_;
    if (messagesBuilder == null) {
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        messages_ = java.util.Collections.unmodifiableList(messages_);
        bitField0_ = (bitField0_ & ~0x00000800);
      }
      result.messages_ = messages_;
    } else {
      result.messages_ = messagesBuilder.build();
    }
    result.retries_ = retries_;
    // The message never receives any presence bits from this builder; the list-ownership bits are
    // its only use of bitField0_.
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public InterfaceBuilder clone() {
    return super.clone();
  }
  public InterfaceBuilder setField(
      com.google.protobuf.Descriptors.FieldDescriptor field,
      Object value) {
    return super.setField(field, value);
  }
  public InterfaceBuilder clearField(
      com.google.protobuf.Descriptors.FieldDescriptor field) {
    return super.clearField(field);
  }
  public InterfaceBuilder clearOneof(
      com.google.protobuf.Descriptors.OneofDescriptor oneof) {
    return super.clearOneof(oneof);
  }
  public InterfaceBuilder setRepeatedField(
      com.google.protobuf.Descriptors.FieldDescriptor field,
      int index, Object value) {
    return super.setRepeatedField(field, index, value);
  }
  public InterfaceBuilder addRepeatedField(
      com.google.protobuf.Descriptors.FieldDescriptor field,
      Object value) {
    return super.addRepeatedField(field, value);
  }
  public InterfaceBuilder mergeFrom(com.google.protobuf.Message other) {
    if (other instanceof Interface) {
      return mergeFrom((Interface)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  public InterfaceBuilder mergeFrom(Interface other) {
    // Returns at once when merging the shared default instance, since nothing would change.
    if (other == Interface.getDefaultInstance())  {
      return this;
    }
    // Merge rule for scalars: only non-default values overwrite, so a 0, false or empty string in
    // other never clears a value set here.
    if (!other.getName().isEmpty()) {
      name_ = other.name_;
      onChanged();
    }
    if (other.getPriority() != 0) {
      setPriority(other.getPriority());
    }
    if (other.getWeight() != 0) {
      setWeight(other.getWeight());
    }
    if (other.getEnabled()) {
      setEnabled(other.getEnabled());
    }
    if (other.getFlags() != 0) {
      setFlags(other.getFlags());
    }
    if (!other.tags_.isEmpty()) {
      // An empty local list lets us share other's list outright, with no copy; the ownership bit
      // is cleared so a later edit copies it.
      if (tags_.isEmpty()) {
        tags_ = other.tags_;
        bitField0_ = (bitField0_ & ~0x00000020);
      } else {
        ensureTagsIsMutable();
        tags_.addAll(other.tags_);
      }
      onChanged();
    }
    if (other.getMode() != 0) {
      setMode(other.getMode());
    }
    if (other.getLimit() != 0) {
      setLimit(other.getLimit());
    }
    if (other.getOffset() != 0) {
      setOffset(other.getOffset());
    }
    if (other.hasSettings()) {
      mergeSettings(other.getSettings());
    }
    if (other.getTimeout() != 0) {
      setTimeout(other.getTimeout());
    }
    if (messagesBuilder == null) {
      if (!other.messages_.isEmpty()) {
        if (messages_.isEmpty()) {
          messages_ = other.messages_;
          bitField0_ = (bitField0_ & ~0x00000800);
        } else {
          ensureMessagesIsMutable();
          messages_.addAll(other.messages_);
        }
        onChanged();
      }
    } else {
      if (!other.messages_.isEmpty()) {
        // An empty builder is dropped so other's list can be shared; it is rebuilt only when field
        // builders are forced.
        if (messagesBuilder.isEmpty()) {
          messagesBuilder.dispose();
          messagesBuilder = null;
          messages_ = other.messages_;
          bitField0_ = (bitField0_ & ~0x00000800);
          messagesBuilder = 
            Interface.alwaysUseFieldBuilders ?
               getMessagesFieldBuilder() : null;
        } else {
          messagesBuilder.addAllMessages(other.messages_);
        }
      }
    }
    if (other.getRetries() != 0) {
      setRetries(other.getRetries());
    }
    onChanged();
    return this;
  }

  public final boolean isInitialized() {
    return true;
  }

  public InterfaceBuilder mergeFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    Interface parsedMessage = null;
    try {
      parsedMessage = Interface.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // The partially read message is still merged in the finally block before the IOException
      // propagates, so fields read before the failure stay in the builder.
      parsedMessage = (Interface) e.getUnfinishedMessage();
      throw e.unwrapIOException();
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }
  // 0x20: tags_ is a private mutable copy; 0x800: messages_ is a private mutable copy
  private int bitField0_;

  /**
   * Holds either a String or a UTF-8 ByteString; each getter swaps in the form it returned so
   * repeat calls skip the conversion.
   */
  private java.lang.Object name_ = "";
  public java.lang.String getName() {
    java.lang.Object ref = name_;
    if (!(ref instanceof java.lang.String)) {
      com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      name_ = s;
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  public com.google.protobuf.ByteString
      getNameBytes() {
    java.lang.Object ref = name_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      name_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  public InterfaceBuilder setName(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    name_ = value;
    onChanged();
    return this;
  }
  public InterfaceBuilder clearName() {
    
    name_ = Interface.getDefaultInstance().getName();
    onChanged();
    return this;
  }
  public InterfaceBuilder setNameBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Rejects bytes that are not valid UTF-8 here, before they are stored.
  Interface.checkByteStringIsUtf8(value);
    
    name_ = value;
    onChanged();
    return this;
  }

  private int priority_ ;
  public int getPriority() {
    return priority_;
  }
  public InterfaceBuilder setPriority(int value) {
    
    priority_ = value;
    onChanged();
    return this;
  }
  public InterfaceBuilder clearPriority() {
    
    priority_ = 0;
    onChanged();
    return this;
  }

  private int weight_ ;
  public int getWeight() {
    return weight_;
  }
  public InterfaceBuilder setWeight(int value) {
    
    weight_ = value;
    onChanged();
    return this;
  }
  public InterfaceBuilder clearWeight() {
    
    weight_ = 0;
    onChanged();
    return this;
  }

  private boolean enabled_ ;
  public boolean getEnabled() {
    return enabled_;
  }
  public InterfaceBuilder setEnabled(boolean value) {
    
    enabled_ = value;
    onChanged();
    return this;
  }
  public InterfaceBuilder clearEnabled() {
    
    enabled_ = false;
    onChanged();
    return this;
  }

  private int flags_ ;
  public int getFlags() {
    return flags_;
  }
  public InterfaceBuilder setFlags(int value) {
    
    flags_ = value;
    onChanged();
    return this;
  }
  public InterfaceBuilder clearFlags() {
    
    flags_ = 0;
    onChanged();
    return this;
  }

  private java.util.List<java.lang.Integer> tags_ = java.util.Collections.emptyList();
  /**
   * Copy-on-write: copies tags_ into a private ArrayList the first time it is changed, because it
   * may be another message's list or an unmodifiable empty list.
   */
  private void ensureTagsIsMutable() {
    if (!((bitField0_ & 0x00000020) == 0x00000020)) {
      tags_ = new java.util.ArrayList<java.lang.Integer>(tags_);
      bitField0_ |= 0x00000020;
     }
  }
  public java.util.List<java.lang.Integer> getTagsList() {
    // Read-only view over the live list, so later edits to this builder show up through it.
    return java.util.Collections.unmodifiableList(tags_);
  }
  public int getTagsCount() {
    return tags_.size();
  }
  public int getTags(int index) {
    return tags_.get(index);
  }
  public InterfaceBuilder setTags(
      int index, int value) {
    ensureTagsIsMutable();
    tags_.set(index, value);
    onChanged();
    return this;
  }
  public InterfaceBuilder addTags(int value) {
    ensureTagsIsMutable();
    tags_.add(value);
    onChanged();
    return this;
  }
  public InterfaceBuilder addAllTags(
      java.lang.Iterable<? extends java.lang.Integer> values) {
    ensureTagsIsMutable();
    com.google.protobuf.AbstractMessageLite.Builder.addAll(
        values, tags_);
    onChanged();
    return this;
  }
  public InterfaceBuilder clearTags() {
    tags_ = java.util.Collections.emptyList();
    bitField0_ = (bitField0_ & ~0x00000020);
    onChanged();
    return this;
  }

  private int mode_ ;
  public int getMode() {
    return mode_;
  }
  public InterfaceBuilder setMode(int value) {
    
    mode_ = value;
    onChanged();
    return this;
  }
  public InterfaceBuilder clearMode() {
    
    mode_ = 0;
    onChanged();
    return this;
  }

  private int limit_ ;
  public int getLimit() {
    return limit_;
  }
  public InterfaceBuilder setLimit(int value) {
    
    limit_ = value;
    onChanged();
    return this;
  }
  public InterfaceBuilder clearLimit() {
    
    limit_ = 0;
    onChanged();
    return this;
  }

  private int offset_ ;
  public int getOffset() {
    return offset_;
  }
  public InterfaceBuilder setOffset(int value) {
    
    offset_ = value;
    onChanged();
    return this;
  }
  public InterfaceBuilder clearOffset() {
    
    offset_ = 0;
    onChanged();
    return this;
  }

  private Settings settings_ = null;
  private com.google.protobuf.SingleFieldBuilderV3<
      Settings, SettingsBuilder, SettingsOrBuilder> settingsBuilder;
  public boolean hasSettings() {
    // Present if either form exists; clearSettings resets both.
    return settingsBuilder != null || settings_ != null;
  }
  public Settings getSettings() {
    if (settingsBuilder == null) {
      return settings_ == null ? Settings.getDefaultInstance() : settings_;
    } else {
      return settingsBuilder.getMessage();
    }
  }
  public InterfaceBuilder setSettings(Settings value) {
    // With a nested builder present, the value goes through that builder; without one, a null
    // value throws here.
    if (settingsBuilder == null) {
      if (value == null) {
        throw new NullPointerException();
      }
      settings_ = value;
      onChanged();
    } else {
      settingsBuilder.setMessage(value);
    }

    return this;
  }
  public InterfaceBuilder setSettings(
            SettingsBuilder builderForValue) {
    if (settingsBuilder == null) {
      settings_ = builderForValue.build();
      onChanged();
    } else {
      settingsBuilder.setMessage(builderForValue.build());
    }

    return this;
  }
  public InterfaceBuilder mergeSettings(Settings value) {
    if (settingsBuilder == null) {
      if (settings_ != null) {
        // Field-wise merge into a new message, so a settings_ that other messages may share is
        // never changed.
        settings_ =
          Settings.newBuilder(settings_).mergeFrom(value).buildPartial();
      } else {
        settings_ = value;
      }
      onChanged();
    } else {
      settingsBuilder.mergeFrom(value);
    }

    return this;
  }
  public InterfaceBuilder clearSettings() {
    if (settingsBuilder == null) {
      settings_ = null;
      onChanged();
    } else {
      settings_ = null;
      settingsBuilder = null;
    }

    return this;
  }
  /**
   * Creating the nested builder moves the value into it and sets settings_ to null.
   */
  public SettingsBuilder getSettingsBuilder() {
    
    onChanged();
    return getSettingsFieldBuilder().getBuilder();
  }
  public SettingsOrBuilder getSettingsOrBuilder() {
    if (settingsBuilder != null) {
      return settingsBuilder.getMessageOrBuilder();
    } else {
      return settings_ == null ?
          Settings.getDefaultInstance() : settings_;
    }
  }
  private com.google.protobuf.SingleFieldBuilderV3<
      Settings, SettingsBuilder, SettingsOrBuilder> 
      getSettingsFieldBuilder() {
    if (settingsBuilder == null) {
      settingsBuilder = new com.google.protobuf.SingleFieldBuilderV3<
          Settings, SettingsBuilder, SettingsOrBuilder>(
              getSettings(),
              getParentForChildren(),
              isClean());
      // From here on, the nested builder holds the only copy of settings.
      settings_ = null;
    }
    return settingsBuilder;
  }

  private int timeout_ ;
  public int getTimeout() {
    return timeout_;
  }
  public InterfaceBuilder setTimeout(int value) {
    
    timeout_ = value;
    onChanged();
    return this;
  }
  public InterfaceBuilder clearTimeout() {
    
    timeout_ = 0;
    onChanged();
    return this;
  }

  private java.util.List<MixedMessage> messages_ =
    java.util.Collections.emptyList();
  /**
   * Same copy-on-write scheme as tags_, tracked by bit 0x800.
   */
  private void ensureMessagesIsMutable() {
    if (!((bitField0_ & 0x00000800) == 0x00000800)) {
      messages_ = new java.util.ArrayList<MixedMessage>(messages_);
      bitField0_ |= 0x00000800;
     }
  }

  private com.google.protobuf.RepeatedFieldBuilderV3<
      MixedMessage, MixedMessageBuilder, MixedMessageOrBuilder> messagesBuilder;

  public java.util.List<MixedMessage> getMessagesList() {
    if (messagesBuilder == null) {
      return java.util.Collections.unmodifiableList(messages_);
    } else {
      return messagesBuilder.getMessageList();
    }
  }
  public int getMessagesCount() {
    if (messagesBuilder == null) {
      return messages_.size();
    } else {
      return messagesBuilder.getCount();
    }
  }
  public MixedMessage getMessages(int index) {
    if (messagesBuilder == null) {
      return messages_.get(index);
    } else {
      return messagesBuilder.getMessage(index);
    }
  }
  public InterfaceBuilder setMessages(
      int index, MixedMessage value) {
    if (messagesBuilder == null) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureMessagesIsMutable();
      messages_.set(index, value);
      onChanged();
    } else {
      messagesBuilder.setMessage(index, value);
    }
    return this;
  }
  public InterfaceBuilder setMessages(
      int index, MixedMessageBuilder builderForValue) {
    if (messagesBuilder == null) {
      ensureMessagesIsMutable();
      messages_.set(index, builderForValue.build());
      onChanged();
    } else {
      messagesBuilder.setMessage(index, builderForValue.build());
    }
    return this;
  }
  public InterfaceBuilder addMessages(MixedMessage value) {
    if (messagesBuilder == null) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureMessagesIsMutable();
      messages_.add(value);
      onChanged();
    } else {
      messagesBuilder.addMessage(value);
    }
    return this;
  }
  public InterfaceBuilder addMessages(
      int index, MixedMessage value) {
    if (messagesBuilder == null) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureMessagesIsMutable();
      messages_.add(index, value);
      onChanged();
    } else {
      messagesBuilder.addMessage(index, value);
    }
    return this;
  }
  public InterfaceBuilder addMessages(
      MixedMessageBuilder builderForValue) {
    if (messagesBuilder == null) {
      ensureMessagesIsMutable();
      messages_.add(builderForValue.build());
      onChanged();
    } else {
      messagesBuilder.addMessage(builderForValue.build());
    }
    return this;
  }
  public InterfaceBuilder addMessages(
      int index, MixedMessageBuilder builderForValue) {
    if (messagesBuilder == null) {
      ensureMessagesIsMutable();
      messages_.add(index, builderForValue.build());
      onChanged();
    } else {
      messagesBuilder.addMessage(index, builderForValue.build());
    }
    return this;
  }
  public InterfaceBuilder addAllMessages(
      java.lang.Iterable<? extends MixedMessage> values) {
    if (messagesBuilder == null) {
      ensureMessagesIsMutable();
      com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, messages_);
      onChanged();
    } else {
      messagesBuilder.addAllMessages(values);
    }
    return this;
  }
  public InterfaceBuilder clearMessages() {
    if (messagesBuilder == null) {
      messages_ = java.util.Collections.emptyList();
      bitField0_ = (bitField0_ & ~0x00000800);
      onChanged();
    } else {
      messagesBuilder.clear();
    }
    return this;
  }
  public InterfaceBuilder removeMessages(int index) {
    if (messagesBuilder == null) {
      ensureMessagesIsMutable();
      messages_.remove(index);
      onChanged();
    } else {
      messagesBuilder.remove(index);
    }
    return this;
  }
  /**
   * Switches the field into builder mode for good; afterwards every messages call goes through
   * messagesBuilder.
   */
  public MixedMessageBuilder getMessagesBuilder(
      int index) {
    return getMessagesFieldBuilder().getBuilder(index);
  }
  public MixedMessageOrBuilder getMessagesOrBuilder(
      int index) {
    if (messagesBuilder == null) {
      return messages_.get(index);  } else {
      return messagesBuilder.getMessageOrBuilder(index);
    }
  }
  public java.util.List<? extends MixedMessageOrBuilder> 
       getMessagesOrBuilderList() {
    if (messagesBuilder != null) {
      return messagesBuilder.getMessageOrBuilderList();
    } else {
      return java.util.Collections.unmodifiableList(messages_);
    }
  }
  public MixedMessageBuilder addMessagesBuilder() {
    return getMessagesFieldBuilder().addBuilder(
        MixedMessage.getDefaultInstance());
  }
  public MixedMessageBuilder addMessagesBuilder(
      int index) {
    return getMessagesFieldBuilder().addBuilder(
        index, MixedMessage.getDefaultInstance());
  }
  public java.util.List<MixedMessageBuilder> 
       getMessagesBuilderList() {
    return getMessagesFieldBuilder().getBuilderList();
  }
  private com.google.protobuf.RepeatedFieldBuilderV3<
      MixedMessage, MixedMessageBuilder, MixedMessageOrBuilder> 
      getMessagesFieldBuilder() {
    if (messagesBuilder == null) {
      messagesBuilder = new com.google.protobuf.RepeatedFieldBuilderV3<
          MixedMessage, MixedMessageBuilder, MixedMessageOrBuilder>(
              messages_,
              ((bitField0_ & 0x00000800) == 0x00000800),
              getParentForChildren(),
              isClean());
      messages_ = null;
    }
    return messagesBuilder;
  }

  private int retries_ ;
  public int getRetries() {
    return retries_;
  }
  public InterfaceBuilder setRetries(int value) {
    
    retries_ = value;
    onChanged();
    return this;
  }
  public InterfaceBuilder clearRetries() {
    
    retries_ = 0;
    onChanged();
    return this;
  }

  /**
   * Unknown fields are dropped: both methods ignore their argument.
   */
  public final InterfaceBuilder setUnknownFields(
      final com.google.protobuf.UnknownFieldSet unknownFields) {
    return this;
  }

  public final InterfaceBuilder mergeUnknownFields(
      final com.google.protobuf.UnknownFieldSet unknownFields) {
    return this;
  }
}
}
