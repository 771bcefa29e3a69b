/*
 * Read-only minimum and maximum integer pair, shared by message and builder.
 */
package unnamed;

public interface PortRangeOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  int getMinValue();

  int getMaxValue();
}
