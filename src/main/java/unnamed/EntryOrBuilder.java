package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read access to Entry, shared by the message and its builder.
 */
public interface EntryOrBuilder extends MessageOrBuilder {
    String getName();

    ByteString getNameBytes();

    int getFirst();

    int getSecond();

    int getUpperBound();

    int getLowerBound();

    float getRatio();
}
