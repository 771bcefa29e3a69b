/*
 * Read-only access to one boolean enabled field of a protobuf message or builder.
 */
package unnamed;

public  interface FlagOrBuilder extends
        com.google.protobuf.MessageOrBuilder {

    boolean getEnabled();
}
