/*
 * Lazily created, process-wide map of removal policies by key; register keeps the first policy
 * seen for each key and ignores later ones.
 */
package unnamed;

import com.google.gson.annotations.Expose;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class RemovalPolicyRegistry {
    private static RemovalPolicyRegistry instance;

    @Expose
    private Map<String, DataRemovalPolicy> policies = new HashMap<String, DataRemovalPolicy>();

    private RemovalPolicyRegistry() {
    }

    public static RemovalPolicyRegistry getInstance() {
        if (instance == null) {
            instance = new RemovalPolicyRegistry();
        }
        return instance;
    }

    public void register(DataRemovalPolicy policy) {
        if (!this.policies.containsKey(policy.getKey())) {
            this.policies.put(policy.getKey(), policy);
        }
    }

    public DataRemovalPolicy getPolicy(String key) {
        return this.policies.get(key);
    }

    /**
     * Returns the map's live values view, so later registrations show up in it.
     */
    public Collection<DataRemovalPolicy> getPolicies() {
        return this.policies.values();
    }
}
