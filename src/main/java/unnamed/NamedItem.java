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
 * The NamedItem message, with its builder NamedItemBuilder nested in it.
 */
public final class NamedItem extends GeneratedMessageV3 implements NamedItemOrBuilder {
    private Object name_;
    private int count_;

    private NamedItem(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private NamedItem() {
        name_ = "";
    }

    private NamedItem(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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

    public static final Parser<NamedItem> PARSER = new AbstractParser<NamedItem>() {
        @Override
        public NamedItem parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new NamedItem(input, registry);
        }
    };

    private static final NamedItem DEFAULT_INSTANCE = new NamedItem();

    public static NamedItem getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public NamedItem getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static NamedItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<NamedItem> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return CatalogProto.NAMED_ITEM_DESCRIPTOR;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return CatalogProto.NAMED_ITEM_FIELD_ACCESSOR_TABLE
                .ensureFieldAccessorsInitialized(NamedItem.class, NamedItemBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static NamedItemBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static NamedItemBuilder newBuilder(NamedItem prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public NamedItemBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public NamedItemBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new NamedItemBuilder() : new NamedItemBuilder().mergeFrom(this);
    }

    @Override
    protected NamedItemBuilder newBuilderForType(BuilderParent parent) {
        return new NamedItemBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isStringEmpty(name_)) {
            writeString(output, 1, name_);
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
        if (!isStringEmpty(name_)) {
            serializedSize += computeStringSize(1, name_);
        }
        if (count_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(2, count_);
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

    public int getCount() {
        return count_;
    }

/**
 * Builder for NamedItem. An empty name or a zero count counts as unset and is not copied by
 * mergeItem.
 */
public static final class NamedItemBuilder extends GeneratedMessageV3.Builder<NamedItemBuilder> implements NamedItemOrBuilder {
   public static final Descriptors.Descriptor getDescriptor() {
      return CatalogProto.NAMED_ITEM_DESCRIPTOR;
   }

   @Override
   protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return CatalogProto.NAMED_ITEM_FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(NamedItem.class, NamedItemBuilder.class);
   }

   NamedItemBuilder() {
      this.name_ = "";
      this.maybeForceBuilderInitialization();
   }

   private NamedItemBuilder(GeneratedMessageV3.BuilderParent parent) {
      super(parent);
      this.name_ = "";
      this.maybeForceBuilderInitialization();
   }

   private void maybeForceBuilderInitialization() {
      // No nested field builders to set up.
      if (NamedItem.alwaysUseFieldBuilders) {
      }

   }

   @Override
   public NamedItemBuilder clear() {
      super.clear();
      this.name_ = "";
      this.count_ = 0;
      return this;
   }

   @Override
   public Descriptors.Descriptor getDescriptorForType() {
      return CatalogProto.NAMED_ITEM_DESCRIPTOR;
   }

   @Override
   public NamedItem getDefaultInstanceForType() {
      return NamedItem.getDefaultInstance();
   }

   @Override
   public NamedItem build() {
      NamedItem result = this.buildPartial();
      if (!result.isInitialized()) {
         throw newUninitializedMessageException(result);
      } else {
         return result;
      }
   }

   @Override
   public NamedItem buildPartial() {
      NamedItem result = new NamedItem(this);
      result.name_ = this.name_;
      result.count_ = this.count_;
      this.onBuilt();
      return result;
   }

   @Override
   public NamedItemBuilder clone() {
      return super.clone();
   }

   @Override
   public NamedItemBuilder setField(Descriptors.FieldDescriptor field, Object value) {
      return super.setField(field, value);
   }

   @Override
   public NamedItemBuilder clearField(Descriptors.FieldDescriptor field) {
      return super.clearField(field);
   }

   @Override
   public NamedItemBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
   }

   @Override
   public NamedItemBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
      return super.setRepeatedField(field, index, value);
   }

   @Override
   public NamedItemBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
      return super.addRepeatedField(field, value);
   }

   @Override
   public NamedItemBuilder mergeFrom(Message other) {
      if (other instanceof NamedItem) {
         return this.mergeItem((NamedItem)other);
      } else {
         super.mergeFrom(other);
         return this;
      }
   }

   public NamedItemBuilder mergeItem(NamedItem other) {
      // The shared default instance has only default values, so merging it changes nothing and is
      // skipped.
      if (other == NamedItem.getDefaultInstance()) {
         return this;
      } else {
         if (!other.getName().isEmpty()) {
            // Copies the stored object directly so a ByteString name stays undecoded.
            this.name_ = other.name_;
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
   public NamedItemBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      // Remains null when parsing fails before a partial message exists.
      NamedItem parsedMessage = null;

      try {
         parsedMessage = NamedItem.PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
         // Fields read before the error are still merged by the finally block, and then the
         // IOException goes up.
         parsedMessage = (NamedItem)e.getUnfinishedMessage();
         throw e.unwrapIOException();
      } finally {
         if (parsedMessage != null) {
            this.mergeItem(parsedMessage);
         }

      }

      return this;
   }

   /**
    * Either a String or a UTF-8 ByteString; each getter caches the form it converts to.
    */
   private Object name_;
   private int count_;

   @Override
   public String getName() {
      Object ref = this.name_;
      if (!(ref instanceof String)) {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         // Caches the decoded String for later calls.
         this.name_ = s;
         return s;
      } else {
         return (String)ref;
      }
   }

   @Override
   public ByteString getNameBytes() {
      Object ref = this.name_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         // Replaces the String with its encoded bytes so they are reused.
         this.name_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   public NamedItemBuilder setName(String value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         this.name_ = value;
         this.onChanged();
         return this;
      }
   }

   public NamedItemBuilder clearName() {
      this.name_ = NamedItem.getDefaultInstance().getName();
      this.onChanged();
      return this;
   }

   public NamedItemBuilder setName(ByteString value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         // Invalid UTF-8 is rejected here so getName can always decode the stored bytes.
         NamedItem.checkByteStringIsUtf8(value);
         this.name_ = value;
         this.onChanged();
         return this;
      }
   }

   @Override
   public int getCount() {
      return this.count_;
   }

   public NamedItemBuilder setCount(int value) {
      this.count_ = value;
      this.onChanged();
      return this;
   }

   public NamedItemBuilder clearCount() {
      this.count_ = 0;
      this.onChanged();
      return this;
   }

   /**
    * Unknown fields are discarded.
    */
   @Override
   public final NamedItemBuilder setUnknownFields(UnknownFieldSet unknownFields) {
      return this;
   }

   @Override
   public final NamedItemBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
      return this;
   }

}
}
