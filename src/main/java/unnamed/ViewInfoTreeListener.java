/*
 * Keeps the live view's map scenes in step with the model. Sync batches and placeable-node updates
 * refresh all scenes, and layout changes refresh every MapScene unless the panel has just
 * relocated nodes itself. When a placeable node is updated, its widget is invalidated in each
 * scene that shows it.
 */
package unnamed;

import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.ui.liveview.SceneInfo;
import com.alvavia.ac.ui.liveview.ViewInfo;
import com.alvavia.lib.tree.Node;

class ViewInfoTreeListener extends NoOpModelListener {
    final ViewInfo viewInfo;
    final LiveViewPanel owner;

    ViewInfoTreeListener(LiveViewPanel liveViewPanel, ViewInfo viewInfo) {
        this.owner = liveViewPanel;
        this.viewInfo = viewInfo;
    }

    @Override
    public void onTreeEvent(TreeEvent event) {
        if (event instanceof DeviceSyncBatch) {
            this.owner.refreshAllScenes();
        } else if (event instanceof PlaceableNodeUpdate) {
            this.owner.refreshAllScenes();
        } else if (event instanceof NodeLayoutState) {
            // a layout change caused by the panel's own relocation is skipped once
            if (this.owner.relocated) {
                this.owner.relocated = false;
                return;
            }
            MapScene.refreshAll();
        }
    }

    @Override
    public void onNodeUpdated(Node node) {
        if (node instanceof PlaceableNode) {
            PlaceableNode placeableNode = (PlaceableNode) node;
            for (SceneInfo sceneInfo : this.viewInfo.scenes) {
                MapScene scene;
                LinkDecorator widget;
                // Scenes with no scene object for the owner's view info, or with no widget for
                // this node, are skipped.
                if ((scene = (MapScene) sceneInfo.getSceneObject(this.owner.viewInfo)) == null || (widget = scene.getWidget(node)) == null) continue;
                scene.invalidateWidget(widget);
            }
        }
    }
}
