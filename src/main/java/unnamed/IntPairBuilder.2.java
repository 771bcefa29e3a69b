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
 * Builder for IntPair messages; both fields are proto3 scalars, so zero means unset and is never
 * serialized.
 */
public final class IntPairBuilder extends
    GeneratedMessageV3.Builder<IntPairBuilder> implements
    IntPairOrBuilder {
  public static final Descriptors.Descriptor
      getDescriptor() {
    return ConfigProto.intPairDescriptor;
  }

  protected GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return ConfigProto.intPairFieldAccessorTable
        .ensureFieldAccessorsInitialized(
            IntPair.class, IntPairBuilder.class);
  }

  IntPairBuilder() {
    maybeForceBuilderInitialization();
  }

  private IntPairBuilder(
      GeneratedMessageV3.BuilderParent parent) {
    super(parent);
    maybeForceBuilderInitialization();
  }
  private void maybeForceBuilderInitialization() {
    if (IntPair.alwaysUseFieldBuilders) {
    }
  }
  /**
   * Resets both fields to zero, the proto3 default, so a cleared builder builds a message equal to
   * the default instance.
   */
  public IntPairBuilder clear() {
    super.clear();
    count_ = 0;

    index_ = 0;

    return this;
  }

  public Descriptors.Descriptor
      getDescriptorForType() {
    return ConfigProto.intPairDescriptor;
  }

  public IntPair getDefaultInstanceForType() {
    return IntPair.getDefaultInstance();
  }

  public IntPair build() {
    IntPair result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  /**
   * Copies the current field values into a new message without checking initialization; later
   * changes to this builder do not affect the returned message.
   */
  public IntPair buildPartial() {
    IntPair result = new IntPair(this);
    result.count_ = count_;
    result.index_ = index_;
    onBuilt();
    return result;
  }

  public IntPairBuilder clone() {
    return (IntPairBuilder) super.clone();
  }

  public IntPairBuilder setField(
      Descriptors.FieldDescriptor field,
      Object value) {
    return (IntPairBuilder) super.setField(field, value);
  }

  public IntPairBuilder clearField(
      Descriptors.FieldDescriptor field) {
    return (IntPairBuilder) super.clearField(field);
  }

  public IntPairBuilder clearOneof(
      Descriptors.OneofDescriptor oneof) {
    return (IntPairBuilder) super.clearOneof(oneof);
  }

  public IntPairBuilder setRepeatedField(
      Descriptors.FieldDescriptor field,
      int index, Object value) {
    return (IntPairBuilder) super.setRepeatedField(field, index, value);
  }

  public IntPairBuilder addRepeatedField(
      Descriptors.FieldDescriptor field,
      Object value) {
    return (IntPairBuilder) super.addRepeatedField(field, value);
  }

  /**
   * Messages of another type take the reflective path in the base class, which merges field by
   * field through descriptors.
   */
  public IntPairBuilder mergeFrom(Message other) {
    if (other instanceof IntPair) {
      return mergeFrom((IntPair)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  /**
   * Proto3 merge rule: a zero field in other is treated as unset and leaves this builder's value
   * alone, so a merge can never reset a field to zero. For example, merging count=0,index=5 into
   * count=3,index=1 gives count=3,index=5.
   */
  public IntPairBuilder mergeFrom(IntPair other) {
    // Merging the shared default instance changes nothing, so it returns early and skips
    // onChanged.
    if (other == IntPair.getDefaultInstance()) return this;
    if (other.getCount() != 0) {
      setCount(other.getCount());
    }
    if (other.getIndex() != 0) {
      setIndex(other.getIndex());
    }
    onChanged();
    return this;
  }

  /**
   * There are no required fields, so every state counts as initialized and build never throws
   * here.
   */
  public final boolean isInitialized() {
    return true;
  }

  /**
   * Whatever was parsed before a failure is still merged in the finally block, so on an
   * IOException this builder keeps the partial data and is not rolled back.
   */
  public IntPairBuilder mergeFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    IntPair parsedMessage = null;
    try {
      parsedMessage = IntPair.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      parsedMessage = (IntPair) e.getUnfinishedMessage();
      throw e.unwrapIOException();
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }

  private int count_ ;
  public int getCount() {
    return count_;
  }
  public IntPairBuilder setCount(int value) {

    count_ = value;
    onChanged();
    return this;
  }
  public IntPairBuilder clearCount() {

    count_ = 0;
    onChanged();
    return this;
  }

  private int index_ ;
  public int getIndex() {
    return index_;
  }
  public IntPairBuilder setIndex(int value) {

    index_ = value;
    onChanged();
    return this;
  }
  public IntPairBuilder clearIndex() {

    index_ = 0;
    onChanged();
    return this;
  }
  /**
   * Unknown fields are dropped: both methods ignore their argument and return this unchanged.
   */
  public final IntPairBuilder setUnknownFields(
      final UnknownFieldSet unknownFields) {
    return this;
  }

  public final IntPairBuilder mergeUnknownFields(
      final UnknownFieldSet unknownFields) {
    return this;
  }
}
