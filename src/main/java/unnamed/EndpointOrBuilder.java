package unnamed;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read access for a message with an index, a level enum and an optional IntPair4.
 */
public interface EndpointOrBuilder extends
        MessageOrBuilder {
    boolean hasIntPair();

    int getCount();

    int getIndex();

    DetailLevel getLevel();

    boolean hasLevel();

    IntPair4 getIntPair();

    IntPair4OrBuilder getIntPairOrBuilder();
}
