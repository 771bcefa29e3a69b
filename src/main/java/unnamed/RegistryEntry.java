/*
 * Registry node naming a panel class and optionally linking to a parent entry, forming chains
 * walked by ComponentRegistry.getHierarchy.
 */
package unnamed;

public class RegistryEntry {
    private String name;
    private Class<? extends ModelAwarePanel> panelClass;
    private RegistryEntry parent;

    /**
     * Leaves all fields null.
     */
    public RegistryEntry() {
    }

    public RegistryEntry(String name, Class<? extends ModelAwarePanel> panelClass, RegistryEntry parent) {
        this.name = name;
        this.panelClass = panelClass;
        this.parent = parent;
    }

    public String getName() {
        return name;
    }

    public Class<? extends ModelAwarePanel> getPanelClass() {
        return panelClass;
    }

    public RegistryEntry getParent() {
        // Null marks a root and ends the hierarchy walk.
        return parent;
    }
}
