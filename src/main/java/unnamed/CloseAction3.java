package unnamed;

class CloseAction3 implements ActionListener2 {
	
	final Widget cell;
	final ExpandableCells owner;
	
	CloseAction3(ExpandableCells group, Widget cell2) {
		owner = group;
		cell = cell2;
	}
	
	@Override
	public void actionPerformed(ActionEvent2 event) {
		// The last remaining cell can't be closed.
		if (owner.getChildren2().size() == 1) {
			return;
		}
		if (owner.selectedCell == this.cell) {
			// Chooses a replacement before removal so another cell stays maximized: the first
			// child, or the second one when the closed cell is first.
			Widget replacement = null;
			if (owner.getChildren2().get(0) == owner.selectedCell) {
				replacement = owner.getChildren2().get(1);
			}
			else {
				replacement = owner.getChildren2().get(0);
			}
			owner.removeChild(cell);
			owner.selectCell(replacement);
		}
		else {
			owner.removeChild(cell);
			owner.focusedCell = owner.getChildren2().get(0);
			owner.markNeedsLayout();
		}

		if (owner.listener != null) {
			// Notified after removal, with the removed widget.
			owner.listener.onCellToggled(cell);
		}
		owner.refreshFocus();
	}
}
