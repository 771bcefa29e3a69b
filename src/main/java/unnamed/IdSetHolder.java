/*
 * Public holder of a node count and a set of task ids; other classes create it through the
 * ConstructorToken constructor.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class IdSetHolder {

    public int nodeCount;

    public Set<Integer> taskIds = new HashSet<>();

    private IdSetHolder() {
    }

    public IdSetHolder(ConstructorToken token) {
        this();
    }
}
