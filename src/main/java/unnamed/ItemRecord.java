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
 * The ItemRecord message, with its builder ItemRecordBuilder nested in it.
 */
public final class ItemRecord extends GeneratedMessageV3 implements ItemRecordOrBuilder {
    private int kind_;
    private int count_;

    private ItemRecord(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private ItemRecord() {
    }

    private ItemRecord(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 8:
                        kind_ = input.readEnum();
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

    public static final Parser<ItemRecord> PARSER = new AbstractParser<ItemRecord>() {
        @Override
        public ItemRecord parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new ItemRecord(input, registry);
        }
    };

    private static final ItemRecord DEFAULT_INSTANCE = new ItemRecord();

    public static ItemRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public ItemRecord getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static ItemRecord parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<ItemRecord> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return CatalogProto.ITEM_RECORD_DESCRIPTOR;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return CatalogProto.ITEM_RECORD_FIELD_ACCESSOR_TABLE
                .ensureFieldAccessorsInitialized(ItemRecord.class, ItemRecordBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static ItemRecordBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static ItemRecordBuilder newBuilder(ItemRecord prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public ItemRecordBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public ItemRecordBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new ItemRecordBuilder() : new ItemRecordBuilder().mergeFrom(this);
    }

    @Override
    protected ItemRecordBuilder newBuilderForType(BuilderParent parent) {
        return new ItemRecordBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (kind_ != 0) {
            output.writeEnum(1, kind_);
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
        if (kind_ != 0) {
            serializedSize += CodedOutputStream.computeEnumSize(1, kind_);
        }
        if (count_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(2, count_);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public int getKindValue() {
        return kind_;
    }

    public DistanceRange getKind() {
        DistanceRange result = DistanceRange.forNumber(kind_);
        return result == null ? DistanceRange.UNRECOGNIZED : result;
    }

    public int getCount() {
        return count_;
    }

/**
 * Builder for ItemRecord. The kind field is stored as its raw int so numbers this enum does not
 * know survive a round trip.
 */
public static final class ItemRecordBuilder extends GeneratedMessageV3.Builder<ItemRecordBuilder> implements ItemRecordOrBuilder {
   public static final Descriptors.Descriptor getDescriptor() {
      return CatalogProto.ITEM_RECORD_DESCRIPTOR;
   }

   @Override
   protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return CatalogProto.ITEM_RECORD_FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(ItemRecord.class, ItemRecordBuilder.class);
   }

   ItemRecordBuilder() {
      this.kind_ = 0;
      this.maybeForceBuilderInitialization();
   }

   private ItemRecordBuilder(GeneratedMessageV3.BuilderParent parent) {
      super(parent);
      this.kind_ = 0;
      this.maybeForceBuilderInitialization();
   }

   private void maybeForceBuilderInitialization() {
      // No nested field builders to set up.
      if (ItemRecord.alwaysUseFieldBuilders) {
      }

   }

   @Override
   public ItemRecordBuilder clear() {
      super.clear();
      this.kind_ = 0;
      this.count_ = 0;
      return this;
   }

   @Override
   public Descriptors.Descriptor getDescriptorForType() {
      return CatalogProto.ITEM_RECORD_DESCRIPTOR;
   }

   @Override
   public ItemRecord getDefaultInstanceForType() {
      return ItemRecord.getDefaultInstance();
   }

   @Override
   public ItemRecord build() {
      ItemRecord result = this.buildPartial();
      if (!result.isInitialized()) {
         throw newUninitializedMessageException(result);
      } else {
         return result;
      }
   }

   @Override
   public ItemRecord buildPartial() {
      ItemRecord result = new ItemRecord(this);
      result.kind_ = this.kind_;
      result.count_ = this.count_;
      this.onBuilt();
      return result;
   }

   @Override
   public ItemRecordBuilder clone() {
      return super.clone();
   }

   @Override
   public ItemRecordBuilder setField(Descriptors.FieldDescriptor field, Object value) {
      return super.setField(field, value);
   }

   @Override
   public ItemRecordBuilder clearField(Descriptors.FieldDescriptor field) {
      return super.clearField(field);
   }

   @Override
   public ItemRecordBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
   }

   @Override
   public ItemRecordBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
      return super.setRepeatedField(field, index, value);
   }

   @Override
   public ItemRecordBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
      return super.addRepeatedField(field, value);
   }

   @Override
   public ItemRecordBuilder mergeFrom(Message other) {
      if (other instanceof ItemRecord) {
         return this.mergeItem((ItemRecord)other);
      } else {
         super.mergeFrom(other);
         return this;
      }
   }

   public ItemRecordBuilder mergeItem(ItemRecord other) {
      if (other == ItemRecord.getDefaultInstance()) {
         return this;
      } else {
         // Tests the raw number, not getKind, so an unrecognized nonzero kind is still copied.
         if (other.kind_ != 0) {
            this.setKindValue(other.getKindValue());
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
   public ItemRecordBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      // Stays null if nothing was parsed; the finally block then skips the merge.
      ItemRecord parsedMessage = null;

      try {
         parsedMessage = ItemRecord.PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
         // Partial result is merged in the finally block before the unwrapped IOException is
         // thrown.
         parsedMessage = (ItemRecord)e.getUnfinishedMessage();
         throw e.unwrapIOException();
      } finally {
         if (parsedMessage != null) {
            this.mergeItem(parsedMessage);
         }

      }

      return this;
   }

   /**
    * Raw wire number of the kind; 0 is the default and means unset.
    */
   private int kind_;
   private int count_;

   @Override
   public int getKindValue() {
      return this.kind_;
   }

   public ItemRecordBuilder setKindValue(int value) {
      this.kind_ = value;
      this.onChanged();
      return this;
   }

   @Override
   public DistanceRange getKind() {
      // Numbers with no constant read back as UNRECOGNIZED, while getKindValue still returns the
      // raw number.
      DistanceRange result = DistanceRange.fromNumber(this.kind_);
      return result == null ? DistanceRange.UNRECOGNIZED : result;
   }

   public ItemRecordBuilder setKind(DistanceRange value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         // getNumber throws for UNRECOGNIZED, so that constant cannot be set here.
         this.kind_ = value.getNumber();
         this.onChanged();
         return this;
      }
   }

   public ItemRecordBuilder clearKind() {
      this.kind_ = 0;
      this.onChanged();
      return this;
   }

   @Override
   public int getCount() {
      return this.count_;
   }

   public ItemRecordBuilder setCount(int value) {
      this.count_ = value;
      this.onChanged();
      return this;
   }

   public ItemRecordBuilder clearCount() {
      this.count_ = 0;
      this.onChanged();
      return this;
   }

   /**
    * Unknown fields are dropped, not kept.
    */
   @Override
   public final ItemRecordBuilder setUnknownFields(UnknownFieldSet unknownFields) {
      return this;
   }

   @Override
   public final ItemRecordBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
      return this;
   }

}
}
