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
 * The CounterSet message, with its builder CounterSetBuilder nested in it.
 */
public final class CounterSet extends GeneratedMessageV3 implements CounterSetOrBuilder {
    private int firstValue_;
    private int secondValue_;
    private int thirdValue_;

    private CounterSet(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private CounterSet() {
    }

    private CounterSet(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 8:
                        firstValue_ = input.readInt32();
                        break;
                    case 16:
                        secondValue_ = input.readInt32();
                        break;
                    case 24:
                        thirdValue_ = input.readInt32();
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

    public static final Parser<CounterSet> PARSER = new AbstractParser<CounterSet>() {
        @Override
        public CounterSet parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new CounterSet(input, registry);
        }
    };

    private static final CounterSet DEFAULT_INSTANCE = new CounterSet();

    public static CounterSet getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public CounterSet getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static CounterSet parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<CounterSet> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ConfigProto.internal_static_meshlink_config_CounterSet_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProto.internal_static_meshlink_config_CounterSet_fieldAccessorTable
                .ensureFieldAccessorsInitialized(CounterSet.class, CounterSetBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static CounterSetBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static CounterSetBuilder newBuilder(CounterSet prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public CounterSetBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public CounterSetBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new CounterSetBuilder() : new CounterSetBuilder().mergeFrom(this);
    }

    @Override
    protected CounterSetBuilder newBuilderForType(BuilderParent parent) {
        return new CounterSetBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (firstValue_ != 0) {
            output.writeInt32(1, firstValue_);
        }
        if (secondValue_ != 0) {
            output.writeInt32(2, secondValue_);
        }
        if (thirdValue_ != 0) {
            output.writeInt32(3, thirdValue_);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (firstValue_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(1, firstValue_);
        }
        if (secondValue_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(2, secondValue_);
        }
        if (thirdValue_ != 0) {
            serializedSize += CodedOutputStream.computeInt32Size(3, thirdValue_);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public int getFirstValue() {
        return firstValue_;
    }

    public int getSecondValue() {
        return secondValue_;
    }

    public int getThirdValue() {
        return thirdValue_;
    }

/**
 * Builder for CounterSet holding three int counters; each counter treats zero as "not set", so
 * merging never copies a zero over an existing value.
 */
public static final class CounterSetBuilder extends
		GeneratedMessageV3.Builder<CounterSetBuilder>
		implements CounterSetOrBuilder {

	CounterSetBuilder() {
		maybeForceBuilderInitialization();
	}

	private CounterSetBuilder(GeneratedMessageV3.BuilderParent parent) {
		super(parent);
		maybeForceBuilderInitialization();
	}
	public static final Descriptors.Descriptor getDescriptor() {
		return ConfigProto.internal_static_meshlink_config_CounterSet_descriptor;
	}

	@Override
	protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
		return ConfigProto.internal_static_meshlink_config_CounterSet_fieldAccessorTable
				.ensureFieldAccessorsInitialized(CounterSet.class,
						CounterSetBuilder.class);
	}

	/**
	 * Left empty because CounterSet has no message-typed fields, so there are no nested field
	 * builders to create eagerly.
	 */
	private void maybeForceBuilderInitialization() {
		if (CounterSet.alwaysUseFieldBuilders) {
		}
	}

	@Override
	public CounterSetBuilder clear() {
		// The superclass clears shared builder state first; the three counters are then reset to
		// their zero default.
		super.clear();
		firstValue_ = 0;
		secondValue_ = 0;
		thirdValue_ = 0;
		return this;
	}

	@Override
	public Descriptors.Descriptor getDescriptorForType() {
		return ConfigProto.internal_static_meshlink_config_CounterSet_descriptor;
	}

	@Override
	public CounterSet getDefaultInstanceForType() {
		return CounterSet.getDefaultInstance();
	}

	@Override
	public CounterSet build() {
		// isInitialized always returns true for this type, so build never throws here in practice
		// and behaves like buildPartial.
		CounterSet result = buildPartial();
		if (!result.isInitialized()) {
			throw newUninitializedMessageException(result);
		}
		return result;
	}

	@Override
	public CounterSet buildPartial() {
		// The constructor receives this builder; the counters are then copied one by one, so later
		// edits to the builder do not reach the built message.
		CounterSet result = new CounterSet(this);
		result.firstValue_ = firstValue_;
		result.secondValue_ = secondValue_;
		result.thirdValue_ = thirdValue_;
		onBuilt();
		return result;
	}

	@Override
	public CounterSetBuilder clone() {
		return super.clone();
	}
	@Override
	public CounterSetBuilder setField(Descriptors.FieldDescriptor field, Object value) {
		return super.setField(field, value);
	}
	@Override
	public CounterSetBuilder clearField(Descriptors.FieldDescriptor field) {
		return super.clearField(field);
	}
	@Override
	public CounterSetBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
		return super.clearOneof(oneof);
	}
	@Override
	public CounterSetBuilder setRepeatedField(Descriptors.FieldDescriptor field,
			int index, Object value) {
		return super.setRepeatedField(field, index,
				value);
	}
	@Override
	public CounterSetBuilder addRepeatedField(Descriptors.FieldDescriptor field,
			Object value) {
		return super.addRepeatedField(field, value);
	}
	@Override
	public CounterSetBuilder mergeFrom(Message other) {
		// A CounterSet goes through the typed merge below; any other Message falls back to the
		// descriptor-driven merge in the superclass.
		if (other instanceof CounterSet) {
			return mergeCounters((CounterSet) other);
		} else {
			super.mergeFrom(other);
			return this;
		}
	}

	/**
	 * Merges field by field: a nonzero counter in other overwrites the local one, and a zero is
	 * skipped. For example, merging {0, 5, 0} into {3, 1, 9} gives {3, 5, 9}.
	 */
	public CounterSetBuilder mergeCounters(CounterSet other) {
		// Identity check against the shared default instance; every counter there is zero, so the
		// merge would change nothing.
		if (other == CounterSet.getDefaultInstance())
			return this;
		if (other.getFirstValue() != 0) {
			setFirstValue(other.getFirstValue());
		}
		if (other.getSecondValue() != 0) {
			setSecondValue(other.getSecondValue());
		}
		if (other.getThirdValue() != 0) {
			setThirdValue(other.getThirdValue());
		}
		// Fires even when every counter in other was zero.
		onChanged();
		return this;
	}

	@Override
	public final boolean isInitialized() {
		return true;
	}

	@Override
	public CounterSetBuilder mergeFrom(CodedInputStream input,
			ExtensionRegistryLite extensionRegistry) throws IOException {
		// Kept null until parsing produces something, so the finally block merges only when there
		// is a full or partial message.
		CounterSet parsedMessage = null;
		try {
			parsedMessage = CounterSet.PARSER.parsePartialFrom(
					input, extensionRegistry);
		} catch (InvalidProtocolBufferException e) {
			// On a parse failure, whatever fields were read before the error are still merged in
			// the finally block, and then the IOException is rethrown.
			parsedMessage = (CounterSet) e.getUnfinishedMessage();
			throw e.unwrapIOException();
		} finally {
			if (parsedMessage != null) {
				mergeCounters(parsedMessage);
			}
		}
		return this;
	}

	private int firstValue_;

	@Override
	public int getFirstValue() {
		return firstValue_;
	}

	public CounterSetBuilder setFirstValue(int value) {
		firstValue_ = value;
		onChanged();
		return this;
	}

	public CounterSetBuilder clearFirstValue() {
		firstValue_ = 0;
		onChanged();
		return this;
	}

	private int secondValue_;

	@Override
	public int getSecondValue() {
		return secondValue_;
	}

	public CounterSetBuilder setSecondValue(int value) {
		secondValue_ = value;
		onChanged();
		return this;
	}

	public CounterSetBuilder clearSecondValue() {
		secondValue_ = 0;
		onChanged();
		return this;
	}

	private int thirdValue_;

	@Override
	public int getThirdValue() {
		return thirdValue_;
	}

	public CounterSetBuilder setThirdValue(int value) {
		thirdValue_ = value;
		onChanged();
		return this;
	}

	public CounterSetBuilder clearThirdValue() {
		thirdValue_ = 0;
		onChanged();
		return this;
	}
	/**
	 * Unknown fields are dropped: both overrides ignore the argument and return this, so
	 * unrecognised wire data is never kept on the builder.
	 */
	@Override
	public final CounterSetBuilder setUnknownFields(
			final UnknownFieldSet unknownFields) {
		return this;
	}

	@Override
	public final CounterSetBuilder mergeUnknownFields(
			final UnknownFieldSet unknownFields) {
		return this;
	}

}
}
