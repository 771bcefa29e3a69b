package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read access to the name as a String or as its UTF-8 bytes.
 */
public interface NameMessageOrBuilder extends
        MessageOrBuilder {
    String getName();
    ByteString getNameBytes();
}
