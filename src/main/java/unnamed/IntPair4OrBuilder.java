package unnamed;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read access shared by IntPair4 and its builder; unset fields read as 0.
 */
public interface IntPair4OrBuilder extends
        MessageOrBuilder {

    /**
     * @return The major.
     */
    int getMajor();

    /**
     * @return The minor.
     */
    int getMinor();
}
