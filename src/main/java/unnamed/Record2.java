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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import unnamed.VlanId.VlanIdBuilder;
import unnamed.PortRange.PortRangeBuilder;
import unnamed.Interface.InterfaceBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Record2 message, with its builder Record2Builder nested in it.
 */
public final class Record2 extends GeneratedMessageV3 implements Record2OrBuilder {
    private int bitField0;
    private int sequence_;
    private int priority_;
    private Object title_;
    private Object summary_;
    private Object author_;
    private int rating_;
    private List<Interface> items;
    private boolean enabled_;
    private int limit_;
    private List<VlanId> entries;
    private int total_;
    private Object label_;
    private PortRange header;

    private Record2(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Record2() {
        title_ = "";
        summary_ = "";
        author_ = "";
        items = Collections.emptyList();
        entries = Collections.emptyList();
        label_ = "";
    }

    private Record2(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 8:
                        sequence_ = input.readInt32();
                        break;
                    case 16:
                        priority_ = input.readInt32();
                        break;
                    case 26:
                        title_ = input.readStringRequireUtf8();
                        break;
                    case 34:
                        summary_ = input.readStringRequireUtf8();
                        break;
                    case 42:
                        author_ = input.readStringRequireUtf8();
                        break;
                    case 48:
                        rating_ = input.readInt32();
                        break;
                    case 58:
                        items = ProtoSchema.add(items, input.readMessage(Interface.PARSER, registry));
                        break;
                    case 64:
                        enabled_ = input.readBool();
                        break;
                    case 72:
                        limit_ = input.readInt32();
                        break;
                    case 82:
                        entries = ProtoSchema.add(entries, input.readMessage(VlanId.PARSER, registry));
                        break;
                    case 88:
                        total_ = input.readInt32();
                        break;
                    case 98:
                        label_ = input.readStringRequireUtf8();
                        break;
                    case 106:
                        header = ProtoSchema.merge(header, input.readMessage(PortRange.PARSER, registry));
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
            items = Collections.unmodifiableList(items);
            entries = Collections.unmodifiableList(entries);
        }
    }

