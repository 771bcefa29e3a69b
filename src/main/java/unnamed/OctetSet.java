package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * <p>The set that describes all the permutations of the values of a single octet of an IPv4 address.</p>
 */

class OctetSet {
	/**
	 * A set, so repeated terms such as "1|1-3" add each value only once.
	 */
	Set<String> values = new HashSet<String>();
}
