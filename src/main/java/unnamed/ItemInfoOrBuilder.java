package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read access to ItemInfo, shared by the message and its builder.
 */
public interface ItemInfoOrBuilder extends MessageOrBuilder {
    String getLabel();

    ByteString getLabelBytes();

    int getCount();
}
