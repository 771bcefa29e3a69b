package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read access to Note, shared by the message and its builder.
 */
public interface NamedListOrBuilder extends MessageOrBuilder {
    String getName();

    ByteString getNameBytes();

    List<NamedItem> getItemsList();

    int getItemsCount();

    NamedItem getItems(int index);
}
