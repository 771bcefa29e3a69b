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

import java.io.IOException;

/**
 * The Labels message, with its builder LabelsBuilder nested in it.
 */
public final class Labels extends GeneratedMessageV3 implements LabelsOrBuilder {
    private Object title_;
    private Object summary_;

    private Labels(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Labels() {
        title_ = "";
        summary_ = "";
    }

    private Labels(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 10:
                        title_ = input.readStringRequireUtf8();
                        break;
                    case 18:
                        summary_ = input.readStringRequireUtf8();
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

    public static final Parser<Labels> PARSER = new AbstractParser<Labels>() {
        @Override
        public Labels parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Labels(input, registry);
        }
    };

    private static final Labels DEFAULT_INSTANCE = new Labels();

    public static Labels getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Labels getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Labels parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Labels> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return CatalogProto.labelsDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return CatalogProto.labelsFieldAccessorTable
                .ensureFieldAccessorsInitialized(Labels.class, LabelsBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static LabelsBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static LabelsBuilder newBuilder(Labels prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public LabelsBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public LabelsBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new LabelsBuilder() : new LabelsBuilder().mergeFrom(this);
    }

    @Override
    protected LabelsBuilder newBuilderForType(BuilderParent parent) {
        return new LabelsBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isStringEmpty(title_)) {
            writeString(output, 1, title_);
        }
        if (!isStringEmpty(summary_)) {
            writeString(output, 2, summary_);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (!isStringEmpty(title_)) {
            serializedSize += computeStringSize(1, title_);
        }
        if (!isStringEmpty(summary_)) {
            serializedSize += computeStringSize(2, summary_);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public String getText() {
        return ProtoSchema.string(title_);
    }

    public ByteString getTextBytes() {
        return ProtoSchema.bytes(title_);
    }

    public String getHint() {
        return ProtoSchema.string(summary_);
    }

    public ByteString getHintBytes() {
        return ProtoSchema.bytes(summary_);
    }

/**
 * Builder for Labels messages; title and summary are read back through getText and getHint.
 */
public static final class LabelsBuilder extends
      com.google.protobuf.GeneratedMessageV3.Builder<LabelsBuilder> implements
      LabelsOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return CatalogProto.labelsDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return CatalogProto.labelsFieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Labels.class, LabelsBuilder.class);
    }

    LabelsBuilder() {
      maybeForceBuilders();
    }

    private LabelsBuilder(
        GeneratedMessageV3.BuilderParent parent) {
      super(parent);
      maybeForceBuilders();
    }
    private void maybeForceBuilders() {
      if (Labels.alwaysUseFieldBuilders) {
      }
    }
    @Override
    public LabelsBuilder clear() {
      super.clear();
      title = "";
      summary = "";
      return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return CatalogProto.labelsDescriptor;
    }

    @Override
    public Labels getDefaultInstanceForType() {
      return Labels.getDefaultInstance();
    }

    @Override
    public Labels build() {
      Labels result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public Labels buildPartial() {
      Labels result = new Labels(this);
      result.title_ = title;
      result.summary_ = summary;
      onBuilt();
      return result;
    }

    @Override
    public LabelsBuilder clone() {
      return super.clone();
    }
    @Override
    public LabelsBuilder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @Override
    public LabelsBuilder clearField(
        Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public LabelsBuilder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public LabelsBuilder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public LabelsBuilder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public LabelsBuilder mergeFrom(com.google.protobuf.Message other) {
      if (other instanceof Labels) {
        return mergeFromLabels((Labels)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * A string of other overwrites the matching field only when it is non-empty; empty strings in
     * other never clear a value set here.
     */
    public LabelsBuilder mergeFromLabels(Labels other) {
      // Merging the shared default instance returns early without firing onChanged.
      if (other == Labels.getDefaultInstance()) return this;
      if (!other.getText().isEmpty()) {
        // Copies the raw field, which may still be a ByteString, so nothing is decoded while
        // merging.
        title = other.title_;
        onChanged();
      }
      if (!other.getHint().isEmpty()) {
        summary = other.summary_;
        onChanged();
      }
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public LabelsBuilder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Labels parsedMessage = null;
      try {
        // A partial parse is accepted here; the required-field check happens in build.
        parsedMessage = Labels.PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Fields parsed before the error are still merged by the finally block before the
        // IOException is rethrown.
        parsedMessage = (Labels) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFromLabels(parsedMessage);
        }
      }
      return this;
    }

    // holds either a String or a UTF-8 ByteString, converted lazily
    private Object title = "";
    /**
     * Decodes a ByteString title once and keeps the String in place of it.
     */
    @Override
    public String getText() {
      Object ref = title;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        title = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * Encodes a String title once and keeps the ByteString in place of it.
     */
    @Override
    public com.google.protobuf.ByteString
        getTextBytes() {
      Object ref = title;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        title = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    public LabelsBuilder setTitle(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      title = value;
      onChanged();
      return this;
    }
    public LabelsBuilder clearTitle() {
      
      title = Labels.getDefaultInstance().getText();
      onChanged();
      return this;
    }
    public LabelsBuilder setTitleBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Rejects bytes that are not valid UTF-8, so getText can decode them later without error.
  Labels.checkByteStringIsUtf8(value);
      
      title = value;
      onChanged();
      return this;
    }

    // holds either a String or a UTF-8 ByteString, converted lazily
    private Object summary = "";
    /**
     * Decodes a ByteString summary once and keeps the String in place of it.
     */
    @Override
    public String getHint() {
      Object ref = summary;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        summary = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    @Override
    public com.google.protobuf.ByteString
        getHintBytes() {
      Object ref = summary;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        summary = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    public LabelsBuilder setSummary(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      summary = value;
      onChanged();
      return this;
    }
    public LabelsBuilder clearSummary() {
      
      summary = Labels.getDefaultInstance().getHint();
      onChanged();
      return this;
    }
    public LabelsBuilder setSummaryBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Rejects bytes that are not valid UTF-8, so getHint can decode them later without error.
  Labels.checkByteStringIsUtf8(value);
      
      summary = value;
      onChanged();
      return this;
    }
    /**
     * Unknown fields are dropped: this method and mergeUnknownFields both ignore their argument.
     */
    @Override
    public final LabelsBuilder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return this;
    }

    @Override
    public final LabelsBuilder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return this;
    }
  }
}
