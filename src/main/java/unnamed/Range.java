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
 * The Range message, with its builder SizeBuilder nested in it.
 */
public final class Range extends GeneratedMessageV3 implements SizeOrBuilder {
    private int width_;
    private int height_;

    private Range(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Range() {
    }

    private Range(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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

    public static final Parser<Range> PARSER = new AbstractParser<Range>() {
        @Override
        public Range parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Range(input, registry);
        }
    };

    private static final Range DEFAULT_INSTANCE = new Range();

    public static Range getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Range getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Range parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Range> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return CatalogProto.SIZE_DESCRIPTOR;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return CatalogProto.SIZE_FIELD_ACCESSOR_TABLE
                .ensureFieldAccessorsInitialized(Range.class, SizeBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static SizeBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static SizeBuilder newBuilder(Range prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public SizeBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public SizeBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new SizeBuilder() : new SizeBuilder().mergeFrom(this);
    }

    @Override
    protected SizeBuilder newBuilderForType(BuilderParent parent) {
        return new SizeBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (width_ != 0) {
            output.writeInt32(1, width_);
        }
        if (height_ != 0) {
            output.writeInt32(2, height_);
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
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public int getWidth() {
        return width_;
    }

    public int getHeight() {
        return height_;
    }

/**
 * Builder for the Range message described by SIZE_DESCRIPTOR. Zero width or height counts as
 * unset.
 */
public static final class SizeBuilder extends GeneratedMessageV3.Builder<SizeBuilder> implements SizeOrBuilder {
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
         parsedMessage = Range.PARSER.parsePartialFrom(input, extensionRegistry);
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
}
