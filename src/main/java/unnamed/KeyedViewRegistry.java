/*
 * Draws one TimelineView per tree row inside a table cell. Each view is made on first render by
 * createView and cached under the row's node. A row's events go to its cached view, and a resized
 * TimeScale is copied into the first track of every cached view for the list's rows.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class KeyedViewRegistry implements TrackListener, CellRenderer {
    protected Map<Object, TimelineView> viewsByKey = new HashMap<>();
    protected TreeList model;

    @Override
    public boolean handleEvent(Event e, TreeRow row, ColumnDef column, TreeList list) {

        Object key = row.node;
        // Assumes the row was rendered once; until then no view is cached for its node.
        viewsByKey.get(key).handleEvent(e);
        return true;
    }

    @Override
    public void onTrackResized(AbstractSegment track, TimelineView view) {
        if (!(track instanceof TimeScale)) return;
        final TimeScale timeScale = (TimeScale) track;
        for (TreeRow row : model.getRows()) {
            TimelineView graphView = viewsByKey.get(row.node);
            if (graphView != null) {
                TimeScale axis = (TimeScale) (graphView).getFirstTrack();
                axis.copyFrom(timeScale);
            }
        }

    }

    public abstract TimelineView createView(Object key);

    @Override
    public void render(TreeRow row, ColumnDef column, TreeList list, GLPainter painter, int x, int y) {
        Object key = row.node;
        TimelineView graphView = viewsByKey.get(key);
        // model is set only here, so onTrackResized needs a render to have run first.
        this.model = list;
        if (graphView == null) {
            graphView = createView(key);
            graphView.setOverlay(list.getRoot());
            graphView.addListener(this);
            viewsByKey.put(key, graphView);
        }
        final int w = column.width;
        final int h = list.getRowHeight();
        list.getBounds();
        graphView.setBounds(x, y, w, h);
        graphView.layout(painter);
        graphView.draw(painter);
    }

}
