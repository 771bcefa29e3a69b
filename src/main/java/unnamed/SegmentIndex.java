/*
 * Keeps spans in start order and uses a binary search to find the span that holds a position, or
 * the next span that starts before a limit.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SegmentIndex {
	public List<Span> segments = new ArrayList<>();
	public int length;

	public SegmentIndex(int length) {
		this.length = length;
	}

	public void insertSegments(List<Span> segs) {
		if (segments.size() == 0 || segs.size() == 0) {
			segments.addAll(segs);
			return;
		}
		int pos = findSegment(segs.get(0).start);
		if (pos == -1) {
			segments.addAll(0, segs);
		} else {
			segments.addAll(pos + 1, segs);
		}
	}

	public int locate(int index, int max) {
		int pos = findSegment(index);
		if (pos == -1) {
			if (segments.size() == 0) return -1;
			Span firstSeg = segments.get(0);
			return firstSeg.start >= max ? -1 : 0;
		}
		Span curSeg = segments.get(pos);
		if (!curSeg.contains(index)) {
			// Example: 35 with max 45 moves on to span 2, which starts at 40; with max 40 it
			// returns -1.
			pos++;
			if (pos == segments.size()) return -1;
			return (segments.get(pos).start >= max ? -1 : pos);
		}
		return pos;
	}

	/**
	 * Returns the span holding index, or else the last span starting at or before it; gives -1
	 * when empty or before the first start. Example with [0,10),[20,30),[40,50): 25 gives 1, 35
	 * gives 1 and -5 gives -1.
	 */
	private int findSegment(int index) {
		int lo = 0, hi = segments.size();
		while (lo != hi) {
			int sz = hi - lo;
			if (sz == 1) {
				Span seg = segments.get(lo);
				return seg.start > index ? -1 : lo;
			}
			int mid = lo + sz / 2;
			Span seg = segments.get(mid);
			if (seg.start > index) {
				hi = mid;
				continue;
			}
			if (seg.contains(index)) return mid;
			lo = mid;
		}
		return -1;
	}
}
