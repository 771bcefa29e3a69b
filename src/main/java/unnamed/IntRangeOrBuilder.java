package unnamed;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read access to the two IntRange bounds, shared by message and builder.
 */
public interface IntRangeOrBuilder extends
        MessageOrBuilder {

    int getMinValue();

    int getMaxValue();
}
