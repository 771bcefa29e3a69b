package unnamed;

/**
 * Integer pair equal by both fields. hashCode is not overridden.
 */
public class IntPair {
	public int start;
	public int end;
	
	public IntPair(int start0, int end0) {
		super();
		start = start0;
		end = end0;
	}

	public boolean isEmpty() {
		return start == end;
	}

	@Override
	public boolean equals(Object obj) {
		return obj == this || ((obj instanceof IntPair) && (((IntPair)obj).end == end) && (((IntPair)obj).start == start));
	}

	@Override
	public String toString() {
		return "[" + start + "," + end + "]";
	}
	
}
