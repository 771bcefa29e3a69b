package unnamed;

/**
 * Marker type passed as a constructor argument.
 */
public class ConstructorToken {
}
