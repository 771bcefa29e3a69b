/*
 * A cell title label that sets cursor type 1 on hover enter and 0 on hover exit, and returns false
 * for every event.
 */
package unnamed;

class CellLabel extends SimpleLabel {
	
	final ExpandableCells owner;
	
	CellLabel(ExpandableCells cells, String text) {
		super(text);
		owner = cells;
	}
	
	@Override
	protected boolean handleEvent(Event e) {
		
		switch (e.type) {
		case 27: // hover entered
	    	this.setCursorType(1);
	    	break;
	    case 28: // hover exited
	    	this.setCursorType(0);
	    	break;
		}
		return false;
	}
}
