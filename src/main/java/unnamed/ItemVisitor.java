/*
 * Callback interface: visit receives one ControlWidget per call from whatever traversal uses it.
 */
package unnamed;

public interface ItemVisitor {
    public void visit(ControlWidget widget);
}
