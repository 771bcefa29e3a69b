/*
 * Declares read access to two int fields, first and second, over MessageOrBuilder.
 */
package unnamed;

import com.google.protobuf.MessageOrBuilder;

public interface DetailOrBuilder extends
        MessageOrBuilder {

    int getFirst();

    int getSecond();
}
