package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read access shared by NamedFlag and its builder; getLabel and getLabelBytes expose the same text
 * in two forms.
 */
public interface NamedFlagOrBuilder extends
        MessageOrBuilder {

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
     * @return The enabled.
     */
    boolean getEnabled();
}
