/*
 * Handles the result of a relocate dialog for a fixed list of nodes.
 */
package unnamed;

import com.alvavia.lib.glwidgets.EarthPoint;

import java.util.List;

class RelocateNodesAction implements ActionListener {
	
	final List nodes;
	final LiveViewPanel editor;
	
	RelocateNodesAction(LiveViewPanel editor, List list) {
		this.editor = editor;
		nodes = list;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		RelocateDialog dialog = (RelocateDialog)e.source;
		NamedLocation loc = dialog.getLocation();
		EarthPoint ep = dialog.getTarget();
		// Both conditions are needed for the two-step path: the dialog must be confirmed and the
		// focused cell must be a map view. The map is centred on the target, and a placemark asks
		// for a final confirmation before relocating.
		if (dialog.isConfirmed() && editor.sceneManager.getFocusedCell() instanceof MapView) {
			// ask for confirmation on the map before relocating
			MapView mr = (MapView)editor.sceneManager.getFocusedCell();
			mr.setCenter(ep, true);
			// Existing children are disposed, so the placemark becomes the map's only child under
			// a point layout.
			mr.disposeChildren();
			mr.setLayout(new PointLayout());
			// When no named location was chosen, the label falls back to the raw coordinates.
			Placemark pm = new Placemark(loc != null ? loc.displayName : "GPS: lattitude = " + ep.lat + " : longitude = " + ep.lon 
							, "Relocate " + nodes.size() + " node(s) here", "Cancel");
			pm.setActionListener(new RelocateConfirmAction(this, ep, dialog, mr, pm));
			mr.addWithData(pm, ep);
			mr.markNeedsLayout();
		} else {
			// This branch is reached when the dialog was not confirmed or no map view is focused.
			// The nodes are relocated at once, with no placemark step.
			if (editor.sceneManager.getFocusedCell() instanceof MapView) {
				((MapView)editor.sceneManager.getFocusedCell()).setCenter(ep, true);
			}
			editor.relocateNodes(nodes, ep
			, dialog.isIncludeSubBranches());
		}
	}

}
