package unnamed;

/**
 * Named value that a list shows by its name.
 */
public interface Item {
    String getName();

    Object getValue();
}
