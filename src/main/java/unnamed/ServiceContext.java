/*
 * Plain holder of four fields; its protected constructor sets none of them.
 */
package unnamed;

public class ServiceContext {
    public TreeList service;
    public Menu containerWidget;
    public ButtonStrip controller;
    int flags;

    protected ServiceContext() {
    }
}
