/*
 * Container base whose subclasses receive a shared NavigationController.
 */
package unnamed;

public abstract class ModelAwarePanel extends ContainerWidget {
    protected NavigationController model;

    public void setModel(NavigationController model) {
        this.model = model;
    }

}
