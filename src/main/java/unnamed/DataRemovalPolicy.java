/*
 * Contract for a removal policy that can be reset, toggled, given an interval and looked up by
 * key.
 */
package unnamed;

public interface DataRemovalPolicy {
    public void reset();

    public boolean isEnabled();

    public void setEnabled(boolean enabled);

    public void setInterval(TreeManager treeManager);

    public String getKey();
}
