/*
 * Read-only accessors for a message holding three int fields.
 */
package unnamed;

import com.google.protobuf.MessageOrBuilder;

public interface TimeoutsOrBuilder extends
    MessageOrBuilder {

  int getFirst();

  int getSecond();

  int getThird();
}
