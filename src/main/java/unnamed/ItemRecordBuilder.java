package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Builder for ItemRecord. The kind field is stored as its raw int so numbers this enum does not
 * know survive a round trip.
 */
public final class ItemRecordBuilder extends GeneratedMessageV3.Builder<ItemRecordBuilder> implements ItemRecordOrBuilder {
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
         parsedMessage = (ItemRecord)ItemRecord.PARSER.parsePartialFrom(input, extensionRegistry);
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
