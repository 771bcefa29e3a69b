/*
 * Registry of panel entries keyed by panel class; each entry may point to a parent entry, and
 * getHierarchy follows those links to list an entry and its ancestors.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ComponentRegistry {
    /**
     * One entry per panel class: registering a second entry for the same class replaces the first.
     */
    protected HashMap<Class<? extends ModelAwarePanel>, RegistryEntry> entries = new HashMap<>();

    public void register(RegistryEntry e) {
        entries.put(e.getPanelClass(), e);
    }

    public RegistryEntry addEntry(String hrname, Class<? extends ModelAwarePanel> clz, RegistryEntry parent) {
        // The new entry is stored and also returned, so it can be passed as the parent of later
        // entries.
        RegistryEntry e = new RegistryEntry(hrname, clz, parent);
        entries.put(clz, e);
        return e;
    }

    /*
     * Returns the entry for the given panel class followed by all of its parents.
     */
    public List<RegistryEntry> getHierarchy(Class<? extends ModelAwarePanel> panelClass) {
        List<RegistryEntry> retv = new ArrayList<>();

        // An unregistered class yields an empty list, because the loop never runs.
        RegistryEntry e = entries.get(panelClass);
        while (e != null) {
            retv.add(e);
            e = e.getParent();
        }

        return retv;
    }
}
