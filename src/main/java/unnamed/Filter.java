package unnamed;

/** A predicate.
 */
public interface Filter<T> {
  /**
   * Returns true if the object satisfies a predicate.
   */
  public boolean accept(T object);
}
