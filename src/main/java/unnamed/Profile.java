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
 * The Profile message, with its builder ProfileBuilder nested in it.
 */
public final class Profile extends GeneratedMessageV3 implements ProfileOrBuilder {
    private Object name_;
    private boolean enabled_;

    private Profile(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Profile() {
        name_ = "";
    }

    private Profile(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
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
                        enabled_ = input.readBool();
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

    public static final Parser<Profile> PARSER = new AbstractParser<Profile>() {
        @Override
        public Profile parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Profile(input, registry);
        }
    };

    private static final Profile DEFAULT_INSTANCE = new Profile();

    public static Profile getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Profile getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Profile parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Profile> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return CatalogProto.profileDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return CatalogProto.profileFieldAccessorTable
                .ensureFieldAccessorsInitialized(Profile.class, ProfileBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static ProfileBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static ProfileBuilder newBuilder(Profile prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public ProfileBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public ProfileBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new ProfileBuilder() : new ProfileBuilder().mergeFrom(this);
    }

    @Override
    protected ProfileBuilder newBuilderForType(BuilderParent parent) {
        return new ProfileBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isStringEmpty(name_)) {
            writeString(output, 1, name_);
        }
        if (enabled_) {
            output.writeBool(2, enabled_);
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
        if (enabled_) {
            serializedSize += CodedOutputStream.computeBoolSize(2, enabled_);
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

    public boolean getEnabled() {
        return enabled_;
    }

/**
 * Mutable builder for Profile messages; fields are copied into a new Profile only when build or
 * buildPartial is called.
 */
public static final class ProfileBuilder extends
      com.google.protobuf.GeneratedMessageV3.Builder<ProfileBuilder> implements
      ProfileOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return CatalogProto.profileDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return CatalogProto.profileFieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Profile.class, ProfileBuilder.class);
    }

    ProfileBuilder() {
      maybeForceBuilders();
    }

    private ProfileBuilder(
        GeneratedMessageV3.BuilderParent parent) {
      super(parent);
      maybeForceBuilders();
    }
    private void maybeForceBuilders() {
      if (Profile.alwaysUseFieldBuilders) {
      }
    }
    @Override
    public ProfileBuilder clear() {
      super.clear();
      name = "";
      enabled_ = false;
      return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return CatalogProto.profileDescriptor;
    }

    @Override
    public Profile getDefaultInstanceForType() {
      return Profile.getDefaultInstance();
    }

    @Override
    public Profile build() {
      Profile result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public Profile buildPartial() {
      Profile result = new Profile(this);
      result.name_ = name;
      result.enabled_ = enabled_;
      onBuilt();
      return result;
    }

    @Override
    public ProfileBuilder clone() {
      return super.clone();
    }
    @Override
    public ProfileBuilder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @Override
    public ProfileBuilder clearField(
        Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public ProfileBuilder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public ProfileBuilder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public ProfileBuilder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public ProfileBuilder mergeFrom(com.google.protobuf.Message other) {
      if (other instanceof Profile) {
        return mergeFromProfile((Profile)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Proto3-style merge: a field of other overwrites this builder only when it differs from its
     * default, so an empty name or false enabled in other never clears a value set here.
     */
    public ProfileBuilder mergeFromProfile(Profile other) {
      // Merging the shared default instance changes nothing, so it returns early without firing
      // onChanged.
      if (other == Profile.getDefaultInstance()) return this;
      if (!other.getName().isEmpty()) {
        // Copies the raw field, which may still be a ByteString, so no UTF-8 decoding happens
        // during the merge.
        name = other.name_;
        onChanged();
      }
      if (other.getEnabled()) {
        setEnabled(other.getEnabled());
      }
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public ProfileBuilder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Profile parsedMessage = null;
      try {
        // A partial parse is accepted here; the required-field check happens in build.
        parsedMessage = Profile.PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Whatever was parsed before the error is still merged by the finally block, then the
        // underlying IOException is rethrown.
        parsedMessage = (Profile) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFromProfile(parsedMessage);
        }
      }
      return this;
    }

    // holds either a String or a UTF-8 ByteString, converted lazily
    private Object name = "";
    /**
     * Decodes a ByteString once and caches the String in place, so later calls return it directly.
     */
    @Override
    public String getName() {
      Object ref = name;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        name = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * Encodes the String once and caches the ByteString in place; the field then flips between the
     * two forms as the getters are called.
     */
    @Override
    public com.google.protobuf.ByteString
        getNameBytes() {
      Object ref = name;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        name = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    public ProfileBuilder setName(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      name = value;
      onChanged();
      return this;
    }
    public ProfileBuilder clearName() {
      
      name = Profile.getDefaultInstance().getName();
      onChanged();
      return this;
    }
    public ProfileBuilder setNameBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Rejects bytes that are not valid UTF-8 here, so getName can later decode them without error.
  Profile.checkByteStringIsUtf8(value);
      
      name = value;
      onChanged();
      return this;
    }

    private boolean enabled_ ;
    @Override
    public boolean getEnabled() {
      return enabled_;
    }
    public ProfileBuilder setEnabled(boolean value) {
      
      enabled_ = value;
      onChanged();
      return this;
    }
    public ProfileBuilder clearEnabled() {
      
      enabled_ = false;
      onChanged();
      return this;
    }
    /**
     * Unknown fields are dropped: both this method and mergeUnknownFields ignore their argument
     * and return the builder unchanged.
     */
    @Override
    public final ProfileBuilder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return this;
    }

    @Override
    public final ProfileBuilder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return this;
    }
  }
}
