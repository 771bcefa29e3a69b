/*
 * A half-open time span [start, end) with values sampled every step; indexOf maps a time to a
 * value index clamped to the array.
 */
package unnamed;

public class Span {
	public int start;
	public int end;
	public int[] values;
	public int step;

	public boolean contains(int timestamp) {
		return timestamp >= start && timestamp < end;
	}

	public int indexOf(int time) {
		if (time <= start) return 0;
		int i = (time - start) / step;
		return i >= values.length ? values.length - 1 : i;
	}
}
