package unnamed;

/**
 * Single-range formatter whose first range label prefix is "client.".
 */
public class ClientFormat extends UnitFormatter {

    public static final ClientFormat INSTANCE = new ClientFormat();

    public ClientFormat() {
        super(new Object[]{MAX, 1, ""});
        firstRange().prefix = "client.";
        scale = 42;
    }
}
