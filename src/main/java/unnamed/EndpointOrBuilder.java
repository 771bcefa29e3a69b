package unnamed;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read access for a message with a flag, a level, a status enum and an optional IntPair4.
 */
public interface EndpointOrBuilder extends
        MessageOrBuilder {
    boolean getFlag();

    int getLevel();

    int getStatusValue();

    DetailLevel getStatus();

    boolean hasMessage();

    IntPair4 getMessage();

    IntPair4OrBuilder getMessageOrBuilder();
}
