/*
 * Toggles between grid and maximized mode: a maximized cell goes back to the grid, otherwise this
 * cell is maximized.
 */
package unnamed;

class MaximizeAction implements ActionListener {
	
	final Widget cell;
	final ExpandableCells owner;
	
	MaximizeAction(ExpandableCells cells, Widget widget) {
		owner = cells;
		cell = widget;
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
	    if (owner.selectedCell != null) {
	    	owner.selectCell(null);
	    } else {
	    	owner.selectCell(this.cell);
	    }
	    owner.refreshFocus();
	}
}
