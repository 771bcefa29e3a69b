/*
 * Runs on each scale change of a scene. It updates the zoom overlay without firing its listeners
 * and then reconfigures the scene view through the editor.
 */
package unnamed;

/**
 * Keeps the zoom control in sync with the scene's scale.
 */
class ZoomSyncListener implements ScaleListener  {
	
	final MapScene view;
	final LiveViewPanel editor;
	
	ZoomSyncListener(LiveViewPanel editor, MapScene view) {
		this.editor = editor;
		this.view = view;
	}

	@Override
	public void onScaleChanged(MapScene scene) {
		if (view.isMapView()) {
			// Map views take the zoom fraction directly and then re-initialise the changed scene.
			view.getOverlay().setValueSilently(((MapView)view).getZoomFraction());
			scene.clearCache();
			((MapView)scene).updateZoomFactor();
			scene.onInit();
		} else {
			// Other scenes convert their numeric scale to a zoom value through the editor.
			view.getOverlay().setValueSilently(editor.convertScaleToZoom(view.getScale()));
		}
		// This runs after either branch, so the view is reconfigured on every scale change.
		editor.configureSceneView(view);
	}


	
	

}
