/*
 * Protobuf read accessors for a message with text and hint string fields.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface LabelsOrBuilder extends MessageOrBuilder {
    String getText();

    ByteString getTextBytes();

    String getHint();

    ByteString getHintBytes();
}
