/*
 * Turns the text confirmed in an input dialog into a new live view with one scene named "Area #1".
 * It adds the view as a tab just before the last tab of the editor's parent, records it on the
 * user, selects the tab and schedules a settings save. It does nothing if the editor's parent is
 * not a TabFolder.
 */
package unnamed;

import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.ui.liveview.SceneInfo;
import com.alvavia.ac.ui.liveview.ViewInfo;

class AreaCreateAction implements ActionListener {
	
	
	final User user;
	final LiveViewPanel editor;
	
	AreaCreateAction(LiveViewPanel editor, User user) {
		this.editor = editor;
		this.user = user;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String text = ((InputDialog)e.source).getText();
		if (editor.parent instanceof TabFolder) {
			TabFolder tabs = (TabFolder)editor.parent;
			ViewInfo info = new ViewInfo(text);
			info.id = TimeUtil.nowSeconds();
			info.addScene(new SceneInfo("Area #1"));
			// The expression is string concatenation, not addition. With 3 existing views the
			// suffix is "32".
			String suffix = "" + user.getLiveViews().size() + 2;
			LiveViewPanel liveView = App.getInstance().createLiveView(info,suffix, true, true);
			// insert before the last tab
			int ti = tabs.insertTab(liveView, info.name, "", tabs.getTabCount() - 1);
			// The view info is added to the user only after its panel and tab exist. The settings
			// save then runs after the user's list already holds it.
			user.getLiveViews().add(info);
			tabs.selectIndex(ti);
			App.getInstance().scheduleSettingsSave();
		}
	}

}
