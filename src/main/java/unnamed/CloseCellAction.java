/*
 * Removes this cell from the group but refuses when it is the last one. If the closed cell was
 * maximized, selection passes to another cell; otherwise focus moves to the first child. The
 * listener is told afterwards.
 */
package unnamed;

class CloseCellAction implements ActionListener {
	
	final Widget cell;
	final ExpandableCells owner;
	
	CloseCellAction(ExpandableCells group, Widget cellToClose) {
		owner = group;
		cell = cellToClose;
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		if (owner.getChildWidgets().size() == 1) {
			return;
		}
		if (owner.selectedCell == this.cell) {
			Widget replacement = null;
			// Takes the first other child: the second child when the first is the one being
			// closed.
			if (owner.getChildWidgets().get(0) == owner.selectedCell) {
				replacement = owner.getChildWidgets().get(1);
			}
			else {
				replacement = owner.getChildWidgets().get(0);
			}
			owner.removeChild(cell);
			owner.selectCell(replacement);
		}
		else {
			owner.removeChild(cell);
			owner.focusedCell = owner.getChildWidgets().get(0);
			owner.markNeedsLayout();
		}

		if (owner.listener != null) {
			owner.listener.onCellToggled(cell);
		}
		owner.refreshFocus();
	}
}
