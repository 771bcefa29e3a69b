package unnamed;

/**
 * A widget showing data that MainController.refreshPanel reloads.
 */
public interface DataWidget {
    void refreshData();
}
