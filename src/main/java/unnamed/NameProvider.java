/*
 * A binary-serializable type that also supplies a display name.
 */
package unnamed;

public interface NameProvider extends BinarySerializable {
    String getDisplayName();
}
