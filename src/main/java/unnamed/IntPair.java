package unnamed;

/**
 * Integer pair equal by start and end. hashCode is not overridden.
 * It also carries two mutable ints, first and second; second defaults to 1.
 */
public class IntPair {
	public int start;
	public int end;

    public int first;
    public int second = 1;

    IntPair() {
    }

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

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
