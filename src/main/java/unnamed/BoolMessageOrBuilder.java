/*
 * Read-only accessor contract for a protobuf message carrying a single boolean flag.
 */
package unnamed;

import com.google.protobuf.MessageOrBuilder;

public interface BoolMessageOrBuilder extends
        MessageOrBuilder {

    /**
     * @return The enabled.
     */
    boolean getEnabled();

}
