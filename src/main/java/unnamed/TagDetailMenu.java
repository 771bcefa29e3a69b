/*
 * The button bar of the tag detail view. Back returns to the tag list, and Restore Configurations
 * is enabled only when the shown tag has at least one item.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Tag;

class TagDetailMenu extends TagPanel {
	final TagDetailView owner;

	TagDetailMenu(TagDetailView tagDetailView) {
		super();
		owner = tagDetailView;
	}

	@Override
	public void layoutButtons(ButtonBar buttonBar) {

		buttonBar.addButton("Back", new BackAction(this));
		buttonBar.addButton("Restore Configurations", new RestoreConfigurationsAction(this));
		Tag parent = owner.tag;
		boolean instances = parent != null && parent.getItems() != null && parent.getItems().size() > 0;
		// This relies on Restore Configurations being the button added last.
		buttonBar.getLastButton().setDisabled(!instances);
	}
}
