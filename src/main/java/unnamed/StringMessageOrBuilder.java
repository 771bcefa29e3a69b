package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read accessors shared by Color2 and its builder, giving the text as a String or as UTF-8 bytes.
 */
public interface StringMessageOrBuilder extends
        MessageOrBuilder {

    /**
     * @return The text.
     */
    String getText();

    /**
     * @return The bytes for text.
     */
    ByteString
    getTextBytes();

}
