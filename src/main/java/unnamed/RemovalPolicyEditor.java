/*
 * Base editor holding the policy being edited. Validation passes by default and applying does
 * nothing, so subclasses call super before writing their fields.
 */
package unnamed;

public abstract class RemovalPolicyEditor<T extends DataRemovalPolicy> extends ContainerWidget {
    private T policy;

    public RemovalPolicyEditor() {
        super();
    }
    public T getPolicy() {
        return policy;
    }
    public void setPolicy(T policy) {
        this.policy = policy;
    }
    public boolean validate2() {
        return true;
    }
    public void applyToPolicy() {

    }
}
