/*
 * Read-only accessors for a message holding two double values.
 */
package unnamed;

import com.google.protobuf.MessageOrBuilder;

public interface DoublePairOrBuilder extends
    MessageOrBuilder {

  double getFirst();

  double getSecond();
}
