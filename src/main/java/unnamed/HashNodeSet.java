/*
 * Hash-based NodeCollection: duplicates collapse according to the nodes' equals and hashCode, and
 * getAll returns the backing set itself rather than a copy.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class HashNodeSet<T extends Node>
  implements NodeCollection<T>
{
  private Set<T> nodes = new HashSet<>();

  public void add(T node) {
    this.nodes.add(node);
  }

  public void remove(T node) {
    this.nodes.remove(node);
  }

  public Collection<T> getAll() {
    return this.nodes;
  }
}
