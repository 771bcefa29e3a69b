/*
 * Read-only min and max accessors, shared by a protobuf message and its builder.
 */
package unnamed;

public  interface DetailsOrBuilder extends
        com.google.protobuf.MessageOrBuilder {

    int getMin();

    int getMax();
}
