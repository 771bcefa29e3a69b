/*
 * Runs when the on-map relocation placemark is confirmed. It moves the parent action's nodes to
 * the stored point and then removes the placemark from the map view.
 */
package unnamed;

import com.alvavia.lib.glwidgets.EarthPoint;

class RelocateConfirmAction implements ActionListener {
	final EarthPoint point;
	final RelocateDialog event;
	final MapView panel;
	final Placemark dialog;
	final RelocateNodesAction parent;

	RelocateConfirmAction(RelocateNodesAction parent, EarthPoint point, RelocateDialog event, MapView panel, Placemark dialog) {
		this.parent = parent;
		this.point = point;
		this.event = event;
		this.panel = panel;
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		// The field named event holds the RelocateDialog. Its sub-branch flag is read at click
		// time, not when the placemark was made.
		parent.editor.relocateNodes(parent.nodes, point, event.isIncludeSubBranches());
		// The field named dialog holds the Placemark that was added to the map view.
		panel.removeChild(dialog);
	}
}
