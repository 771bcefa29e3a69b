package unnamed;

import java.sql.SQLException;

/**
 * The data cleaner's user interface: it tells the user things and asks before it deletes.
 */
public interface CleanerUi {

    void print(String message);

    boolean confirm(String question);

    /**
     * Asks once, then deletes the server's stored data and reports how it went.
     */
    default void execute(DbCleaner cleaner) {
        if (!confirm(CleanerMessages.getMessage("cleanup_confirm"))) {
            print(CleanerMessages.getMessage("cleanup_cancelled"));
            return;
        }
        try {
            cleaner.clean();
            print(CleanerMessages.getMessage("cleanup_done"));
        } catch (SQLException e) {
            print(CleanerMessages.getMessage("cleanup_failed", e.getMessage()));
        }
    }
}
