/*
 * Passes a copy of the editor's current selection to the application's location sync.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class SyncLocationAction implements ActionListener {
	
	final LiveViewPanel editor;
	
	SyncLocationAction(LiveViewPanel editor) {
		this.editor = editor;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// The selection set is copied into a list because syncLocation takes a List. The copy
		// keeps the set's iteration order.
		ArrayList<Object> sel = new ArrayList<Object>(editor.getSelection());
		App.getInstance().syncLocation((List) sel, false);
	}

}
