package unnamed;

class MaximizeAction implements Action {
	
	final EffectWidget cell;
	final ExpandableCells owner;
	
	MaximizeAction(ExpandableCells cells, EffectWidget widget) {
		owner = cells;
		cell = widget;
	}
	
	@Override
	public void actionPerformed(SelectionEvent event) {
	    // Toggles between grid and maximized mode; the cell argument is used only when entering
	    // maximized mode.
	    if (owner.selectedCell != null) {
	    	owner.selectCell(null);
	    } else {
	    	owner.selectCell(this.cell);
	    }
	    owner.refreshFocus();
	}
}
