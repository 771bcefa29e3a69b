/*
 * Read accessors for a protobuf message holding three int values.
 */
package unnamed;

public interface CountersOrBuilder extends
      com.google.protobuf.MessageOrBuilder {

    int getFirst();

    int getSecond();

    int getThird();
  }
