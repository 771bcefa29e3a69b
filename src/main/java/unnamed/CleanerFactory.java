package unnamed;

public class CleanerFactory {

    public static CleanerUi create(CleanerType type) {
        return type == CleanerType.console ? new ConsoleCleaner() : new GuiCleaner();
    }
}
