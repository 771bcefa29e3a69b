package unnamed;

import com.alvavia.ac.backend.tracking.policy.removal.db.EventsDataRemovalPolicy;
import com.alvavia.ac.backend.tracking.policy.removal.db.StatisticsRemovalPolicy;
import com.alvavia.ac.backend.tracking.policy.removal.db.TasksDataRemovalPolicy;
import com.google.gson.annotations.Expose;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class RemovalPolicyRegistry {
    private static RemovalPolicyRegistry instance;

    @Expose
    private Map<String, DataRemovalPolicy> policies = new HashMap<String, DataRemovalPolicy>();

    /** The policies a data cleanup can hold, as the client's data removal dialog offers them. */
    private RemovalPolicyRegistry() {
        register(new StatisticsRemovalPolicy());
        register(new EventsDataRemovalPolicy());
        register(new TasksDataRemovalPolicy());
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

    public Collection<DataRemovalPolicy> getPolicies() {
        return this.policies.values();
    }
}
