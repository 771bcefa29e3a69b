package unnamed;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read access for a message with an index, a level enum and an optional IntPair4.
 */
public interface NodeStateOrBuilder extends
        MessageOrBuilder {

    /**
     * @return Whether the level field is set.
     */
    boolean hasLevel();

    /**
     * @return The index.
     */
    int getIndex();

    /**
     * @return The enum numeric value on the wire for level.
     */
    int getLevelValue();
    /**
     * @return The level.
     */
    DetailLevel getLevel();

    /**
     * @return Whether the intPair field is set.
     */
    boolean hasIntPair();
    /**
     * @return The intPair.
     */
    IntPair4 getIntPair();

    /**
     * Gives read access to intPair without requiring it to be built.
     */
    IntPairOrBuilder2 getIntPairOrBuilder();
}
