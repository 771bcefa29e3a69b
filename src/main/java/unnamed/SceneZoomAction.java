/*
 * Applies the zoom control's value to a scene.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

class SceneZoomAction implements ActionListener {

	final LiveViewPanel editor;
	final MapScene view;
	final ZoomControl target;
	
	SceneZoomAction(LiveViewPanel editor, MapScene view, ZoomControl target) {
		this.editor = editor;
		this.view = view;
		this.target = target;
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
	    // The bounds centre and its screen position serve as the zoom anchor for non-map scenes.
	    Point p2 = view.getBounds().getCenter();
	    Point p1 = view.toScreen(p2);
	    if (view.isMapView()) {
			((MapView)view).setZoomFraction(target.getValue());
	    	// On map views, the cache is cleared before the zoom factor is recomputed and the
	    	// scene re-initialised.
	    	view.clearCache();
	    	((MapView)view).updateZoomFactor();
	    	view.onInit();
	    } else {
	    	view.zoomAt(editor.convertZoomToScale(target.getValue()), p1, p2);
	    }
	}
	
}
