/*
 * Minimal add, remove and getAll contract; NodeRegistry keeps one such collection per node class.
 */
package unnamed;

import java.util.Collection;

public interface NodeCollection<T>
{
  public abstract void add(T paramT);

  public abstract void remove(T paramT);

  public abstract Collection<T> getAll();
}
