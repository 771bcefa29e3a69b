/*
 * Shows one tag's details through a TagDetailMenu and returns to the list it came from through the
 * navigation controller.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Tag;
import com.alvavia.lib.tree.Node;

public class TagDetailView extends ModelAwarePanel {

	protected TagListView tagListView;
	protected AbstractServerState serverState;
	protected Tag tag;

	public TagDetailView() {
	}

	public TagDetailView(NavigationController aModel, Node node, TagListView inOut) {
		model = aModel;
		tagListView = inOut;

		// The node is cast to Tag without a check, so a node of any other type throws
		// ClassCastException here.
		tag = (Tag) node;
		showTag(node);
	}

	public void showTag(Node node) {

		serverState = App.getServerState();

		setInsets(0, 0);
		TagPanel tagPanel = new TagDetailMenu(this);
		tagPanel.setNodes(node.getAsList());
		tagPanel.buildDialog();
		tagPanel.setChanged(false);
		addCell(tagPanel).growX().growY();
	}


	final void goBack() {

		// When there is no controller, as when the list shows this view in a dialog, goBack does
		// nothing.
		if (model != null)
			model.navigateTo(tagListView, 2);

	}
}
