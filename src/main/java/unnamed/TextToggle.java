/*
 * Text button that fires its action when a touch is released inside its bounds. A press arms it,
 * and moves re-arm or disarm it by hit-testing the touch; a release fires at most once. Hover
 * brightens the text, and the armed state shifts it by one pixel.
 */
package unnamed;

public class TextToggle extends ControlWidget {

	private GLColor normalColor = new GLColor(0.8f, 0.8f, 0.8f, 1);
	private GLColor activeColor = new GLColor(1, 1, 1, 1);
	
	private String text;
	private boolean checked;
	private boolean pressed;
	private boolean focused;
	
	public TextToggle(String text) {
		this.text = text;
	}
	
	public TextToggle(String text, ActionListener action) {
		this.text = text;
		this.addActionListener(action);
	}
	
	@Override
	public Size measure(Size available, GLPainter graphics2d) {
		// Sized to the text's measured label.
		return graphics2d.measureLabel(text);
	}
	
	@Override
	protected boolean handleEvent(Event e) {
		switch (e.type) {
	    case Event.MOUSE_DOWN: // touch pressed
	        TouchEvent touchEvent2 = (TouchEvent)e;
	
	        checked = true;
	        pressed = true;
	        attach();
	        invalidateView();
	        break;
	    case Event.MOUSE_MOVE: // touch moved
	        TouchEvent touchEvent3 = (TouchEvent)e;
	        if (pressed) {
	            boolean _checked = checked;
	            // Repaints only when the touch crosses the edge of the bounds.
	            checked = bounds.contains(touchEvent3.getPoint());
	            if (_checked != checked) {
	                invalidateView();
	            }
	        }
	        break;
	    case Event.MOUSE_UP: // touch released
	    	TouchEvent touchEvent4 = (TouchEvent)e;
	    	if (pressed) {
	    		pressed = false;
	    	   	this.release();
	    	}
	    	// A release outside the bounds fires nothing, because the last move cleared checked.
	    	if (checked) {
	    		checked = false;
	    		fireAction(new ActionEvent(this));
	    	}
	    	invalidateView();
	    	break;
		case Event.MOUSE_ENTER: // hover entered
			this.setCursorType(1);
			this.focused = true;
			invalidateView();
			break;
		case Event.MOUSE_EXIT: // hover exited
			focused = false;
			this.setCursorType(0);
			invalidateView();
			break;
		}
		// Every event is reported as handled.
		return true;
	}

	@Override
	public void draw(GLPainter gfx) {
		gfx.setColor(focused ? activeColor : normalColor);
		// Armed text shifts one pixel right and down so it looks pressed.
		int offset = checked ? 1 : 0;
		gfx.drawLabel(text, bounds.x + offset, bounds.y + offset);
	}
	
	public String getText() {
		return text;
	}
	
	public void setText(String text) {
		this.text = text;
	}
}
