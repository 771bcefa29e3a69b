package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read access to RadioLink, shared by the message and its builder.
 */
public interface RadioLinkOrBuilder extends MessageOrBuilder {
}
