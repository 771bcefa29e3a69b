/*
 * Groups nodes into one collection per exact runtime class, created on the first add for that
 * class; Device gets a DeviceNodeSet, which filters out removed or ignored devices. Every map
 * access is synchronized on the map itself, but getAll returns the live set for a class, so
 * callers read it outside that lock.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NodeRegistry
{
  private final Map<Class, NodeCollection> setsByClass;

  public NodeRegistry()
  {
    this.setsByClass = new HashMap<>();
  }

  public <T> void add(T node) {
    synchronized (this.setsByClass) {
      // Keying on getClass means a subclass of Device gets a plain HashNodeSet, not the filtering
      // DeviceNodeSet.
      Class c = node.getClass();
      this.setsByClass.computeIfAbsent(c, this::createSet)
        .add(node);
    }
  }

  public <T> void remove(T node) {
    synchronized (this.setsByClass) {
      Class c = node.getClass();
      NodeCollection set = this.setsByClass.get(c);
      if (set != null)
        set.remove(node);
    }
  }

  public <T> Collection<T> getAll(Class<T> nodeClass) {
    return getAllIncludingSubtypes(nodeClass, false);
  }

  /**
   * With includeSubtypes, copies the nodes of every registered class assignable to nodeClass into
   * a new list, for example Device and its subclasses for Device. Without it, only the exact class
   * matches, so a Device subclass is not returned for Device.
   */
  public <T> Collection<T> getAllIncludingSubtypes(Class<T> nodeClass, boolean includeSubtypes) {
    synchronized (this.setsByClass) {
      if (includeSubtypes) {
        Collection results = new ArrayList();
        for (Class candidateClass : this.setsByClass.keySet()) {
          if (nodeClass.isAssignableFrom(candidateClass)) {
            results.addAll(nodesOf(candidateClass));
          }
        }
        return results;
      }
      return nodesOf(nodeClass);
    }
  }

  public void clear()
  {
    synchronized (this.setsByClass) {
      this.setsByClass.clear();
    }
  }

  private NodeCollection createSet(Class c) {
    if (c == Device.class) {
      return new DeviceNodeSet();
    }
    return new HashNodeSet();
  }

  private <T> Collection<T> nodesOf(Class<T> nodeClass) {
    NodeCollection s = this.setsByClass.get(nodeClass);
    if (s != null) {
      return s.getAll();
    }
    return Collections.emptySet();
  }
}
