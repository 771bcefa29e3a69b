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
 * Builder for the Range message described by SIZE_DESCRIPTOR. Zero width or height counts as
 * unset.
 */
public final class SizeBuilder extends GeneratedMessageV3.Builder<SizeBuilder> implements SizeOrBuilder {
   public static final Descriptors.Descriptor getDescriptor() {
      return CatalogProto.SIZE_DESCRIPTOR;
   }

   @Override
   protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      // The accessor table binds the descriptor to Range and this builder; the two classes must
      // match that descriptor.
      return CatalogProto.SIZE_FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(Range.class, SizeBuilder.class);
   }

   SizeBuilder() {
      this.maybeForceBuilderInitialization();
   }

   private SizeBuilder(GeneratedMessageV3.BuilderParent parent) {
      super(parent);
      this.maybeForceBuilderInitialization();
   }

   private void maybeForceBuilderInitialization() {
      // No nested field builders to set up.
      if (Range.alwaysUseFieldBuilders) {
      }

   }

   @Override
   public SizeBuilder clear() {
      super.clear();
      this.width_ = 0;
      this.height_ = 0;
      return this;
   }

   @Override
   public Descriptors.Descriptor getDescriptorForType() {
      return CatalogProto.SIZE_DESCRIPTOR;
   }

   @Override
   public Range getDefaultInstanceForType() {
      return Range.getDefaultInstance();
   }

   @Override
   public Range build() {
      Range result = this.buildPartial();
      if (!result.isInitialized()) {
         throw newUninitializedMessageException(result);
      } else {
         return result;
      }
   }

   @Override
   public Range buildPartial() {
      Range result = new Range(this);
      result.width_ = this.width_;
      result.height_ = this.height_;
      this.onBuilt();
      return result;
   }

   @Override
   public SizeBuilder clone() {
      return super.clone();
   }

   @Override
   public SizeBuilder setField(Descriptors.FieldDescriptor field, Object value) {
      return super.setField(field, value);
   }

   @Override
   public SizeBuilder clearField(Descriptors.FieldDescriptor field) {
      return super.clearField(field);
   }

   @Override
   public SizeBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
   }

   @Override
   public SizeBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
      return super.setRepeatedField(field, index, value);
   }

   @Override
   public SizeBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
      return super.addRepeatedField(field, value);
   }

   @Override
   public SizeBuilder mergeFrom(Message other) {
      if (other instanceof Range) {
         return this.mergeSize((Range)other);
      } else {
         super.mergeFrom(other);
         return this;
      }
   }

   /**
    * Only nonzero values overwrite, so a zero width or height in other cannot reset this builder's
    * value.
    */
   public SizeBuilder mergeSize(Range other) {
      if (other == Range.getDefaultInstance()) {
         return this;
      } else {
         if (other.getWidth() != 0) {
            this.setWidth(other.getWidth());
         }

         if (other.getHeight() != 0) {
            this.setHeight(other.getHeight());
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
   public SizeBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      // Stays null when nothing was parsed, so the finally block merges nothing.
      Range parsedMessage = null;

      try {
         parsedMessage = (Range)Range.PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
         // The partial result is merged before the unwrapped IOException is rethrown.
         parsedMessage = (Range)e.getUnfinishedMessage();
         throw e.unwrapIOException();
      } finally {
         if (parsedMessage != null) {
            this.mergeSize(parsedMessage);
         }

      }

      return this;
   }

   private int width_;
   private int height_;

   @Override
   public int getWidth() {
      return this.width_;
   }

   public SizeBuilder setWidth(int value) {
      this.width_ = value;
      this.onChanged();
      return this;
   }

   public SizeBuilder clearWidth() {
      this.width_ = 0;
      this.onChanged();
      return this;
   }

   @Override
   public int getHeight() {
      return this.height_;
   }

   public SizeBuilder setHeight(int value) {
      this.height_ = value;
      this.onChanged();
      return this;
   }

   public SizeBuilder clearHeight() {
      this.height_ = 0;
      this.onChanged();
      return this;
   }

   /**
    * Unknown fields are discarded.
    */
   @Override
   public final SizeBuilder setUnknownFields(UnknownFieldSet unknownFields) {
      return this;
   }

   @Override
   public final SizeBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
      return this;
   }

}
