/*
 * A contract for objects that expose a label which can be read and replaced.
 */
package unnamed;

public interface Labelled {
    String getLabel();

    void setLabel(String string);
}
