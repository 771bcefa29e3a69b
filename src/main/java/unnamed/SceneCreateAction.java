/*
 * Creates a scene named from the input dialog text in the editor's current view. It then refreshes
 * and saves the view and sets the topology root as the new scene's pending object.
 */
package unnamed;

import com.alvavia.ac.ui.liveview.SceneInfo;

class SceneCreateAction implements ActionListener {
	final LiveViewPanel editor;
	
	SceneCreateAction(LiveViewPanel editor) {
		this.editor = editor;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		String text = ((InputDialog)event.source).getText();
		SceneInfo info = new SceneInfo(text);
		MapScene view = editor.getOrCreateSceneView(info);
		// The scene view is obtained before the info joins the view's scene list. The refreshes
		// that follow then find both the view and the info.
		editor.viewInfo.scenes.add(info);
		editor.refreshScene(info);
		editor.refreshSceneNodes();
		editor.saveViewInfo();
		// This is set last, after the view info has been saved.
		view.setPendingObject(editor.serviceHub.getTopologyRoot(), true);
	}
}
