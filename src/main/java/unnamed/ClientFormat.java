package unnamed;

/**
 * Single-range formatter whose first range is shown under the name "client.".
 */
public class ClientFormat extends UnitFormatter {

    public static final ClientFormat INSTANCE = new ClientFormat();

    public ClientFormat() {
        super(new Object[]{MAX, 1, ""});
        firstRange().altName = "client.";
        scale = 42;
    }
}
