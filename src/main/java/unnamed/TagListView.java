/*
 * Lists every Tag under the server's tags group in a four-column tree and opens a detail view for
 * the chosen tag. With a navigation controller the detail view is navigated to. Without one it is
 * shown in a dialog. Remove is offered only to users whose role can manage the server, while View
 * is always added.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Tag;
import com.alvavia.lib.tree.Node;

import java.util.List;

public class TagListView extends AbstractNodeListPanel {

	public TagListView() {
		init();
	}

	public TagListView(NavigationController aModel) {
		model = aModel;
		init();
	}

	@Override
	protected Widget createPlaceholder() {
		return null;
	}

	@Override
	protected List<Node> loadNodes() {
		return App.getServerState().getTagsGroup().collectNodesByClassToNodeList(Tag.class);
	}

	@Override
	protected void addColumns() {
		nodeTree.addColumn(new ColumnDef("nodeName", "Tag", 220));
		nodeTree.addColumn(new ColumnDef("time", "Created On", 105));
		nodeTree.addColumn(new ColumnDef("createdUser", "Created By", 110));
		nodeTree.addColumn(new ColumnDef("numDevices", "Number of Devices", 120));
	}

	@Override
	protected void addActions() {
		addViewAction(true, true);
		if (service.getCurrentUser().getRole().getCanManageServer())
			addRemoveAction(true, true);
	}

	@Override
	protected Node getRootNode() {
		return service.getTagsGroup();
	}

	@Override
	protected void onInit() {
	}

	@Override
	protected void openEditor(Node node, Node column2Value, boolean column2Index) {
		// This list is passed in so the detail view's Back can navigate straight back to it.
		if (model != null) {
			TagDetailView mv = new TagDetailView(model, node, this);
			mv.model.navigateTo(mv, 1);
		} else {
			ContainerWidget tab = new TagDetailView(null, node, this);
			showInDialog(tab, 1);
		}
	}

	@Override
	protected int getSelectionMode() {
		return 1;
	}


}
