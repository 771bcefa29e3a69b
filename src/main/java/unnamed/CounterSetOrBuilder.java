/*
 * Read accessors for a protobuf message with three integer values, shared by message and builder.
 */
package unnamed;

import com.google.protobuf.MessageOrBuilder;

public interface CounterSetOrBuilder extends MessageOrBuilder {
	int getFirstValue();
	int getSecondValue();
	int getThirdValue();
}
