/*
 * Read access to one integer id, shared by message and builder.
 */
package unnamed;

public interface VlanIdOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  int getVlanId();
}
