package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read access to OptionsPolicy, shared by the message and its builder.
 */
public interface OptionsPolicyOrBuilder extends MessageOrBuilder {
}
