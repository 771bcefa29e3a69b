/*
 * ItemSink whose methods all ignore their arguments, for use where a sink is required but nothing
 * needs to be recorded.
 */
package unnamed;

import java.util.Collection;

public class NoOpItemSink<T> implements ItemSink<T> {

  public NoOpItemSink() {
  }

  @Override
  public void add(T item) {
  }

  @Override
  public void addAll(Collection<T> items) {
  }

  @Override
  public void remove(T item) {
  }

  @Override
  public void removeAll(Collection<T> items) {
  }

  @Override
  public void touch(T item) {
  }

  @Override
  public void touchAll(Collection<Integer> items) {
  }

}
