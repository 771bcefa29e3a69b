/*
 * Read-only accessors for a protobuf Catalog message that both the message and its builder can
 * serve: a title as a string or raw bytes, optional metadata and owner fields checked through
 * has-methods, and repeated entries, shelves and notes read as whole lists or by position.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface CatalogOrBuilder extends MessageOrBuilder
{
	String getTitle();

	/**
	 * Gives the same title as raw bytes rather than a decoded string.
	 */
	ByteString
		getTitleBytes();

	boolean hasMetadata();

	Metadata getMetadata();

	MetadataOrBuilder
		getMetadataOrBuilder();

	List<Entry>
		getEntriesList();

	/**
	 * The index must lie between zero and getEntriesCount() minus one; the same rule holds for
	 * shelves and notes.
	 */
	Entry getEntries(int index);

	int getEntriesCount();

	List<? extends EntryOrBuilder>
		getEntriesOrBuilderList();

	EntryOrBuilder getEntriesOrBuilder(
		int index);

	List<Shelf>
		getShelvesList();

	Shelf getShelves(int index);

	int getShelvesCount();

	List<? extends ShelfOrBuilder>
		getShelvesOrBuilderList();

	ShelfOrBuilder getShelvesOrBuilder(
		int index);

	List<Note>
		getNotesList();

	Note getNotes(int index);

	int getNotesCount();

	List<? extends NamedListOrBuilder>
		getNotesOrBuilderList();

	NamedListOrBuilder getNotesOrBuilder(
		int index);

	boolean hasOwner();

	Owner getOwner();

	RootOrBuilder getOwnerOrBuilder();
}
