/*
 * Read access to a string name and an int value.
 */
package unnamed;

import com.google.protobuf.ByteString;

public  interface NamedValueOrBuilder extends
        com.google.protobuf.MessageOrBuilder {

    String getName();

    /**
     * Returns the name as UTF-8 encoded bytes.
     */
    ByteString
    getNameBytes();

    int getValue();
}
