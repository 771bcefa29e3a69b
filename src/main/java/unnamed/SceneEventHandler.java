package unnamed;

import java.util.Set;

/**
 * Tool callback for a single scene. A change made by the tool resets the panel to branch-select mode, and
 * finishing one saves the scene's viewpoint.
 */
class SceneEventHandler implements ToolCallback {
    final MapScene scene;
    final LiveViewPanel view;

    SceneEventHandler(LiveViewPanel view, MapScene scene) {
        this.view = view;
        this.scene = scene;
    }

    @Override
    public void onToolChanged(AbstractTool tool) {
        view.resetModes();
        view.branchSelectMode = true;
        view.refreshSceneNodes();
    }

    @Override
    public void onToolFinished(AbstractTool tool) {
        view.saveViewPoint(tool.getView());
        // On map scenes the slider is synced without firing its change listener, so there is no
        // feedback loop.
        if (scene.isMapView())
            scene.getOverlay().setValueSilently(((MapView)scene).getZoomFraction());
    }

    @Override
    public void onSelectionChanged(Set affected) {
        view.relocated = true;
        view.serviceHub.sendSceneLayout(new NodeLayoutState(affected, view.getSelection()));
    }
}