    public static final Parser<Record2> PARSER = new AbstractParser<Record2>() {
        @Override
        public Record2 parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Record2(input, registry);
        }
    };

    private static final Record2 DEFAULT_INSTANCE = new Record2();

    public static Record2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Record2 getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Record2 parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Record2> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ConfigProto.record2Descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.record2FieldAccessorTable
                .ensureFieldAccessorsInitialized(Record2.class, Record2Builder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static Record2Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Record2Builder newBuilder(Record2 prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Record2Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Record2Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new Record2Builder() : new Record2Builder().mergeFrom(this);
    }

    @Override
    protected Record2Builder newBuilderForType(BuilderParent parent) {
        return new Record2Builder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (sequence_ != 0) {
            output.writeInt32(1, sequence_);
        }
        if (priority_ != 0) {
            output.writeInt32(2, priority_);
        }
        if (!isStringEmpty(title_)) {
            writeString(output, 3, title_);
        }
        if (!isStringEmpty(summary_)) {
            writeString(output, 4, summary_);
        }
        if (!isStringEmpty(author_)) {
            writeString(output, 5, author_);
        }
        if (rating_ != 0) {
            output.writeInt32(6, rating_);
        }
        for (Interface value : items) {
            output.writeMessage(7, value);
        }
        if (enabled_) {
            output.writeBool(8, enabled_);
        }
        if (limit_ != 0) {
            output.writeInt32(9, limit_);
        }
        for (VlanId value : entries) {
            output.writeMessage(10, value);
        }
        if (total_ != 0) {
            output.writeInt32(11, total_);
        }
        if (!isStringEmpty(label_)) {
            writeString(output, 12, label_);
        }
        if (header != null) {
            output.writeMessage(13, header);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (sequence_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(1, sequence_);
        }
        if (priority_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(2, priority_);
        }
        if (!isStringEmpty(title_)) {
            serializedSize += computeStringSize(3, title_);
        }
        if (!isStringEmpty(summary_)) {
            serializedSize += computeStringSize(4, summary_);
        }
        if (!isStringEmpty(author_)) {
            serializedSize += computeStringSize(5, author_);
        }
        if (rating_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(6, rating_);
        }
        for (Interface value : items) {
            serializedSize += CodedOutputStream.computeMessageSize(7, value);
        }
        if (enabled_) {
            serializedSize += CodedOutputStream.computeBoolSize(8, enabled_);
        }
        if (limit_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(9, limit_);
        }
        for (VlanId value : entries) {
            serializedSize += CodedOutputStream.computeMessageSize(10, value);
        }
        if (total_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(11, total_);
        }
        if (!isStringEmpty(label_)) {
            serializedSize += computeStringSize(12, label_);
        }
        if (header != null) {
            serializedSize += CodedOutputStream.computeMessageSize(13, header);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public int getSequence() {
        return sequence_;
    }

    public int getPriority() {
        return priority_;
    }

    public String getTitle() {
        return ProtoSchema.string(title_);
    }

    public ByteString getTitleBytes() {
        return ProtoSchema.bytes(title_);
    }

    public String getSummary() {
        return ProtoSchema.string(summary_);
    }

    public ByteString getSummaryBytes() {
        return ProtoSchema.bytes(summary_);
    }

    public String getAuthor() {
        return ProtoSchema.string(author_);
    }

    public ByteString getAuthorBytes() {
        return ProtoSchema.bytes(author_);
    }

    public int getRating() {
        return rating_;
    }

    public List<Interface> getItemsList() {
        return items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public Interface getItems(int index) {
        return items.get(index);
    }

    public List<? extends InterfaceOrBuilder> getItemsOrBuilderList() {
        return items;
    }

    public InterfaceOrBuilder getItemsOrBuilder(int index) {
        return items.get(index);
    }

    public boolean getEnabled() {
        return enabled_;
    }

    public int getLimit() {
        return limit_;
    }

    public List<VlanId> getEntriesList() {
        return entries;
    }

    public int getEntriesCount() {
        return entries.size();
    }

    public VlanId getEntries(int index) {
        return entries.get(index);
    }

    public List<? extends VlanIdOrBuilder> getEntriesOrBuilderList() {
        return entries;
    }

    public VlanIdOrBuilder getEntriesOrBuilder(int index) {
        return entries.get(index);
    }

    public int getTotal() {
        return total_;
    }

    public String getLabel() {
        return ProtoSchema.string(label_);
    }

    public ByteString getLabelBytes() {
        return ProtoSchema.bytes(label_);
    }

    public boolean hasHeader() {
        return header != null;
    }

    public PortRange getHeader() {
        return header == null ? PortRange.getDefaultInstance() : header;
    }

    public PortRangeOrBuilder getHeaderOrBuilder() {
        return getHeader();
    }

/**
 * Builder for Record2; each repeated field and the header live either as a plain value or inside a
 * field builder, never both, so every accessor checks which one is active first.
 */
public static final class Record2Builder extends GeneratedMessageV3.Builder<Record2Builder> implements Record2OrBuilder {

  public static final Descriptors.Descriptor getDescriptor() {
    return ConfigProto.record2Descriptor;
  }

  protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    return ConfigProto.record2FieldAccessorTable
        .ensureFieldAccessorsInitialized(Record2.class, Record2Builder.class);
  }

  Record2Builder() {
    maybeForceBuilders();
  }

  private Record2Builder(GeneratedMessageV3.BuilderParent parent) {
    super(parent);
    maybeForceBuilders();
  }

  private void maybeForceBuilders() {
    if (Record2.alwaysUseFieldBuilders) {
      getItemsFieldBuilder();
      getEntriesFieldBuilder();
    }
  }

  public Record2Builder clear() {
    super.clear();
    sequence_ = 0;

    priority_ = 0;

    title_ = "";

    summary_ = "";

    author_ = "";

    rating_ = 0;

    if (itemsBuilder == null) {
      items = Collections.emptyList();
      bitField0 = (bitField0 & ~0x00000040);
    } else {
      itemsBuilder.clear();
    }
    enabled_ = false;

    limit_ = 0;

    if (entriesBuilder == null) {
      entries = Collections.emptyList();
      bitField0 = (bitField0 & ~0x00000200);
    } else {
      entriesBuilder.clear();
    }
    total_ = 0;

    label_ = "";

    if (headerBuilder == null) {
      header = null;
    } else {
      header = null;
      headerBuilder = null;
    }
    return this;
  }

  public Descriptors.Descriptor getDescriptorForType() {
    return ConfigProto.record2Descriptor;
  }

  public Record2 getDefaultInstanceForType() {
    return Record2.getDefaultInstance();
  }

  public Record2 build() {
    Record2 result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  public Record2 buildPartial() {
    Record2 result = new Record2(this);
    // from_bitField0 is read but never consulted; result.bitField0 always ends up 0.
    int from_bitField0 = bitField0;
    int to_bitField0 = 0;
    result.sequence_ = sequence_;
    result.priority_ = priority_;
    result.title_ = title_;
    result.summary_ = summary_;
    result.author_ = author_;
    result.rating_ = rating_;
    if (itemsBuilder == null) {
      // A private mutable copy is frozen and the flag dropped, so the next edit copies again
      // instead of mutating the list the built Record2 now shares.
      if (((bitField0 & 0x00000040) == 0x00000040)) {
        items = Collections.unmodifiableList(items);
        bitField0 = (bitField0 & ~0x00000040);
      }
      result.items = items;
    } else {
      result.items = itemsBuilder.build();
    }
    result.enabled_ = enabled_;
    result.limit_ = limit_;
    if (entriesBuilder == null) {
      // Same handoff as items: freeze, share with the result, and force a fresh copy on the next
      // edit.
      if (((bitField0 & 0x00000200) == 0x00000200)) {
        entries = Collections.unmodifiableList(entries);
        bitField0 = (bitField0 & ~0x00000200);
      }
      result.entries = entries;
    } else {
      result.entries = entriesBuilder.build();
    }
    result.total_ = total_;
    result.label_ = label_;
    if (headerBuilder == null) {
      result.header = header;
    } else {
      result.header = headerBuilder.build();
    }
    result.bitField0 = to_bitField0;
    onBuilt();
    return result;
  }

  public Record2Builder clone() {
    return super.clone();
  }
  public Record2Builder setField(Descriptors.FieldDescriptor field, Object value) {
    return super.setField(field, value);
  }
  public Record2Builder clearField(
      Descriptors.FieldDescriptor field) {
    return super.clearField(field);
  }
  public Record2Builder clearOneof(
      Descriptors.OneofDescriptor oneof) {
    return super.clearOneof(oneof);
  }
  public Record2Builder setRepeatedField(
      Descriptors.FieldDescriptor field, int index, Object value) {
    return super.setRepeatedField(field, index, value);
  }
  public Record2Builder addRepeatedField(
      Descriptors.FieldDescriptor field, Object value) {
    return super.addRepeatedField(field, value);
  }
  public Record2Builder mergeFrom(Message other) {
    if (other instanceof Record2) {
      return mergeFrom((Record2)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  public Record2Builder mergeFrom(Record2 other) {
    // Merging the default instance is a no-op, so it skips onChanged as well.
    if (other == Record2.getDefaultInstance()) return this;
    // Scalars and strings follow proto3 merge rules: only non-default values from other overwrite,
    // so a 0 or "" in other never clears a value set here.
    if (other.getSequence() != 0) {
      setSequence(other.getSequence());
    }
    if (other.getPriority() != 0) {
      setPriority(other.getPriority());
    }
    if (!other.getTitle().isEmpty()) {
      title_ = other.title_;
      onChanged();
    }
    if (!other.getSummary().isEmpty()) {
      summary_ = other.summary_;
      onChanged();
    }
    if (!other.getAuthor().isEmpty()) {
      author_ = other.author_;
      onChanged();
    }
    if (other.getRating() != 0) {
      setRating(other.getRating());
    }
    if (itemsBuilder == null) {
      if (!other.items.isEmpty()) {
        // An empty local list just takes other's list by reference; the flag is cleared so any
        // later edit copies it before changing it.
        if (items.isEmpty()) {
          items = other.items;
          bitField0 = (bitField0 & ~0x00000040);
        } else {
          ensureItemsIsMutable();
          items.addAll(other.items);
        }
        onChanged();
      }
    } else {
      if (!other.items.isEmpty()) {
        // An empty field builder is thrown away and replaced by other's list, which avoids
        // wrapping every message; it is rebuilt only when alwaysUseFieldBuilders is set.
        if (itemsBuilder.isEmpty()) {
          itemsBuilder.dispose();
          itemsBuilder = null;
          items = other.items;
          bitField0 = (bitField0 & ~0x00000040);
          itemsBuilder = 
            Record2.alwaysUseFieldBuilders ? getItemsFieldBuilder() : null;
        } else {
          itemsBuilder.addAllMessages(other.items);
        }
      }
    }
    // Only true is merged; false in other never turns enabled off here.
    if (other.getEnabled()) {
      setEnabled(other.getEnabled());
    }
    if (other.getLimit() != 0) {
      setLimit(other.getLimit());
    }
    if (entriesBuilder == null) {
      if (!other.entries.isEmpty()) {
        if (entries.isEmpty()) {
          entries = other.entries;
          bitField0 = (bitField0 & ~0x00000200);
        } else {
          ensureEntriesIsMutable();
          entries.addAll(other.entries);
        }
        onChanged();
      }
    } else {
      if (!other.entries.isEmpty()) {
        if (entriesBuilder.isEmpty()) {
          entriesBuilder.dispose();
          entriesBuilder = null;
          entries = other.entries;
          bitField0 = (bitField0 & ~0x00000200);
          entriesBuilder = 
            Record2.alwaysUseFieldBuilders ? getEntriesFieldBuilder() : null;
        } else {
          entriesBuilder.addAllMessages(other.entries);
        }
      }
    }
    if (other.getTotal() != 0) {
      setTotal(other.getTotal());
    }
    if (!other.getLabel().isEmpty()) {
      label_ = other.label_;
      onChanged();
    }
    // The header merges field by field into any existing header instead of replacing it.
    if (other.hasHeader()) {
      mergeHeader(other.getHeader());
    }
    onChanged();
    return this;
  }

  public final boolean isInitialized() {
    return true;
  }

  public Record2Builder mergeFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    Record2 parsedMessage = null;
    try {
      // On a parse error the partly read message is still merged in the finally block before the
      // IOException is thrown, so fields read before the failure stay applied.
      parsedMessage =
          Record2.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      parsedMessage = (Record2) e.getUnfinishedMessage();
      throw e.unwrapIOException();
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }
  // 0x40: items is a private mutable copy; 0x200: entries is a private mutable copy
  private int bitField0;

  private int sequence_ ;
  public int getSequence() {
    return sequence_;
  }
  public Record2Builder setSequence(int value) {
    
    sequence_ = value;
    onChanged();
    return this;
  }
  public Record2Builder clearSequence() {
    
    sequence_ = 0;
    onChanged();
    return this;
  }

  private int priority_ ;
  public int getPriority() {
    return priority_;
  }
  public Record2Builder setPriority(int value) {
    
    priority_ = value;
    onChanged();
    return this;
  }
  public Record2Builder clearPriority() {
    
    priority_ = 0;
    onChanged();
    return this;
  }

  /**
   * Holds either a String or a UTF-8 ByteString; each getter converts and caches the form it
   * returns, so repeated calls do not convert again.
   */
  private Object title_ = "";
  public String getTitle() {
    Object ref = title_;
    if (!(ref instanceof String)) {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      title_ = s;
      return s;
    } else {
      return (String) ref;
    }
  }
  public ByteString
      getTitleBytes() {
    Object ref = title_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      title_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  public Record2Builder setTitle(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    title_ = value;
    onChanged();
    return this;
  }
  public Record2Builder clearTitle() {
    
    title_ = Record2.getDefaultInstance().getTitle();
    onChanged();
    return this;
  }
  public Record2Builder setTitleBytes(
      ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Rejects bytes that are not valid UTF-8 before storing, so getTitle can always decode them.
  Record2.checkByteStringIsUtf8(value);
    
    title_ = value;
    onChanged();
    return this;
  }

  private Object summary_ = "";
  public String getSummary() {
    Object ref = summary_;
    if (!(ref instanceof String)) {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      summary_ = s;
      return s;
    } else {
      return (String) ref;
    }
  }
  public ByteString
      getSummaryBytes() {
    Object ref = summary_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      summary_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  public Record2Builder setSummary(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    summary_ = value;
    onChanged();
    return this;
  }
  public Record2Builder clearSummary() {
    
    summary_ = Record2.getDefaultInstance().getSummary();
    onChanged();
    return this;
  }
  public Record2Builder setSummaryBytes(
      ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  Record2.checkByteStringIsUtf8(value);
    
    summary_ = value;
    onChanged();
    return this;
  }

  private Object author_ = "";
  public String getAuthor() {
    Object ref = author_;
    if (!(ref instanceof String)) {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      author_ = s;
      return s;
    } else {
      return (String) ref;
    }
  }
  public ByteString
      getAuthorBytes() {
    Object ref = author_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      author_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  public Record2Builder setAuthor(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    author_ = value;
    onChanged();
    return this;
  }
  public Record2Builder clearAuthor() {
    
    author_ = Record2.getDefaultInstance().getAuthor();
    onChanged();
    return this;
  }
  public Record2Builder setAuthorBytes(
      ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  Record2.checkByteStringIsUtf8(value);
    
    author_ = value;
    onChanged();
    return this;
  }

  private int rating_ ;
  public int getRating() {
    return rating_;
  }
  public Record2Builder setRating(int value) {
    
    rating_ = value;
    onChanged();
    return this;
  }
  public Record2Builder clearRating() {
    
    rating_ = 0;
    onChanged();
    return this;
  }

  private List<Interface> items =
    Collections.emptyList();
  /**
   * Copy-on-write: the list may be shared with a built Record2 or with another message, so it is
   * copied once and flagged before any change.
   */
  private void ensureItemsIsMutable() {
    if (!((bitField0 & 0x00000040) == 0x00000040)) {
      items = new ArrayList<Interface>(items);
      bitField0 |= 0x00000040;
     }
  }

private RepeatedFieldBuilderV3<
      Interface, InterfaceBuilder, InterfaceOrBuilder> itemsBuilder;

public List<Interface> getItemsList() 
{
  if (itemsBuilder == null) {
    return Collections.unmodifiableList(items);
  } else {
    return itemsBuilder.getMessageList();
  }
}

public int getItemsCount() {
    if (itemsBuilder == null) {
    return items.size();
  } else {
    return itemsBuilder.getCount();
  }
}

public Interface getItems(int index) {
    if (itemsBuilder == null) {
    return items.get(index);
  } else {
    return itemsBuilder.getMessage(index);
  }
}

public Record2Builder setItems(
 int index, Interface value) 
{
  if (itemsBuilder == null) {
        // Null is rejected here only; in the field-builder branch the check is left to
        // RepeatedFieldBuilderV3.
        if (value == null) {
      throw new NullPointerException();
    }
    ensureItemsIsMutable();
    items.set(index, value);
    onChanged();
  } else {
    itemsBuilder.setMessage(index, value);
  }
  return this;
}

public Record2Builder setItems(
 int index, InterfaceBuilder builderForValue) 
{
  if (itemsBuilder == null) {
    ensureItemsIsMutable();
    items.set(index, builderForValue.build());
    onChanged();
  } else {
    itemsBuilder.setMessage(index, builderForValue.build());
  }
  return this;
}

public Record2Builder addItems(Interface value) {
    if (itemsBuilder == null) {
        if (value == null) {
      throw new NullPointerException();
    }
    ensureItemsIsMutable();
    items.add(value);
    onChanged();
  } else {
    itemsBuilder.addMessage(value);
  }
  return this;
}

public Record2Builder addItems(
 int index, Interface value) 
{
  if (itemsBuilder == null) {
        if (value == null) {
      throw new NullPointerException();
    }
    ensureItemsIsMutable();
    items.add(index, value);
    onChanged();
  } else {
    itemsBuilder.addMessage(index, value);
  }
  return this;
}

public Record2Builder addItems(
 InterfaceBuilder builderForValue) 
{
  if (itemsBuilder == null) {
    ensureItemsIsMutable();
    items.add(builderForValue.build());
    onChanged();
  } else {
    itemsBuilder.addMessage(builderForValue.build());
  }
  return this;
}

public Record2Builder addItems(
 int index, InterfaceBuilder builderForValue) 
{
  if (itemsBuilder == null) {
    ensureItemsIsMutable();
    items.add(index, builderForValue.build());
    onChanged();
  } else {
    itemsBuilder.addMessage(index, builderForValue.build());
  }
  return this;
}

public Record2Builder addAllItems(
  Iterable<? extends Interface> values) 
{
  if (itemsBuilder == null) {
    ensureItemsIsMutable();
    // Uses the protobuf helper, which checks values for null elements while adding.
    com.google.protobuf.AbstractMessageLite.Builder.addAll(
        values, items);
    onChanged();
  } else {
    itemsBuilder.addAllMessages(values);
  }
  return this;
}

public Record2Builder clearItems() {
    if (itemsBuilder == null) {
    items = Collections.emptyList();
    bitField0 = (bitField0 & ~0x00000040);
    onChanged();
  } else {
    itemsBuilder.clear();
  }
  return this;
}

public Record2Builder removeItems(int index) {
    if (itemsBuilder == null) {
    ensureItemsIsMutable();
    items.remove(index);
    onChanged();
  } else {
    itemsBuilder.remove(index);
  }
  return this;
}

/**
 * Calling this switches the field to builder mode for good; items becomes null and all later
 * access goes through itemsBuilder.
 */
public InterfaceBuilder getItemsBuilder(
     int index) {
  return getItemsFieldBuilder().getBuilder(index);
}

public InterfaceOrBuilder getItemsOrBuilder(
     int index) {  if (itemsBuilder == null) {
    return items.get(index);  } else {
    return itemsBuilder.getMessageOrBuilder(index);
  }
}

public List<? extends InterfaceOrBuilder> 
     getItemsOrBuilderList() {  if (itemsBuilder != null) {
    return itemsBuilder.getMessageOrBuilderList();
  } else {
    return Collections.unmodifiableList(items);
  }
}

public InterfaceBuilder addItemsBuilder() {
    return getItemsFieldBuilder().addBuilder(
        Interface.getDefaultInstance());
}

public InterfaceBuilder addItemsBuilder(
     int index) {
  return getItemsFieldBuilder().addBuilder(
      index, Interface.getDefaultInstance());
}

public List<InterfaceBuilder> 
     getItemsBuilderList() {
  return getItemsFieldBuilder().getBuilderList();
}

  private RepeatedFieldBuilderV3<
      Interface, InterfaceBuilder, InterfaceOrBuilder> 
      getItemsFieldBuilder() {
    // The flag tells the field builder whether it owns the list and may change it in place or must
    // copy it first.
    if (itemsBuilder == null) {
      itemsBuilder = new RepeatedFieldBuilderV3<
          Interface, InterfaceBuilder, InterfaceOrBuilder>(
              items,
              ((bitField0 & 0x00000040) == 0x00000040),
              getParentForChildren(),
              isClean());
      // Nulled so the list and the builder can never drift apart; every accessor relies on exactly
      // one of them being set.
      items = null;
    }
    return itemsBuilder;
  }

  private boolean enabled_ ;
  public boolean getEnabled() {
    return enabled_;
  }
  public Record2Builder setEnabled(boolean value) {
    
    enabled_ = value;
    onChanged();
    return this;
  }
  public Record2Builder clearEnabled() {
    
    enabled_ = false;
    onChanged();
    return this;
  }

  private int limit_ ;
  public int getLimit() {
    return limit_;
  }
  public Record2Builder setLimit(int value) {
    
    limit_ = value;
    onChanged();
    return this;
  }
  public Record2Builder clearLimit() {
    
    limit_ = 0;
    onChanged();
    return this;
  }

  private List<VlanId> entries =
    Collections.emptyList();
  /**
   * Copy-on-write like items, using flag 0x200.
   */
  private void ensureEntriesIsMutable() {
    if (!((bitField0 & 0x00000200) == 0x00000200)) {
      entries = new ArrayList<VlanId>(entries);
      bitField0 |= 0x00000200;
     }
  }

private RepeatedFieldBuilderV3<
      VlanId, VlanIdBuilder, VlanIdOrBuilder> entriesBuilder;

public List<VlanId> getEntriesList() 
{
  if (entriesBuilder == null) {
    return Collections.unmodifiableList(entries);
  } else {
    return entriesBuilder.getMessageList();
  }
}

public int getEntriesCount() {
    if (entriesBuilder == null) {
    return entries.size();
  } else {
    return entriesBuilder.getCount();
  }
}

public VlanId getEntries(int index) {
    if (entriesBuilder == null) {
    return entries.get(index);
  } else {
    return entriesBuilder.getMessage(index);
  }
}

public Record2Builder setEntries(
 int index, VlanId value) 
{
  if (entriesBuilder == null) {
        if (value == null) {
      throw new NullPointerException();
    }
    ensureEntriesIsMutable();
    entries.set(index, value);
    onChanged();
  } else {
    entriesBuilder.setMessage(index, value);
  }
  return this;
}

public Record2Builder setEntries(
 int index, VlanIdBuilder builderForValue) 
{
  if (entriesBuilder == null) {
    ensureEntriesIsMutable();
    entries.set(index, builderForValue.build());
    onChanged();
  } else {
    entriesBuilder.setMessage(index, builderForValue.build());
  }
  return this;
}

public Record2Builder addEntries(VlanId value) {
    if (entriesBuilder == null) {
        if (value == null) {
      throw new NullPointerException();
    }
    ensureEntriesIsMutable();
    entries.add(value);
    onChanged();
  } else {
    entriesBuilder.addMessage(value);
  }
  return this;
}

public Record2Builder addEntries(
 int index, VlanId value) 
{
  if (entriesBuilder == null) {
        if (value == null) {
      throw new NullPointerException();
    }
    ensureEntriesIsMutable();
    entries.add(index, value);
    onChanged();
  } else {
    entriesBuilder.addMessage(index, value);
  }
  return this;
}

public Record2Builder addEntries(
 VlanIdBuilder builderForValue) 
{
  if (entriesBuilder == null) {
    ensureEntriesIsMutable();
    entries.add(builderForValue.build());
    onChanged();
  } else {
    entriesBuilder.addMessage(builderForValue.build());
  }
  return this;
}

public Record2Builder addEntries(
 int index, VlanIdBuilder builderForValue) 
{
  if (entriesBuilder == null) {
    ensureEntriesIsMutable();
    entries.add(index, builderForValue.build());
    onChanged();
  } else {
    entriesBuilder.addMessage(index, builderForValue.build());
  }
  return this;
}

public Record2Builder addAllEntries(
  Iterable<? extends VlanId> values) 
{
  if (entriesBuilder == null) {
    ensureEntriesIsMutable();
    com.google.protobuf.AbstractMessageLite.Builder.addAll(
        values, entries);
    onChanged();
  } else {
    entriesBuilder.addAllMessages(values);
  }
  return this;
}

public Record2Builder clearEntries() {
    if (entriesBuilder == null) {
    entries = Collections.emptyList();
    bitField0 = (bitField0 & ~0x00000200);
    onChanged();
  } else {
    entriesBuilder.clear();
  }
  return this;
}

public Record2Builder removeEntries(int index) {
    if (entriesBuilder == null) {
    ensureEntriesIsMutable();
    entries.remove(index);
    onChanged();
  } else {
    entriesBuilder.remove(index);
  }
  return this;
}

public VlanIdBuilder getEntriesBuilder(
     int index) {
  return getEntriesFieldBuilder().getBuilder(index);
}

public VlanIdOrBuilder getEntriesOrBuilder(
     int index) {  if (entriesBuilder == null) {
    return entries.get(index);  } else {
    return entriesBuilder.getMessageOrBuilder(index);
  }
}

public List<? extends VlanIdOrBuilder> 
     getEntriesOrBuilderList() {  if (entriesBuilder != null) {
    return entriesBuilder.getMessageOrBuilderList();
  } else {
    return Collections.unmodifiableList(entries);
  }
}

public VlanIdBuilder addEntriesBuilder() {
    return getEntriesFieldBuilder().addBuilder(
        VlanId.getDefaultInstance());
}

public VlanIdBuilder addEntriesBuilder(
     int index) {
  return getEntriesFieldBuilder().addBuilder(
      index, VlanId.getDefaultInstance());
}

public List<VlanIdBuilder> 
     getEntriesBuilderList() {
  return getEntriesFieldBuilder().getBuilderList();
}

  private RepeatedFieldBuilderV3<
      VlanId, VlanIdBuilder, VlanIdOrBuilder> 
      getEntriesFieldBuilder() {
    // Hands entries over to the field builder, passing whether the list is already a private copy,
    // then nulls it so only the builder is used.
    if (entriesBuilder == null) {
      entriesBuilder = new RepeatedFieldBuilderV3<
          VlanId, VlanIdBuilder, VlanIdOrBuilder>(
              entries,
              ((bitField0 & 0x00000200) == 0x00000200),
              getParentForChildren(),
              isClean());
      entries = null;
    }
    return entriesBuilder;
  }

  private int total_ ;
  public int getTotal() {
    return total_;
  }
  public Record2Builder setTotal(int value) {
    
    total_ = value;
    onChanged();
    return this;
  }
  public Record2Builder clearTotal() {
    
    total_ = 0;
    onChanged();
    return this;
  }

  private Object label_ = "";
  public String getLabel() {
    Object ref = label_;
    if (!(ref instanceof String)) {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      label_ = s;
      return s;
    } else {
      return (String) ref;
    }
  }
  public ByteString
      getLabelBytes() {
    Object ref = label_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      label_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  public Record2Builder setLabel(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    label_ = value;
    onChanged();
    return this;
  }
  public Record2Builder clearLabel() {
    
    label_ = Record2.getDefaultInstance().getLabel();
    onChanged();
    return this;
  }
  public Record2Builder setLabelBytes(
      ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  Record2.checkByteStringIsUtf8(value);
    
    label_ = value;
    onChanged();
    return this;
  }

  private PortRange header = null;
  private SingleFieldBuilderV3<
      PortRange, PortRangeBuilder, PortRangeOrBuilder> headerBuilder;
  public boolean hasHeader() {
    return headerBuilder != null || header != null;
  }
  public PortRange getHeader() {
    if (headerBuilder == null) {
      // Reports the default PortRange when unset, while hasHeader still returns false.
      return header == null ? PortRange.getDefaultInstance() : header;
    } else {
      return headerBuilder.getMessage();
    }
  }
  public Record2Builder setHeader(PortRange value) {
    if (headerBuilder == null) {
      if (value == null) {
        throw new NullPointerException();
      }
      header = value;
      onChanged();
    } else {
      headerBuilder.setMessage(value);
    }

    return this;
  }
  public Record2Builder setHeader(
      PortRangeBuilder builderForValue) {
    if (headerBuilder == null) {
      header = builderForValue.build();
      onChanged();
    } else {
      headerBuilder.setMessage(builderForValue.build());
    }

    return this;
  }
  public Record2Builder mergeHeader(PortRange value) {
    if (headerBuilder == null) {
      if (header != null) {
        // Merges into a copy built from the old header, so a PortRange already handed out is never
        // changed.
        header =
          PortRange.newBuilder(header).mergeValue(value).buildPartial();
      } else {
        header = value;
      }
      onChanged();
    } else {
      headerBuilder.mergeFrom(value);
    }

    return this;
  }
  public Record2Builder clearHeader() {
    if (headerBuilder == null) {
      header = null;
      onChanged();
    } else {
      header = null;
      // Dropping the builder discards any child builders obtained from getHeaderBuilder; they no
      // longer affect this record.
      headerBuilder = null;
    }

    return this;
  }
  public PortRangeBuilder getHeaderBuilder() {
    
    onChanged();
    return getHeaderFieldBuilder().getBuilder();
  }
  public PortRangeOrBuilder getHeaderOrBuilder() {
    if (headerBuilder != null) {
      return headerBuilder.getMessageOrBuilder();
    } else {
      return header == null ?
          PortRange.getDefaultInstance() : header;
    }
  }
  private SingleFieldBuilderV3<
      PortRange, PortRangeBuilder, PortRangeOrBuilder> 
      getHeaderFieldBuilder() {
    if (headerBuilder == null) {
      // Seeds the builder with the current header, or the default one, and nulls header so
      // headerBuilder alone is the source from now on.
      headerBuilder = new SingleFieldBuilderV3<
              PortRange, PortRangeBuilder, PortRangeOrBuilder>(
              getHeader(),
              getParentForChildren(),
              isClean());
      header = null;
    }
    return headerBuilder;
  }
  /**
   * Unknown fields are ignored: both methods drop what they are given and return this unchanged.
   */
  public final Record2Builder setUnknownFields(
      final UnknownFieldSet unknownFields) {
    return this;
  }

  public final Record2Builder mergeUnknownFields(
      final UnknownFieldSet unknownFields) {
    return this;
  }


}
}
