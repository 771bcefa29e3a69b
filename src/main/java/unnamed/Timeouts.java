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
 * The Timeouts message, with its builder TimeoutsBuilder nested in it.
 */
public final class Timeouts extends GeneratedMessageV3 implements TimeoutsOrBuilder {
    private int first_;
    private int second_;
    private int third_;

    private Timeouts(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Timeouts() {
    }

    private Timeouts(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 8:
                        first_ = input.readInt32();
                        break;
                    case 16:
                        second_ = input.readInt32();
                        break;
                    case 24:
                        third_ = input.readInt32();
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

    public static final Parser<Timeouts> PARSER = new AbstractParser<Timeouts>() {
        @Override
        public Timeouts parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Timeouts(input, registry);
        }
    };

    private static final Timeouts DEFAULT_INSTANCE = new Timeouts();

    public static Timeouts getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Timeouts getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Timeouts parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Timeouts> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ConfigProto.timeoutsDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.timeoutsFieldAccessorTable
                .ensureFieldAccessorsInitialized(Timeouts.class, TimeoutsBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static TimeoutsBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static TimeoutsBuilder newBuilder(Timeouts prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public TimeoutsBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public TimeoutsBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new TimeoutsBuilder() : new TimeoutsBuilder().mergeFrom(this);
    }

    @Override
    protected TimeoutsBuilder newBuilderForType(BuilderParent parent) {
        return new TimeoutsBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (first_ != 0) {
            output.writeInt32(1, first_);
        }
        if (second_ != 0) {
            output.writeInt32(2, second_);
        }
        if (third_ != 0) {
            output.writeInt32(3, third_);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (first_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(1, first_);
        }
        if (second_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(2, second_);
        }
        if (third_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(3, third_);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public int getFirst() {
        return first_;
    }

    public int getSecond() {
        return second_;
    }

    public int getThird() {
        return third_;
    }

/**
 * Builder for Timeouts messages; all three fields are proto3 ints, so zero means unset.
 */
public static final class TimeoutsBuilder extends
    GeneratedMessageV3.Builder<TimeoutsBuilder> implements
    TimeoutsOrBuilder {
  public static final Descriptors.Descriptor
      getDescriptor() {
    return ConfigProto.timeoutsDescriptor;
  }

  protected GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return ConfigProto.timeoutsFieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Timeouts.class, TimeoutsBuilder.class);
  }

  TimeoutsBuilder() {
    maybeForceBuilderInitialization();
  }

  private TimeoutsBuilder(
      GeneratedMessageV3.BuilderParent parent) {
    super(parent);
    maybeForceBuilderInitialization();
  }
  private void maybeForceBuilderInitialization() {
    if (Timeouts.alwaysUseFieldBuilders) {
    }
  }
  /**
   * Resets all three fields to zero, so a cleared builder builds a message equal to the default
   * instance.
   */
  public TimeoutsBuilder clear() {
    super.clear();
    first_ = 0;

    second_ = 0;

    third_ = 0;

    return this;
  }

  public Descriptors.Descriptor
      getDescriptorForType() {
    return ConfigProto.timeoutsDescriptor;
  }

  public Timeouts getDefaultInstanceForType() {
    return Timeouts.getDefaultInstance();
  }

  public Timeouts build() {
    Timeouts result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  /**
   * Copies the current field values without checking initialization; the returned message is
   * independent of later changes to this builder.
   */
  public Timeouts buildPartial() {
    Timeouts result = new Timeouts(this);
    result.first_ = first_;
    result.second_ = second_;
    result.third_ = third_;
    onBuilt();
    return result;
  }

  public TimeoutsBuilder clone() {
    return super.clone();
  }

  public TimeoutsBuilder setField(
      Descriptors.FieldDescriptor field,
      Object value) {
    return super.setField(field, value);
  }

  public TimeoutsBuilder clearField(
      Descriptors.FieldDescriptor field) {
    return super.clearField(field);
  }

  public TimeoutsBuilder clearOneof(
      Descriptors.OneofDescriptor oneof) {
    return super.clearOneof(oneof);
  }

  public TimeoutsBuilder setRepeatedField(
      Descriptors.FieldDescriptor field,
      int index, Object value) {
    return super.setRepeatedField(field, index, value);
  }

  public TimeoutsBuilder addRepeatedField(
      Descriptors.FieldDescriptor field,
      Object value) {
    return super.addRepeatedField(field, value);
  }

  public TimeoutsBuilder mergeFrom(Message other) {
    if (other instanceof Timeouts) {
      return mergeFrom((Timeouts)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  /**
   * A zero field in other is treated as unset and does not overwrite this builder's value. For
   * example, merging first=0,second=7,third=0 into 1,2,3 gives 1,7,3.
   */
  public TimeoutsBuilder mergeFrom(Timeouts other) {
    // Merging the shared default instance changes nothing, so it returns early.
    if (other == Timeouts.getDefaultInstance()) return this;
    if (other.getFirst() != 0) {
      setFirst(other.getFirst());
    }
    if (other.getSecond() != 0) {
      setSecond(other.getSecond());
    }
    if (other.getThird() != 0) {
      setThird(other.getThird());
    }
    onChanged();
    return this;
  }

  public final boolean isInitialized() {
    return true;
  }

  /**
   * Partially parsed data is merged in the finally block even when parsing throws.
   */
  public TimeoutsBuilder mergeFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    Timeouts parsedMessage = null;
    try {
      parsedMessage = Timeouts.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      parsedMessage = (Timeouts) e.getUnfinishedMessage();
      throw e.unwrapIOException();
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }

  private int first_ ;
  public int getFirst() {
    return first_;
  }
  public TimeoutsBuilder setFirst(int value) {

    first_ = value;
    onChanged();
    return this;
  }
  public TimeoutsBuilder clearFirst() {

    first_ = 0;
    onChanged();
    return this;
  }

  private int second_ ;
  public int getSecond() {
    return second_;
  }
  public TimeoutsBuilder setSecond(int value) {

    second_ = value;
    onChanged();
    return this;
  }
  public TimeoutsBuilder clearSecond() {

    second_ = 0;
    onChanged();
    return this;
  }

  private int third_ ;
  public int getThird() {
    return third_;
  }
  public TimeoutsBuilder setThird(int value) {

    third_ = value;
    onChanged();
    return this;
  }
  public TimeoutsBuilder clearThird() {

    third_ = 0;
    onChanged();
    return this;
  }
  /**
   * Unknown fields are discarded: these methods ignore their argument.
   */
  public final TimeoutsBuilder setUnknownFields(
      final UnknownFieldSet unknownFields) {
    return this;
  }

  public final TimeoutsBuilder mergeUnknownFields(
      final UnknownFieldSet unknownFields) {
    return this;
  }
}
}
