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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * The ItemInfo message, with its builder ItemInfoBuilder nested in it.
 */
public final class ItemInfo extends GeneratedMessageV3 implements ItemInfoOrBuilder {
    private Object label_;
    private int count_;

    private ItemInfo(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private ItemInfo() {
        label_ = "";
    }

    private ItemInfo(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 10:
                        label_ = input.readStringRequireUtf8();
                        break;
                    case 16:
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

    public static final Parser<ItemInfo> PARSER = new AbstractParser<ItemInfo>() {
        @Override
        public ItemInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new ItemInfo(input, registry);
        }
    };

    private static final ItemInfo DEFAULT_INSTANCE = new ItemInfo();

    public static ItemInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public ItemInfo getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static ItemInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<ItemInfo> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return CatalogProto.ITEM_INFO_DESCRIPTOR;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return CatalogProto.ITEM_INFO_FIELD_ACCESSOR_TABLE
                .ensureFieldAccessorsInitialized(ItemInfo.class, ItemInfoBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static ItemInfoBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static ItemInfoBuilder newBuilder(ItemInfo prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public ItemInfoBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public ItemInfoBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new ItemInfoBuilder() : new ItemInfoBuilder().mergeFrom(this);
    }

    @Override
    protected ItemInfoBuilder newBuilderForType(BuilderParent parent) {
        return new ItemInfoBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isStringEmpty(label_)) {
            writeString(output, 1, label_);
        }
        if (count_ != 0) {
            output.writeInt32(2, count_);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (!isStringEmpty(label_)) {
            serializedSize += computeStringSize(1, label_);
        }
        if (count_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(2, count_);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public String getLabel() {
        return ProtoSchema.string(label_);
    }

    public ByteString getLabelBytes() {
        return ProtoSchema.bytes(label_);
    }

    public int getCount() {
        return count_;
    }

/**
 * Builder for ItemInfo. Scalar fields use proto3 semantics, so an empty label or a zero count
 * counts as unset and is skipped when merging.
 */
public static final class ItemInfoBuilder extends GeneratedMessageV3.Builder<ItemInfoBuilder> implements ItemInfoOrBuilder {
   public static final Descriptors.Descriptor getDescriptor() {
      return CatalogProto.ITEM_INFO_DESCRIPTOR;
   }

   @Override
   protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return CatalogProto.ITEM_INFO_FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(ItemInfo.class, ItemInfoBuilder.class);
   }

   ItemInfoBuilder() {
      this.label_ = "";
      this.maybeForceBuilderInitialization();
   }

   private ItemInfoBuilder(GeneratedMessageV3.BuilderParent parent) {
      super(parent);
      this.label_ = "";
      this.maybeForceBuilderInitialization();
   }

   private void maybeForceBuilderInitialization() {
      // No nested field builders to set up.
      if (ItemInfo.alwaysUseFieldBuilders) {
      }

   }

   @Override
   public ItemInfoBuilder clear() {
      super.clear();
      this.label_ = "";
      this.count_ = 0;
      return this;
   }

   @Override
   public Descriptors.Descriptor getDescriptorForType() {
      return CatalogProto.ITEM_INFO_DESCRIPTOR;
   }

   @Override
   public ItemInfo getDefaultInstanceForType() {
      return ItemInfo.getDefaultInstance();
   }

   @Override
   public ItemInfo build() {
      ItemInfo result = this.buildPartial();
      if (!result.isInitialized()) {
         throw newUninitializedMessageException(result);
      } else {
         return result;
      }
   }

   @Override
   public ItemInfo buildPartial() {
      // buildPartial copies fields without checks; build only adds the isInitialized check, which
      // always passes here.
      ItemInfo result = new ItemInfo(this);
      result.label_ = this.label_;
      result.count_ = this.count_;
      this.onBuilt();
      return result;
   }

   @Override
   public ItemInfoBuilder clone() {
      return super.clone();
   }

   @Override
   public ItemInfoBuilder setField(Descriptors.FieldDescriptor field, Object value) {
      return super.setField(field, value);
   }

   @Override
   public ItemInfoBuilder clearField(Descriptors.FieldDescriptor field) {
      return super.clearField(field);
   }

   @Override
   public ItemInfoBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
   }

   @Override
   public ItemInfoBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
      return super.setRepeatedField(field, index, value);
   }

   @Override
   public ItemInfoBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
      return super.addRepeatedField(field, value);
   }

   @Override
   public ItemInfoBuilder mergeFrom(Message other) {
      if (other instanceof ItemInfo) {
         return this.mergeItem((ItemInfo)other);
      } else {
         super.mergeFrom(other);
         return this;
      }
   }

   /**
    * Merging overwrites only non-default fields, so merging a message whose label is empty or
    * whose count is 0 leaves this builder's values in place.
    */
   public ItemInfoBuilder mergeItem(ItemInfo other) {
      // Identity check against the shared default instance: nothing in it can change this builder,
      // so the merge is skipped.
      if (other == ItemInfo.getDefaultInstance()) {
         return this;
      } else {
         if (!other.getLabel().isEmpty()) {
            // Copies the raw field rather than calling getLabel, so a ByteString value is kept
            // without decoding it to UTF-8.
            this.label_ = other.label_;
            this.onChanged();
         }

         if (other.getCount() != 0) {
            this.setCount(other.getCount());
         }

         this.onChanged();
         return this;
      }
   }

   @Override
   public final boolean isInitialized() {
      return true;
   }

   @Override
   public ItemInfoBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      // Stays null if parsing fails before any partial message exists, and the finally block then
      // merges nothing.
      ItemInfo parsedMessage = null;

      try {
         parsedMessage = ItemInfo.PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
         // Keeps the fields parsed before the error so the finally block merges them in before the
         // exception goes up.
         parsedMessage = (ItemInfo)e.getUnfinishedMessage();
         throw e.unwrapIOException();
      } finally {
         if (parsedMessage != null) {
            this.mergeItem(parsedMessage);
         }

      }

      return this;
   }

