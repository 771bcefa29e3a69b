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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A named list of counted items, such as a model with the device count of each firmware version.
 */
public final class Note extends GeneratedMessageV3 implements NamedListOrBuilder {
    private Object name;
    private List<NamedItem> items;

    private Note(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Note() {
        name = "";
        items = Collections.emptyList();
    }

    private Note(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 10:
                        name = input.readStringRequireUtf8();
                        break;
                    case 18:
                        items = ProtoSchema.add(items, input.readMessage(NamedItem.PARSER, registry));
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
        } finally {
            items = Collections.unmodifiableList(items);
        }
    }

    public static final Parser<Note> PARSER = new AbstractParser<Note>() {
        @Override
        public Note parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Note(input, registry);
        }
    };

    private static final Note DEFAULT_INSTANCE = new Note();

    public static Note getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Note getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Note parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Note> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return CatalogProto.noteDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return CatalogProto.noteFieldAccessorTable
                .ensureFieldAccessorsInitialized(Note.class, NamedListBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static NamedListBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static NamedListBuilder newBuilder(Note prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static NamedListBuilder newNamedListBuilder() {
        return newBuilder();
    }

    @Override
    public NamedListBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public NamedListBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new NamedListBuilder() : new NamedListBuilder().mergeFrom(this);
    }

    @Override
    protected NamedListBuilder newBuilderForType(BuilderParent parent) {
        return new NamedListBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isStringEmpty(name)) {
            writeString(output, 1, name);
        }
        for (NamedItem value : items) {
            output.writeMessage(2, value);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (!isStringEmpty(name)) {
            serializedSize += computeStringSize(1, name);
        }
        for (NamedItem value : items) {
            serializedSize += CodedOutputStream.computeMessageSize(2, value);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public String getName() {
        return ProtoSchema.string(name);
    }

    public ByteString getNameBytes() {
        return ProtoSchema.bytes(name);
    }

    public List<NamedItem> getItemsList() {
        return items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public NamedItem getItems(int index) {
        return items.get(index);
    }

    public static final class NamedListBuilder extends GeneratedMessageV3.Builder<NamedListBuilder> implements NamedListOrBuilder {
        private Object name = "";
        private List<NamedItem> items = new ArrayList<>();

        NamedListBuilder() {
        }

        private NamedListBuilder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return CatalogProto.noteFieldAccessorTable
                    .ensureFieldAccessorsInitialized(Note.class, NamedListBuilder.class);
        }

        @Override
        public Note getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Note build() {
            return buildPartial();
        }

        @Override
        public Note buildPartial() {
            Note result = new Note(this);
            result.name = name;
            result.items = Collections.unmodifiableList(new ArrayList<>(items));
            onBuilt();
            return result;
        }

        @Override
        public NamedListBuilder clear() {
            super.clear();
            name = "";
            items.clear();
            return this;
        }

        @Override
        public NamedListBuilder mergeFrom(Message message) {
            if (!(message instanceof Note)) {
                return super.mergeFrom(message);
            }
            Note other = (Note) message;
            if (!isStringEmpty(other.name)) {
                name = other.name;
            }
            items.addAll(other.items);
            onChanged();
            return this;
        }

        @Override
        public NamedListBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            return mergeFrom(PARSER.parsePartialFrom(input, registry));
        }

        public NamedListBuilder setName(String value) {
            name = value;
            onChanged();
            return this;
        }

        public NamedListBuilder addItems(NamedItem value) {
            items.add(value);
            onChanged();
            return this;
        }

        public String getName() {
            return ProtoSchema.string(name);
        }

        public ByteString getNameBytes() {
            return ProtoSchema.bytes(name);
        }

        public List<NamedItem> getItemsList() {
            return items;
        }

        public int getItemsCount() {
            return items.size();
        }

        public NamedItem getItems(int index) {
            return items.get(index);
        }
    }
}
