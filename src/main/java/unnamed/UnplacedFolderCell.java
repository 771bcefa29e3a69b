/*
 * Map cell for the unplaced-devices folder: it uses the folder's name and a folder icon that
 * switches to a selected variant, and it has no label colour.
 */
package unnamed;

import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.nodes.UnplacedDevicesFolder;

public class UnplacedFolderCell extends AbstractNodeRenderer {
	
	private static final String FOLDER_ICON = "artwork/ubntnew_unplaced_devs_folder_large2.png";
	
	private UnplacedDevicesFolder folder;
	
	public UnplacedFolderCell(UnplacedDevicesFolder folder) {
		this.folder = folder;
	}
	
	@Override
	public boolean isSelected() {
		return SelectionState.isSelected(folder);
	}

	@Override
	public String getDisplayName() {
		return folder.getNodeName();
	}
	
	@Override
	public int[] getLabelColor() {
		return null;
	}

	@Override
	public String getLabelText() {
		Object item = getItem();
		// Every dot is replaced and the path has one, so the selected icon becomes
		// "artwork/ubntnew_unplaced_devs_folder_large2_selected.png".
		return SelectionState.isSelected(item) ? FOLDER_ICON.replace(".", "_selected.") : FOLDER_ICON;
	}

	@Override
	public void drawSelection(GLPainter painter) {}
	
	@Override
	public int getLabelHeight() { return 30; }

	@Override
	public PlaceableNode getPlaceableNode() {
		return folder;
	}
	
	@Override
	public Object getItem() {
		return folder;
	}

}
