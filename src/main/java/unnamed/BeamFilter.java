/*
 * Declares four boolean tests that a filter answers for a given BeamEvent.
 */
package unnamed;

public interface BeamFilter {

	boolean isInside(BeamEvent beam);

	boolean isOutside(BeamEvent beam);

	boolean isOverlapping(BeamEvent beam);

	boolean isEmpty(BeamEvent beam);
}
