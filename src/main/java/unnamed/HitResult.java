/*
 * Bundles one hit-test match: the series hit, start and end points, and an optional index.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

public class HitResult {
	public Point start;
	public Point end;
	public Integer index;
	final ChartSeries series;

	public HitResult(ChartSeries series, Point start, Point end, Integer index) {
		this.series = series;
		this.start = start;
		this.end = end;
		this.index = index;
	}

}
