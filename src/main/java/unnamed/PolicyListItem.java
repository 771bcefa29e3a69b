/*
 * Policy table row that pairs a display name with the editor holding its removal policy. getPolicy
 * reads through the editor, so it returns whatever policy the editor holds at that moment.
 * Equality and hashing use only the name, which is how list containment and removal match items.
 */
package unnamed;

public class PolicyListItem
extends BasePropertyHolder {
    private String name;
    private RemovalPolicyEditor detailView;

    public PolicyListItem(String name, RemovalPolicyEditor detail) {
        this.name = name;
        this.detailView = detail;
    }

    public String getName() {
        return this.name;
    }

    public RemovalPolicyEditor getDetailView() {
        return this.detailView;
    }

    public DataRemovalPolicy getPolicy() {
        return this.detailView.getPolicy();
    }

    @Override
    public Object getProperty(String key) {
        // Only the name property is answered here; every other key goes to the base holder.
        switch (key) {
            case "name": {
                return this.name;
            }
        }
        return super.getProperty(key);
    }

    @Override
    public String getPropertyAsText(String key) {
        switch (key) {
            case "name": {
                return this.name;
            }
        }
        return super.getPropertyAsText(key);
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PolicyListItem && this.name.equals(((PolicyListItem)obj).getName());
    }
}
