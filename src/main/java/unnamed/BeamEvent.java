/*
 * Marker subclass of Event that adds no fields or behaviour of its own.
 */
package unnamed;

public class BeamEvent extends Event {
	
}
