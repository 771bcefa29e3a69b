package unnamed;

/**
 * Something with a position in time, ordered by it.
 */
public interface Sequenced extends Comparable {
	int getPosition();
}
