package unnamed;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read access shared by IntPair5 and its builder.
 */
public interface IntPairOrBuilder3 extends
		MessageOrBuilder {

    /**
     * Zero means unset.
     */
    int getFirst();

    int getSecond();
}
