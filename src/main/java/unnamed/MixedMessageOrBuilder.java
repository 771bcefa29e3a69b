package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read accessors shared by MixedMessage and its builder; label is readable as a String or as UTF-8
 * bytes.
 */
public interface MixedMessageOrBuilder extends
        MessageOrBuilder {

    /**
     * @return The count.
     */
    int getCount();

    /**
     * @return The label.
     */
    String getLabel();

    /**
     * @return The bytes for label.
     */
    ByteString
    getLabelBytes();

    /**
     * @return The total.
     */
    int getTotal();

    /**
     * @return The active.
     */
    boolean getActive();

}
