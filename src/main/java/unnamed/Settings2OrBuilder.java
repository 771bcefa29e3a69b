/*
 * Read-only enabled flag and int level, shared by a message and its builder.
 */
package unnamed;

public  interface Settings2OrBuilder extends
        com.google.protobuf.MessageOrBuilder {

    boolean getEnabled();

    int getLevel();
}
