package unnamed;

/**
 * The two faces of the data cleaner: text on the console, or dialogs.
 */
public enum CleanerType {
    console,
    gui
}
