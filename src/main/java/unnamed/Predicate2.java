package unnamed;

/** A predicate.
 */
public interface Predicate2<T> {
  /**
   * Returns true if the object satisfies a predicate.
   */
  public boolean accept(T object);
}
