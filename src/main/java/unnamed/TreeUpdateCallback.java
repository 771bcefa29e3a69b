/*
 * Receives segment data and applies it on the root panel's post queue, then refreshes the matching
 * view and redraws. Lists are applied to the source directly; maps are merged after casting the
 * source to DayIndex.
 */
package unnamed;

import java.util.List;
import java.util.Map;

class TreeUpdateCallback
implements SegmentListener {
    final MainController controller;

    TreeUpdateCallback(MainController mainController) {
        this.controller = mainController;
    }

    @Override
    public void onSegments(SegmentSource statsBase, List<SerialBlock> list) {
        this.controller.rootPanel.post(() -> {
            statsBase.applySegments(list);
            // Only ResolutionPreset instances need the stats view refreshed before redrawing.
            if (statsBase instanceof ResolutionPreset) {
                this.controller.refreshPanel((Widget) this.controller.rootPanel);
            }
            // Redraws only after the segments are applied and the view refreshed.
            this.controller.rootPanel.invalidateView();
        });
    }

    @Override
    public void onSegmentMap(SegmentSource statsBase, Map<String, SerialBlock> map) {
        this.controller.rootPanel.post(() -> {
            ((DayIndex)statsBase).mergeSegments(map);
            this.controller.refreshMarkers((Widget) this.controller.rootPanel);
            this.controller.rootPanel.invalidateView();
        });
    }
}
