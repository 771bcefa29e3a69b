package unnamed;

import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import unnamed.Entry.EntryBuilder;
import unnamed.Metadata.MetadataBuilder;
import unnamed.Note.NamedListBuilder;
import unnamed.Owner.SnapshotBuilder;
import unnamed.Shelf.ShelfBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Catalog message, with its builder CatalogBuilder nested in it.
 */
public final class Catalog extends GeneratedMessageV3 implements CatalogOrBuilder {
    private int bitField;
    private Object title;
    private Metadata metadata;
    private List<Entry> entries;
    private List<Shelf> shelves;
    private List<Note> notes;
    private Owner owner;

    private Catalog(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Catalog() {
        title = "";
        entries = Collections.emptyList();
        shelves = Collections.emptyList();
        notes = Collections.emptyList();
    }

    private Catalog(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        this();
        try {
            while (true) {
                int wireTag = input.readTag();
                switch (wireTag) {
                    case 0:
                        return;
                    case 10:
                        title = input.readStringRequireUtf8();
                        break;
                    case 18:
                        metadata = ProtoSchema.merge(metadata, input.readMessage(Metadata.PARSER, registry));
                        break;
                    case 26:
                        entries = ProtoSchema.add(entries, input.readMessage(Entry.PARSER, registry));
                        break;
                    case 34:
                        shelves = ProtoSchema.add(shelves, input.readMessage(Shelf.PARSER, registry));
                        break;
                    case 42:
                        notes = ProtoSchema.add(notes, input.readMessage(Note.PARSER, registry));
                        break;
                    case 50:
                        owner = ProtoSchema.merge(owner, input.readMessage(Owner.PARSER, registry));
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
            entries = Collections.unmodifiableList(entries);
            shelves = Collections.unmodifiableList(shelves);
            notes = Collections.unmodifiableList(notes);
        }
    }

    public static final Parser<Catalog> PARSER = new AbstractParser<Catalog>() {
        @Override
        public Catalog parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return new Catalog(input, registry);
        }
    };

    private static final Catalog DEFAULT_INSTANCE = new Catalog();

    public static Catalog getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Catalog getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Catalog parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public Parser<Catalog> getParserForType() {
        return PARSER;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return CatalogProto.DESCRIPTOR;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return CatalogProto.FIELD_ACCESSOR_TABLE
                .ensureFieldAccessorsInitialized(Catalog.class, CatalogBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public static CatalogBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static CatalogBuilder newBuilder(Catalog prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public CatalogBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public CatalogBuilder toBuilder() {
        return this == DEFAULT_INSTANCE ? new CatalogBuilder() : new CatalogBuilder().mergeFrom(this);
    }

    @Override
    protected CatalogBuilder newBuilderForType(BuilderParent parent) {
        return new CatalogBuilder(parent);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isStringEmpty(title)) {
            writeString(output, 1, title);
        }
        if (metadata != null) {
            output.writeMessage(2, metadata);
        }
        for (Entry value : entries) {
            output.writeMessage(3, value);
        }
        for (Shelf value : shelves) {
            output.writeMessage(4, value);
        }
        for (Note value : notes) {
            output.writeMessage(5, value);
        }
        if (owner != null) {
            output.writeMessage(6, owner);
        }
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = memoizedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (!isStringEmpty(title)) {
            serializedSize += computeStringSize(1, title);
        }
        if (metadata != null) {
            serializedSize += CodedOutputStream.computeMessageSize(2, metadata);
        }
        for (Entry value : entries) {
            serializedSize += CodedOutputStream.computeMessageSize(3, value);
        }
        for (Shelf value : shelves) {
            serializedSize += CodedOutputStream.computeMessageSize(4, value);
        }
        for (Note value : notes) {
            serializedSize += CodedOutputStream.computeMessageSize(5, value);
        }
        if (owner != null) {
            serializedSize += CodedOutputStream.computeMessageSize(6, owner);
        }
        memoizedSize = serializedSize;
        return serializedSize;
    }

    public String getTitle() {
        return ProtoSchema.string(title);
    }

    public ByteString getTitleBytes() {
        return ProtoSchema.bytes(title);
    }

    public boolean hasMetadata() {
        return metadata != null;
    }

    public Metadata getMetadata() {
        return metadata == null ? Metadata.getDefaultInstance() : metadata;
    }

    public MetadataOrBuilder getMetadataOrBuilder() {
        return getMetadata();
    }

    public List<Entry> getEntriesList() {
        return entries;
    }

    public int getEntriesCount() {
        return entries.size();
    }

    public Entry getEntries(int index) {
        return entries.get(index);
    }

    public List<? extends EntryOrBuilder> getEntriesOrBuilderList() {
        return entries;
    }

    public EntryOrBuilder getEntriesOrBuilder(int index) {
        return entries.get(index);
    }

    public List<Shelf> getShelvesList() {
        return shelves;
    }

    public int getShelvesCount() {
        return shelves.size();
    }

    public Shelf getShelves(int index) {
        return shelves.get(index);
    }

    public List<? extends ShelfOrBuilder> getShelvesOrBuilderList() {
        return shelves;
    }

    public ShelfOrBuilder getShelvesOrBuilder(int index) {
        return shelves.get(index);
    }

    public List<Note> getNotesList() {
        return notes;
    }

    public int getNotesCount() {
        return notes.size();
    }

    public Note getNotes(int index) {
        return notes.get(index);
    }

    public List<? extends NamedListOrBuilder> getNotesOrBuilderList() {
        return notes;
    }

    public NamedListOrBuilder getNotesOrBuilder(int index) {
        return notes.get(index);
    }

    public boolean hasOwner() {
        return owner != null;
    }

    public Owner getOwner() {
        return owner == null ? Owner.getDefaultInstance() : owner;
    }

    public RootOrBuilder getOwnerOrBuilder() {
        return getOwner();
    }

/**
 * Builder for Catalog messages. Each repeated field lives either in a plain list or in a lazily
 * created RepeatedFieldBuilderV3, never both; the matching list field is null once its field
 * builder exists.
 */
public static final class CatalogBuilder extends GeneratedMessageV3.Builder<CatalogBuilder> implements CatalogOrBuilder
{
	// Bits 0x4, 0x8 and 0x10 mark the entries, shelves and notes lists as owned mutable copies
	private int bitField;

	public static final Descriptors.Descriptor getDescriptor()
	{
		return CatalogProto.DESCRIPTOR;
	}

	@Override
	protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
	{
		return CatalogProto.FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(Catalog.class, CatalogBuilder.class);
	}

	CatalogBuilder()
	{
		maybeForceBuilderInitialization();
	}

	private CatalogBuilder(GeneratedMessageV3.BuilderParent parent)
	{
		super(parent);
		maybeForceBuilderInitialization();
	}

	private void maybeForceBuilderInitialization()
	{
		if (Catalog.alwaysUseFieldBuilders)
		{
			getEntriesFieldBuilder();
			getShelvesFieldBuilder();
			getNotesFieldBuilder();
		}
	}

	@Override
	public CatalogBuilder clear()
	{
		super.clear();
		title = "";

		if (metadataBuilder == null)
		{
			metadata = null;
		}
		else
		{
			metadata = null;
			metadataBuilder = null;
		}

		if (entriesBuilder == null)
		{
			entries = Collections.emptyList();
			bitField &= ~0x00000004;
		}
		else
		{
			entriesBuilder.clear();
		}

		if (shelvesBuilder == null)
		{
			shelves = Collections.emptyList();
			bitField &= ~0x00000008;
		}
		else
		{
			shelvesBuilder.clear();
		}

		if (notesBuilder == null)
		{
			notes = Collections.emptyList();
			bitField &= ~0x00000010;
		}
		else
		{

			notesBuilder.clear();
		}

		if (ownerBuilder == null)
		{
			owner = null;
		}
		else
		{
			owner = null;
			ownerBuilder = null;
		}
		return this;
	}

	@Override
	public Descriptors.Descriptor getDescriptorForType()
	{
		return CatalogProto.DESCRIPTOR;
	}

	@Override
	public Catalog getDefaultInstanceForType()
	{
		return Catalog.getDefaultInstance();
	}

	@Override
	public Catalog build()
	{
		Catalog result = buildPartial();
		if (!result.isInitialized())
		{
			throw newUninitializedMessageException(result);
		}
		return result;
	}

	@Override
	public Catalog buildPartial()
	{
		Catalog result = new Catalog(this);
		// from_bitField is read but not consulted; buildPartial relies on the live bitField
		// instead.
		int from_bitField = bitField;
		int to_bitField = 0;
		result.title = title;

		if (metadataBuilder == null)
		{
			result.metadata = metadata;
		}
		else
		{
			result.metadata = metadataBuilder.build();
		}

		if (entriesBuilder == null)
		{
			// A list we own is frozen and handed to the message, and its owned bit cleared, so the
			// next edit copies it rather than mutating the built message's list.
			if ((bitField & 0x00000004) == 0x00000004)
			{
				entries = Collections.unmodifiableList(entries);
				bitField = (bitField & ~0x00000004);
			}

			result.entries = entries;

		}
		else
		{
			result.entries = entriesBuilder.build();
		}

		if (shelvesBuilder == null)
		{
			if ((bitField & 0x00000008) == 0x00000008)
			{
				shelves = Collections.unmodifiableList(shelves);
				bitField = (bitField & ~0x00000008);
			}

			result.shelves = shelves;

		}
		else
		{
			result.shelves = shelvesBuilder.build();
		}

		if (notesBuilder == null)
		{
			if ((bitField & 0x00000010) == 0x00000010)
			{
				notes = Collections.unmodifiableList(notes);
				bitField = (bitField & ~0x00000010);
			}

			result.notes = notes;

		}
		else
		{
			result.notes = notesBuilder.build();
		}

		if (ownerBuilder == null)
		{
			result.owner = owner;
		}
		else
		{
			result.owner = ownerBuilder.build();
		}

		// Catalog keeps no presence bits for these fields, so its bitField is always zero.
		result.bitField = to_bitField;
		onBuilt();
		return result;
	}

	@Override
	public CatalogBuilder clone()
	{
		return super.clone();
	}

	@Override
	public CatalogBuilder setField(Descriptors.FieldDescriptor field,
		Object value)
	{
		return super.setField(field, value);
	}

	@Override
	public CatalogBuilder clearField(
		Descriptors.FieldDescriptor field)
	{
		return super.clearField(field);
	}

	@Override
	public CatalogBuilder clearOneof(
		Descriptors.OneofDescriptor oneof)
	{
		return super.clearOneof(oneof);
	}

	@Override
	public CatalogBuilder setRepeatedField(
		Descriptors.FieldDescriptor field,
		int index, Object value)
	{
		return super.setRepeatedField(field, index, value);
	}

	@Override
	public CatalogBuilder addRepeatedField(
		Descriptors.FieldDescriptor field,
		Object value)
	{
		return super.addRepeatedField(field, value);
	}

	@Override
	public CatalogBuilder mergeFrom(Message other)
	{
		if (other instanceof Catalog)
		{
			return mergeCatalog((Catalog)other);
		}
		else
		{
			super.mergeFrom(other);
			return this;
		}
	}

	public CatalogBuilder mergeCatalog(Catalog other)
	{
		// Merging the shared default instance cannot change anything, so it returns early without
		// calling onChanged.
		if (other == Catalog.getDefaultInstance())
		{
			return this;
		}
		// Proto3 string semantics: an empty title in the source never overwrites a title already
		// set here.
		if (!other.getTitle().isEmpty())
		{
			title = other.title;
			onChanged();
		}
		if (other.hasMetadata())
		{
			mergeMetadata(other.getMetadata());
		}
		if (entriesBuilder == null)
		{
			if (!other.entries.isEmpty())
			{
				// With nothing local, the other message's immutable list is shared instead of
				// copied; the owned bit is cleared so the first write goes through
				// ensureEntriesIsMutable and copies it.
				if (entries.isEmpty())
				{
					entries = other.entries;
					bitField = (bitField & ~0x00000004);
				}
				else
				{
					ensureEntriesIsMutable();
					entries.addAll(other.entries);
				}
				onChanged();
			}
		}
		else
		{
			if (!other.entries.isEmpty())
			{
				// An empty field builder is dropped and rebuilt around the shared list, which
				// avoids wrapping every element in a child builder just to hold them.
				if (entriesBuilder.isEmpty())
				{
					entriesBuilder.dispose();
					entriesBuilder = null;
					entries = other.entries;
					bitField = (bitField & ~0x00000004);
					entriesBuilder =
						Catalog.alwaysUseFieldBuilders ?
							getEntriesFieldBuilder() : null;
				}
				else
				{
					entriesBuilder.addAllMessages(other.entries);
				}
			}
		}
		if (shelvesBuilder == null)
		{
			if (!other.shelves.isEmpty())
			{
				if (shelves.isEmpty())
				{
					shelves = other.shelves;
					bitField = (bitField & ~0x00000008);
				}
				else
				{
					ensureShelvesIsMutable();
					shelves.addAll(other.shelves);
				}
				onChanged();
			}
		}
		else
		{
			if (!other.shelves.isEmpty())
			{
				if (shelvesBuilder.isEmpty())
				{
					shelvesBuilder.dispose();
					shelvesBuilder = null;
					shelves = other.shelves;
					bitField = (bitField & ~0x00000008);
					shelvesBuilder =
						Catalog.alwaysUseFieldBuilders ?
							getShelvesFieldBuilder() : null;
				}
				else
				{
					shelvesBuilder.addAllMessages(other.shelves);
				}
			}
		}
		if (notesBuilder == null)
		{
			if (!other.notes.isEmpty())
			{
				if (notes.isEmpty())
				{
					notes = other.notes;
					bitField = (bitField & ~0x00000010);
				}
				else
				{
					ensureNotesIsMutable();
					notes.addAll(other.notes);
				}
				onChanged();
			}
		}
		else
		{
			if (!other.notes.isEmpty())
			{
				if (notesBuilder.isEmpty())
				{
					notesBuilder.dispose();
					notesBuilder = null;
					notes = other.notes;
					bitField = (bitField & ~0x00000010);
					notesBuilder =
						Catalog.alwaysUseFieldBuilders ?
							getNotesFieldBuilder() : null;
				}
				else
				{
					notesBuilder.addAllMessages(other.notes);
				}
			}
		}
		if (other.hasOwner())
		{
			mergeOwner(other.getOwner());
		}
		this.onChanged();
		return this;
	}

	@Override
	public final boolean isInitialized()
	{
		return true;
	}

	@Override
	public CatalogBuilder mergeFrom(CodedInputStream input,
		ExtensionRegistryLite extensionRegistry)
		throws IOException
	{
		Catalog parsedMessage = null;
		try
		{
			// On a parse error the partially read message is still merged in the finally block
			// before the IOException propagates, so fields read before the failure stay in this
			// builder.
			parsedMessage = Catalog.PARSER.parsePartialFrom(input, extensionRegistry);
		}
		catch (InvalidProtocolBufferException e)
		{
			parsedMessage = (Catalog) e.getUnfinishedMessage();
			throw e.unwrapIOException();
		}
		finally
		{
			if (parsedMessage != null)
			{
				mergeCatalog(parsedMessage);
			}
		}
		return this;
	}

	private Object title = "";

	@Override
	public String getTitle()
	{
		// title holds either a String or a UTF-8 ByteString; each getter converts once and caches
		// the form it returns. For example, after getTitleBytes on "ab" the field holds a 2-byte
		// ByteString until getTitle turns it back.
		Object ref = title;
		if (!(ref instanceof String))
		{
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			title = s;
			return s;
		}
		else
		{
			return (String) ref;
		}
	}

	@Override
	public ByteString getTitleBytes()
	{
		Object ref = title;
		if (ref instanceof String)
		{
			ByteString b =
				ByteString.copyFromUtf8((String) ref);
			title = b;
			return b;
		}
		else
		{
			return (ByteString) ref;
		}
	}

	public CatalogBuilder setTitle(
		String value)
	{
		if (value == null)
		{
			throw new NullPointerException();
		}

		title = value;
		onChanged();
		return this;
	}

	public CatalogBuilder clearTitle()
	{

		title = Catalog.getDefaultInstance().getTitle();
		onChanged();
		return this;
	}

	public CatalogBuilder setTitleBytes(
		ByteString value)
	{
		if (value == null)
		{
			throw new NullPointerException();
		}
		// Only valid UTF-8 is accepted here, so getTitle can decode the bytes later without loss.
		Catalog.checkByteStringIsUtf8(value);

		title = value;
		onChanged();
		return this;
	}

	private Metadata metadata = null;
	private SingleFieldBuilderV3<
		Metadata, MetadataBuilder,
		MetadataOrBuilder>
		metadataBuilder;

	@Override
	public boolean hasMetadata()
	{
		return metadataBuilder != null || metadata != null;
	}

	@Override
	public Metadata getMetadata()
	{
		if (metadataBuilder == null)
		{
			// An unset metadata reads as the default instance, never null; hasMetadata is the only
			// way to tell unset apart from default.
			return metadata == null ? Metadata.getDefaultInstance() : metadata;
		}
		else
		{
			return metadataBuilder.getMessage();
		}
	}

	public CatalogBuilder setMetadata(Metadata value)
	{
		if (metadataBuilder == null)
		{
			if (value == null)
			{
				throw new NullPointerException();
			}
			metadata = value;
			onChanged();
		}
		else
		{
			metadataBuilder.setMessage(value);
		}

		return this;
	}

	public CatalogBuilder setMetadata(
		MetadataBuilder builderForValue)
	{
		if (metadataBuilder == null)
		{
			metadata = builderForValue.build();
			onChanged();
		}
		else
		{
			metadataBuilder.setMessage(builderForValue.build());
		}

		return this;
	}

	public CatalogBuilder mergeMetadata(Metadata value)
	{
		if (metadataBuilder == null)
		{
			if (metadata != null)
			{
				// An existing value is merged field by field into a new message rather than
				// replaced; with no existing value the argument is taken as is.
				metadata = Metadata.newBuilder(metadata).mergeOther(value)
					.buildPartial();
			}
			else
			{
				metadata = value;
			}
			onChanged();
		}
		else
		{
			metadataBuilder.mergeFrom(value);
		}

		return this;
	}

	public CatalogBuilder clearMetadata()
	{
		if (metadataBuilder == null)
		{
			metadata = null;
			onChanged();
		}
		else
		{

			metadata = null;
			// Dropping the field builder without disposing it detaches any child builder handed
			// out earlier; edits to that child no longer reach this builder.
			metadataBuilder = null;
		}

		return this;
	}

	public MetadataBuilder getMetadataBuilder()
	{
		// onChanged runs before the child builder is returned, because edits made through the
		// child happen later and outside this class.
		onChanged();
		return getMetadataFieldBuilder().getBuilder();
	}

	@Override
	public MetadataOrBuilder getMetadataOrBuilder()
	{
		if (metadataBuilder != null)
		{
			return metadataBuilder.getMessageOrBuilder();
		}
		else
		{
			return metadata == null ?
				Metadata.getDefaultInstance() : metadata;
		}
	}

	private SingleFieldBuilderV3<
		Metadata, MetadataBuilder,
		MetadataOrBuilder>
		getMetadataFieldBuilder()
	{
		if (metadataBuilder == null)
		{
			// Ownership moves to the field builder: it is seeded with the current value and the
			// plain field is nulled so only one copy is live.
			metadataBuilder = new SingleFieldBuilderV3<
				Metadata, MetadataBuilder,
				MetadataOrBuilder>(
				getMetadata(),
				getParentForChildren(),
				isClean());
			metadata = null;
		}
		return metadataBuilder;
	}

	private List<Entry> entries =
		Collections.emptyList();

	/**
	 * Copy-on-write: the list may be shared with a built message or another Catalog, so it is
	 * copied into an ArrayList before the first mutation and bit 0x4 records that this builder now
	 * owns it.
	 */
	private void ensureEntriesIsMutable()
	{
		if ((bitField & 0x00000004) != 0x00000004)
		{
			entries = new ArrayList<Entry>(entries);
			bitField |= 0x00000004;
		}
	}

	private RepeatedFieldBuilderV3<
		Entry, EntryBuilder,
		EntryOrBuilder>
		entriesBuilder;

	@Override
	public List<Entry> getEntriesList()
	{
		if (entriesBuilder == null)
		{
			return Collections.unmodifiableList(entries);
		}
		else
		{
			return entriesBuilder.getMessageList();
		}
	}

	@Override
	public int getEntriesCount()
	{
		if (entriesBuilder == null)
		{
			return entries.size();
		}
		else
		{
			return entriesBuilder.getCount();
		}
	}

	@Override
	public Entry getEntries(int index)
	{
		if (entriesBuilder == null)
		{
			return entries.get(index);
		}
		else
		{
			return entriesBuilder.getMessage(index);
		}
	}

	public CatalogBuilder setEntries(
		int index, Entry value)
	{
		if (entriesBuilder == null)
		{
			// The null check only happens on the plain-list path; on the field-builder path null
			// handling is left to RepeatedFieldBuilderV3.
			if (value == null)
			{
				throw new NullPointerException();
			}
			ensureEntriesIsMutable();
			entries.set(index, value);
			onChanged();
		}
		else
		{
			entriesBuilder.setMessage(index, value);
		}
		return this;
	}

	public CatalogBuilder setEntries(
		int index, EntryBuilder builderForValue)
	{
		if (entriesBuilder == null)
		{
			ensureEntriesIsMutable();
			entries.set(index, builderForValue.build());
			onChanged();
		}
		else
		{
			entriesBuilder.setMessage(index, builderForValue.build());
		}
		return this;
	}

	public CatalogBuilder addEntries(Entry value)
	{
		if (entriesBuilder == null)
		{
			if (value == null)
			{
				throw new NullPointerException();
			}
			ensureEntriesIsMutable();
			entries.add(value);
			onChanged();
		}
		else
		{
			entriesBuilder.addMessage(value);
		}
		return this;
	}

	public CatalogBuilder addEntries(
		int index, Entry value)
	{
		if (entriesBuilder == null)
		{
			if (value == null)
			{
				throw new NullPointerException();
			}
			ensureEntriesIsMutable();
			entries.add(index, value);
			onChanged();
		}
		else
		{
			entriesBuilder.addMessage(index, value);
		}
		return this;
	}

	public CatalogBuilder addEntries(
		EntryBuilder builderForValue)
	{
		if (entriesBuilder == null)
		{
			ensureEntriesIsMutable();
			entries.add(builderForValue.build());
			onChanged();
		}
		else
		{
			entriesBuilder.addMessage(builderForValue.build());
		}
		return this;
	}

	public CatalogBuilder addEntries(
		int index, EntryBuilder builderForValue)
	{
		if (entriesBuilder == null)
		{
			ensureEntriesIsMutable();
			entries.add(index, builderForValue.build());
			onChanged();
		}
		else
		{
			entriesBuilder.addMessage(index, builderForValue.build());
		}
		return this;
	}

	public CatalogBuilder addAllEntries(
		Iterable<? extends Entry> values)
	{
		if (entriesBuilder == null)
		{
			ensureEntriesIsMutable();
			// addAll appends element by element; a null element in values raises
			// NullPointerException, and elements added before it may remain.
			AbstractMessageLite.Builder.addAll(
				values, entries);
			onChanged();
		}
		else
		{
			entriesBuilder.addAllMessages(values);
		}
		return this;
	}

	public CatalogBuilder clearEntries()
	{
		if (entriesBuilder == null)
		{
			entries = Collections.emptyList();
			bitField = (bitField & ~0x00000004);
			onChanged();
		}
		else
		{
			entriesBuilder.clear();
		}
		return this;
	}

	public CatalogBuilder removeEntries(int index)
	{
		if (entriesBuilder == null)
		{
			ensureEntriesIsMutable();
			entries.remove(index);
			onChanged();
		}
		else
		{
			entriesBuilder.remove(index);
		}
		return this;
	}

	public EntryBuilder getEntriesBuilder(
		int index)
	{
		return getEntriesFieldBuilder().getBuilder(index);
	}

	@Override
	public EntryOrBuilder getEntriesOrBuilder(
		int index)
	{
		if (entriesBuilder == null)
		{
			return entries.get(index);
		}
		else
		{
			return entriesBuilder.getMessageOrBuilder(index);
		}
	}

	@Override
	public List<? extends EntryOrBuilder>
		getEntriesOrBuilderList()
	{
		if (entriesBuilder != null)
		{
			return entriesBuilder.getMessageOrBuilderList();
		}
		else
		{
			return Collections.unmodifiableList(entries);
		}
	}

	public EntryBuilder addEntriesBuilder()
	{
		return getEntriesFieldBuilder().addBuilder(
			Entry.getDefaultInstance());
	}

	public EntryBuilder addEntriesBuilder(
		int index)
	{
		return getEntriesFieldBuilder().addBuilder(
			index, Entry.getDefaultInstance());
	}

	public List<EntryBuilder>
		getEntriesBuilderList()
	{
		return getEntriesFieldBuilder().getBuilderList();
	}

	private RepeatedFieldBuilderV3<
		Entry, EntryBuilder,
		EntryOrBuilder>
		getEntriesFieldBuilder()
	{
		if (entriesBuilder == null)
		{
			// The owned bit tells the field builder whether it may mutate the passed list in place
			// or must copy it first.
			entriesBuilder = new RepeatedFieldBuilderV3<
				Entry, EntryBuilder,
				EntryOrBuilder>(
				entries,
				(bitField & 0x00000004) == 0x00000004,
				getParentForChildren(),
				isClean());
			// Nulled so that any stray direct use of entries after the handoff fails fast instead
			// of diverging from the field builder.
			entries = null;
		}
		return entriesBuilder;
	}

	private List<Shelf> shelves =
		Collections.emptyList();

	private void ensureShelvesIsMutable()
	{
		// Same copy-on-write rule as entries, tracked by bit 0x8.
		if ((bitField & 0x00000008) != 0x00000008)
		{
			shelves = new ArrayList<Shelf>(shelves);
			bitField |= 0x00000008;
		}
	}

	private RepeatedFieldBuilderV3<
		Shelf, ShelfBuilder,
		ShelfOrBuilder>
		shelvesBuilder;

	@Override
	public List<Shelf> getShelvesList()
	{
		if (shelvesBuilder == null)
		{
			return Collections.unmodifiableList(shelves);
		}
		else
		{
			return shelvesBuilder.getMessageList();
		}
	}

	@Override
	public int getShelvesCount()
	{
		if (shelvesBuilder == null)
		{
			return shelves.size();
		}
		else
		{
			return shelvesBuilder.getCount();
		}
	}

	@Override
	public Shelf getShelves(int index)
	{
		if (shelvesBuilder == null)
		{
			return shelves.get(index);
		}
		else
		{
			return shelvesBuilder.getMessage(index);
		}
	}

	public CatalogBuilder setShelves(
		int index, Shelf value)
	{
		if (shelvesBuilder == null)
		{
			if (value == null)
			{
				throw new NullPointerException();
			}
			ensureShelvesIsMutable();
			shelves.set(index, value);
			onChanged();
		}
		else
		{
			shelvesBuilder.setMessage(index, value);
		}
		return this;
	}

	public CatalogBuilder setShelves(
		int index, ShelfBuilder builderForValue)
	{
		if (shelvesBuilder == null)
		{
			ensureShelvesIsMutable();
			shelves.set(index, builderForValue.build());
			onChanged();
		}
		else
		{
			shelvesBuilder.setMessage(index, builderForValue.build());
		}
		return this;
	}

	public CatalogBuilder addShelves(Shelf value)
	{
		if (shelvesBuilder == null)
		{
			if (value == null)
			{
				throw new NullPointerException();
			}
			ensureShelvesIsMutable();
			shelves.add(value);
			onChanged();
		}
		else
		{
			shelvesBuilder.addMessage(value);
		}
		return this;
	}

	public CatalogBuilder addShelves(
		int index, Shelf value)
	{
		if (shelvesBuilder == null)
		{
			if (value == null)
			{
				throw new NullPointerException();
			}
			ensureShelvesIsMutable();
			shelves.add(index, value);
			onChanged();
		}
		else
		{
			shelvesBuilder.addMessage(index, value);
		}
		return this;
	}

	public CatalogBuilder addShelves(
		ShelfBuilder builderForValue)
	{
		if (shelvesBuilder == null)
		{
			ensureShelvesIsMutable();
			shelves.add(builderForValue.build());
			onChanged();
		}
		else
		{
			shelvesBuilder.addMessage(builderForValue.build());
		}
		return this;
	}

	public CatalogBuilder addShelves(
		int index, ShelfBuilder builderForValue)
	{
		if (shelvesBuilder == null)
		{
			ensureShelvesIsMutable();
			shelves.add(index, builderForValue.build());
			onChanged();
		}
		else
		{
			shelvesBuilder.addMessage(index, builderForValue.build());
		}
		return this;
	}

	public CatalogBuilder addAllShelves(
		Iterable<? extends Shelf> values)
	{
		if (shelvesBuilder == null)
		{
			ensureShelvesIsMutable();
			AbstractMessageLite.Builder.addAll(
				values, shelves);
			onChanged();
		}
		else
		{
			shelvesBuilder.addAllMessages(values);
		}
		return this;
	}

	public CatalogBuilder clearShelves()
	{
		if (shelvesBuilder == null)
		{
			shelves = Collections.emptyList();
			bitField = (bitField & ~0x00000008);
			onChanged();
		}
		else
		{
			shelvesBuilder.clear();
		}
		return this;
	}

	public CatalogBuilder removeShelves(int index)
	{
		if (shelvesBuilder == null)
		{
			ensureShelvesIsMutable();
			shelves.remove(index);
			onChanged();
		}
		else
		{
			shelvesBuilder.remove(index);
		}
		return this;
	}

	public ShelfBuilder getShelvesBuilder(
		int index)
	{
		return getShelvesFieldBuilder().getBuilder(index);
	}

	@Override
	public ShelfOrBuilder getShelvesOrBuilder(
		int index)
	{
		if (shelvesBuilder == null)
		{
			return shelves.get(index);
		}
		else
		{
			return shelvesBuilder.getMessageOrBuilder(index);
		}
	}

	@Override
	public List<? extends ShelfOrBuilder>
		getShelvesOrBuilderList()
	{
		if (shelvesBuilder != null)
		{
			return shelvesBuilder.getMessageOrBuilderList();
		}
		else
		{
			return Collections.unmodifiableList(shelves);
		}
	}

	public ShelfBuilder addShelvesBuilder()
	{
		return getShelvesFieldBuilder().addBuilder(
			Shelf.getDefaultInstance());
	}

	public ShelfBuilder addShelvesBuilder(
		int index)
	{
		return getShelvesFieldBuilder().addBuilder(
			index, Shelf.getDefaultInstance());
	}

	public List<ShelfBuilder>
		getShelvesBuilderList()
	{
		return getShelvesFieldBuilder().getBuilderList();
	}

	private RepeatedFieldBuilderV3<
		Shelf, ShelfBuilder,
		ShelfOrBuilder>
		getShelvesFieldBuilder()
	{
		if (shelvesBuilder == null)
		{
			shelvesBuilder = new RepeatedFieldBuilderV3<
				Shelf, ShelfBuilder,
				ShelfOrBuilder>(
				shelves,
				(bitField & 0x00000008) == 0x00000008,
				getParentForChildren(),
				isClean());
			shelves = null;
		}
		return shelvesBuilder;
	}

	private List<Note> notes =
		Collections.emptyList();

	private void ensureNotesIsMutable()
	{
		// Same copy-on-write rule as entries, tracked by bit 0x10.
		if ((bitField & 0x00000010) != 0x00000010)
		{
			notes = new ArrayList<Note>(notes);
			bitField |= 0x00000010;
		}
	}

	private RepeatedFieldBuilderV3<
		Note, NamedListBuilder,
		NamedListOrBuilder>
		notesBuilder;

	@Override
	public List<Note> getNotesList()
	{
		if (notesBuilder == null)
		{
			return Collections.unmodifiableList(notes);
		}
		else
		{
			return notesBuilder.getMessageList();
		}
	}

	@Override
	public int getNotesCount()
	{
		if (notesBuilder == null)
		{
			return notes.size();
		}
		else
		{
			return notesBuilder.getCount();
		}
	}

	@Override
	public Note getNotes(int index)
	{
		if (notesBuilder == null)
		{
			return notes.get(index);
		}
		else
		{
			return notesBuilder.getMessage(index);
		}
	}

	public CatalogBuilder setNotes(
		int index, Note value)
	{
		if (notesBuilder == null)
		{
			if (value == null)
			{
				throw new NullPointerException();
			}
			ensureNotesIsMutable();
			notes.set(index, value);
			onChanged();
		}
		else
		{
			notesBuilder.setMessage(index, value);
		}
		return this;
	}

	public CatalogBuilder setNotes(
		int index, NamedListBuilder builderForValue)
	{
		if (notesBuilder == null)
		{
			ensureNotesIsMutable();
			notes.set(index, builderForValue.build());
			onChanged();
		}
		else
		{
			notesBuilder.setMessage(index, builderForValue.build());
		}
		return this;
	}

	public CatalogBuilder addNotes(Note value)
	{
		if (notesBuilder == null)
		{
			if (value == null)
			{
				throw new NullPointerException();
			}
			ensureNotesIsMutable();
			notes.add(value);
			onChanged();
		}
		else
		{
			notesBuilder.addMessage(value);
		}
		return this;
	}

	public CatalogBuilder addNotes(
		int index, Note value)
	{
		if (notesBuilder == null)
		{
			if (value == null)
			{
				throw new NullPointerException();
			}
			ensureNotesIsMutable();
			notes.add(index, value);
			onChanged();
		}
		else
		{
			notesBuilder.addMessage(index, value);
		}
		return this;
	}

	public CatalogBuilder addNotes(
		NamedListBuilder builderForValue)
	{
		if (notesBuilder == null)
		{
			ensureNotesIsMutable();
			notes.add(builderForValue.build());
			onChanged();
		}
		else
		{
			notesBuilder.addMessage(builderForValue.build());
		}
		return this;
	}

	public CatalogBuilder addNotes(
		int index, NamedListBuilder builderForValue)
	{
		if (notesBuilder == null)
		{
			ensureNotesIsMutable();
			notes.add(index, builderForValue.build());
			onChanged();
		}
		else
		{
			notesBuilder.addMessage(index, builderForValue.build());
		}
		return this;
	}

	public CatalogBuilder addAllNotes(
		Iterable<? extends Note> values)
	{
		if (notesBuilder == null)
		{
			ensureNotesIsMutable();
			AbstractMessageLite.Builder.addAll(
				values, notes);
			onChanged();
		}
		else
		{
			notesBuilder.addAllMessages(values);
		}
		return this;
	}

	public CatalogBuilder clearNotes()
	{
		if (notesBuilder == null)
		{
			notes = Collections.emptyList();
			bitField = (bitField & ~0x00000010);
			onChanged();
		}
		else
		{
			notesBuilder.clear();
		}
		return this;
	}

	public CatalogBuilder removeNotes(int index)
	{
		if (notesBuilder == null)
		{
			ensureNotesIsMutable();
			notes.remove(index);
			onChanged();
		}
		else
		{
			notesBuilder.remove(index);
		}
		return this;
	}

	public NamedListBuilder getNotesBuilder(
		int index)
	{
		return getNotesFieldBuilder().getBuilder(index);
	}

	@Override
	public NamedListOrBuilder getNotesOrBuilder(
		int index)
	{
		if (notesBuilder == null)
		{
			return notes.get(index);
		}
		else
		{
			return notesBuilder.getMessageOrBuilder(index);
		}
	}

	@Override
	public List<? extends NamedListOrBuilder>
		getNotesOrBuilderList()
	{
		if (notesBuilder != null)
		{
			return notesBuilder.getMessageOrBuilderList();
		}
		else
		{
			return Collections.unmodifiableList(notes);
		}
	}

	public NamedListBuilder addNotesBuilder()
	{
		return getNotesFieldBuilder().addBuilder(
			Note.getDefaultInstance());
	}

	public NamedListBuilder addNotesBuilder(
		int index)
	{
		return getNotesFieldBuilder().addBuilder(
			index, Note.getDefaultInstance());
	}

	public List<NamedListBuilder>
		getNotesBuilderList()
	{
		return getNotesFieldBuilder().getBuilderList();
	}

	private RepeatedFieldBuilderV3<
		Note, NamedListBuilder,
		NamedListOrBuilder>
		getNotesFieldBuilder()
	{
		if (notesBuilder == null)
		{
			notesBuilder = new RepeatedFieldBuilderV3<
				Note, NamedListBuilder,
				NamedListOrBuilder>(
				notes,
				(bitField & 0x00000010) == 0x00000010,
				getParentForChildren(),
				isClean());
			notes = null;
		}
		return notesBuilder;
	}

	private Owner owner = null;
	private SingleFieldBuilderV3<
		Owner, SnapshotBuilder,
		RootOrBuilder>
		ownerBuilder;

	@Override
	public boolean hasOwner()
	{
		return ownerBuilder != null || owner != null;
	}

	@Override
	public Owner getOwner()
	{
		if (ownerBuilder == null)
		{
			return owner == null ? Owner.getDefaultInstance() : owner;
		}
		else
		{
			return ownerBuilder.getMessage();
		}
	}

	public CatalogBuilder setOwner(Owner value)
	{
		if (ownerBuilder == null)
		{
			if (value == null)
			{
				throw new NullPointerException();
			}
			owner = value;
			onChanged();
		}
		else
		{
			ownerBuilder.setMessage(value);
		}

		return this;
	}

	public CatalogBuilder setOwner(
		SnapshotBuilder builderForValue)
	{
		if (ownerBuilder == null)
		{
			owner = builderForValue.build();
			onChanged();
		}
		else
		{
			ownerBuilder.setMessage(builderForValue.build());
		}

		return this;
	}

	public CatalogBuilder mergeOwner(Owner value)
	{
		if (ownerBuilder == null)
		{
			if (owner != null)
			{
				// Same merge rule as metadata: the existing owner is merged with the argument,
				// otherwise the argument is stored directly.
				owner = Owner.newBuilder(owner).mergeMessage(value)
					.buildPartial();
			}
			else
			{
				owner = value;
			}
			onChanged();
		}
		else
		{
			ownerBuilder.mergeFrom(value);
		}

		return this;
	}

	public CatalogBuilder clearOwner()
	{
		if (ownerBuilder == null)
		{
			owner = null;
			onChanged();
		}
		else
		{

			owner = null;
			ownerBuilder = null;
		}

		return this;
	}

	public SnapshotBuilder getOwnerBuilder()
	{
		onChanged();
		return getOwnerFieldBuilder().getBuilder();
	}

	@Override
	public RootOrBuilder getOwnerOrBuilder()
	{
		if (ownerBuilder != null)
		{
			return ownerBuilder.getMessageOrBuilder();
		}
		else
		{
			return owner == null ?
				Owner.getDefaultInstance() : owner;
		}
	}

	private SingleFieldBuilderV3<
		Owner, SnapshotBuilder,
		RootOrBuilder>
		getOwnerFieldBuilder()
	{
		if (ownerBuilder == null)
		{
			ownerBuilder = new SingleFieldBuilderV3<
				Owner, SnapshotBuilder,
				RootOrBuilder>(
				getOwner(),
				getParentForChildren(),
				isClean());
			owner = null;
		}
		return ownerBuilder;
	}

	/**
	 * Unknown fields passed in are discarded; this builder never records them.
	 */
	@Override
	public final CatalogBuilder setUnknownFields(
		final UnknownFieldSet unknownFields)
	{
		return this;
	}

	/**
	 * Merged unknown fields are likewise discarded.
	 */
	@Override
	public final CatalogBuilder mergeUnknownFields(
		final UnknownFieldSet unknownFields)
	{
		return this;
	}
}
}
