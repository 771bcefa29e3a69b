package unnamed;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read access to the two Entry2 bounds, shared by message and builder.
 */
public interface IntRangeOrBuilder extends
        MessageOrBuilder {

    int getMinValue();

    int getMaxValue();
}
