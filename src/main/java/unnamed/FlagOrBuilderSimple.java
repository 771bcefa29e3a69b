package unnamed;

/**
 * Read access shared by Flag and FlagBuilder.
 */
public  interface FlagOrBuilderSimple extends
        com.google.protobuf.MessageOrBuilder {

    boolean getEnabled();
}
