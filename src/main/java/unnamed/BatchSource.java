/*
 * Hands out items one at a time and takes them back in groups through writeBatch.
 */
package unnamed;

import java.util.List;

interface BatchSource<T> {
  T next();

  void writeBatch(List<T> batch);
}
