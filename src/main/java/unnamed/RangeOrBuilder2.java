package unnamed;

/**
 * Read access to the min and max bounds.
 */
public  interface RangeOrBuilder2 extends
        com.google.protobuf.MessageOrBuilder {

    int getMin();

    int getMax();
}