   /**
    * Holds either a String or a UTF-8 ByteString; the getters convert on demand and cache the
    * converted form.
    */
   private Object label_;
   private int count_;

   @Override
   public String getLabel() {
      Object ref = this.label_;
      if (!(ref instanceof String)) {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         // Caches the decoded String so later calls skip the decoding.
         this.label_ = s;
         return s;
      } else {
         return (String)ref;
      }
   }

   @Override
   public ByteString getLabelBytes() {
      Object ref = this.label_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         // Caches the encoded bytes, replacing the String, so repeated serialization does not
         // re-encode.
         this.label_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   public ItemInfoBuilder setLabel(String value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         this.label_ = value;
         this.onChanged();
         return this;
      }
   }

   public ItemInfoBuilder clearLabel() {
      this.label_ = ItemInfo.getDefaultInstance().getLabel();
      this.onChanged();
      return this;
   }

   public ItemInfoBuilder setLabel(ByteString value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         // Rejects bytes that are not valid UTF-8 before storing them, so getLabel can always
         // decode the value.
         ItemInfo.checkByteStringIsUtf8(value);
         this.label_ = value;
         this.onChanged();
         return this;
      }
   }

   @Override
   public int getCount() {
      return this.count_;
   }

   public ItemInfoBuilder setCount(int value) {
      this.count_ = value;
      this.onChanged();
      return this;
   }

   public ItemInfoBuilder clearCount() {
      this.count_ = 0;
      this.onChanged();
      return this;
   }

   /**
    * Unknown fields are discarded rather than stored, so they are lost on rebuild.
    */
   @Override
   public final ItemInfoBuilder setUnknownFields(UnknownFieldSet unknownFields) {
      return this;
   }

   @Override
   public final ItemInfoBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
      return this;
   }

}
}
