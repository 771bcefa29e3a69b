package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read access to Shelf, shared by the message and its builder.
 */
public interface ShelfOrBuilder extends MessageOrBuilder {
    int getFirst();

    int getSecond();

    int getThird();

    int getFourth();

    int getFifth();

    boolean hasExtra();

    Profile getExtra();

    boolean hasDetail();

    Labels getDetail();
}
