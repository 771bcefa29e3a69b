package unnamed;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read access to the four int fields shared by Timing and its builder.
 */
public interface TimingOrBuilder extends MessageOrBuilder {

    int getFirstValue();

    int getSecondValue();

    int getThirdValue();

    int getFourthValue();
}
