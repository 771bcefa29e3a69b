/*
 * A callback that applies one notification to a single TreeListener; TreeManager.dispatch calls it
 * once per listener.
 */
package unnamed;

public interface ListenerAction {
    void notify(TreeListener listener);
}
