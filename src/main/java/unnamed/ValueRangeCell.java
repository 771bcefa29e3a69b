/*
 * A KeyedViewRegistry that creates no views, ignores scroll changes and accepts no rows; its only
 * content is a declared value range of 0 to 1000.
 */
package unnamed;

public class ValueRangeCell extends KeyedViewRegistry {

	protected static final int MIN_VALUE = 0;
	protected static final int MAX_VALUE = 1000;

	@Override
	public void onScrollChanged(TimeScale scale, TimelineView view, boolean scrollBarsVisible) {

	}

	@Override
	public TimelineView createView(Object key) {
		return null;
	}

	@Override
	public boolean accepts(TreeRow row) {
		return false;
	}

}
