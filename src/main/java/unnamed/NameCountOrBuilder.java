/*
 * Protobuf read accessors for a message with a string name, its UTF-8 bytes, and an int count.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface NameCountOrBuilder extends
		MessageOrBuilder {

    String getName();
    ByteString
    getNameBytes();

    int getCount();
}
