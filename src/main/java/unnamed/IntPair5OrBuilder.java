/*
 * Protobuf read accessors for a message holding two int fields.
 */
package unnamed;

import com.google.protobuf.MessageOrBuilder;

public interface IntPair5OrBuilder extends
		MessageOrBuilder {

    int getFirst();

    int getSecond();
}
