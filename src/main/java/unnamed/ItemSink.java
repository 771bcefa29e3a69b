/*
 * Receiver for item additions, removals and touches, singly or in collections; touchAll takes
 * integers.
 */
package unnamed;

import java.util.Collection;

public interface ItemSink<T> {

  void add(T item);

  void addAll(Collection<T> items);

  void remove(T item);

  void removeAll(Collection<T> items);

  void touch(T item);

  void touchAll(Collection<Integer> items);

}
