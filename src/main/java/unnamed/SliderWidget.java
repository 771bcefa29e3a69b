/*
 * Horizontal slider whose value runs from 0 to 1. layout centres the track vertically and places
 * the pin at bounds.x plus value times the travel, which is the width left after the pin image.
 * draw then paints the track, the paintOverlay hook and the pin image for the hover and drag
 * state. handleEvent jumps the value to a press off the pin, drags it by the pointer's horizontal
 * distance, and fires an action event on each change.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

/** 
 * 
 * This widget is a horizontal slider
 * 
 */
public class SliderWidget extends ControlWidget {
    
	protected String trackImage = "artwork/ubntnew_slider_thin_dark_9.png";
	protected String pinImage = "artwork/ubntnew_horizontal_slider_pin_blue_up.png";
	protected String pinOverImage = "artwork/ubntnew_horizontal_slider_pin_blue_over.png";
	protected String pinDownImage = "artwork/ubntnew_horizontal_slider_pin_blue_down.png";
	
	/**
	 * Pin width used for hit testing and pixel-to-value scaling.
	 */
	protected int thumbWidth = 14;
	
	protected float value;

    protected Rect trackBounds, thumbBounds;
    protected int thumbTravel, thumbX;
    protected boolean hovered, dragging;
    protected Point dragStartPoint;
    protected float dragStartValue;
    
    @Override
    public Size measure(Size parent, GLPainter renderer) {
    	Size tsz = ImageCache.getSize(trackImage);
		Size psz = ImageCache.getSize(pinImage);
		// Width is fixed at 650 px; height is the taller of the track and pin images.
		return new Size(650, Math.max(tsz.height, psz.height));
	}
    
    @Override
    public void layout(GLPainter renderer) {
    	needsLayout = false;
    	
    	SkinImage sk = RectMath.findPatch(trackImage);
    	
		Size tsz = ImageCache.getSize(trackImage);
    	trackBounds = new Rect(bounds.x, bounds.getOffsetY(tsz.height), bounds.width, tsz.height);    
    	thumbBounds = sk.inset(trackBounds);
		Size psz = ImageCache.getSize(pinImage);
		thumbTravel = bounds.width - psz.width;
    	// Example: width 650 and a 14 px pin give 636 px travel, so value 0.5 puts the pin 318 px
    	// from the left edge.
    	thumbX = bounds.x + (int)(thumbTravel * value);
    }

    @Override
    public void draw(GLPainter renderer) {
        if(needsLayout)
        	layout(renderer);
        
        renderer.setColor(GLColor.WHITE);    
        renderer.drawNinePatch(trackImage, trackBounds);
        
        paintOverlay(renderer);
        
		Size psz = ImageCache.getSize(pinImage);
    	renderer.setColor(GLColor.WHITE);    
    	// The pressed-pin image shows only while the pin is also hovered; a drag without hover
    	// shows the plain pin.
    	renderer.drawLabel(hovered ? (dragging ? pinDownImage : pinOverImage) : pinImage, 
        		thumbX, bounds.getOffsetY(psz.height));                   
    }
    
    protected void paintOverlay(GLPainter renderer) {
	}
    
    protected void setHovered(boolean hovered) {
    	// An unchanged state returns early, so repeated moves do not reset the cursor or redraw.
    	if(this.hovered == hovered) {
    		return;
    	}
    	
    	this.hovered = hovered; 
    	setCursorType(hovered ? 1 : 0);
    	this.invalidateView();
    }

	protected boolean isPointOnThumb(Point p) {
    	return p.x >= thumbX &&
    		   p.x <= thumbX + thumbWidth &&
    		   p.y >= bounds.y && 
    		   p.y <= bounds.getBottom();        				
    }
	
	protected float pixelToValue(int pixels) {
		// Centres the pin on the pointer: with bounds.x 0, width 650 and a 14 px pin, x = 325
		// gives (325 - 7) / 636 = 0.5, then the result is clamped to 0..1.
		float scale = (1.0f / (bounds.width - thumbWidth));
		float newValue = (pixels - (thumbWidth / 2) - bounds.x) * scale;
		if(newValue < 0) 
			newValue = 0;
		else if(newValue > 1)
			newValue = 1;
		return newValue;
		
	}

	@Override
	protected boolean handleEvent(Event event) {				
		switch(event.type) {
		case 29: // hover over
			TouchEvent hoverEvent = (TouchEvent)event;
			// Only a hover event with interval 200 highlights the pin; other intervals are
			// ignored.
			if(hoverEvent.hoverInterval == 200) {
				setHovered(true);
			}
			break;
		case 28: // hover out
			setHovered(false);
			break;
		case 21: // mouse move
			TouchEvent mouseEvent = (TouchEvent)event;
			Point p = mouseEvent.getPoint();
			if(dragging) {
				// The value moves by the pointer distance from the press, so the grab point on the
				// pin stays put; the result is clamped to 0..1.
				int diff = p.x - dragStartPoint.x;							
    			float scale = (1.0f / (bounds.width - thumbWidth));    			    			
    			value = dragStartValue + (scale * diff);
    			if(value < 0)    				
    				value = 0;
    			else if(value >= 1) 
    				value = 1;
    			markNeedsLayout();
    			fireAction(new ActionEvent(this));
				invalidateView();
				break;
			}
        				
    		if(isPointOnThumb(mouseEvent.getPoint())) {
    			setHovered(true);
    		}
			break;
		case 20: // mouse down
			TouchEvent md = (TouchEvent)event;
			p = md.getPoint();
			// if point is not on top of slider - immediatly jump to the target
			// otherwise (if on slider) let mouse_move handle it
			if(!isPointOnThumb(p)) {
				setValue(pixelToValue(p.x));
				fireAction(new ActionEvent(this));
				invalidateView();
			}
			// dragStartValue is read after any jump, so a drag continues from the new value;
			// attach and vsync are undone on release.
			dragging = true;
			dragStartPoint = p;
			dragStartValue = value;				
			attach();
			setVsync(true);						
			break;		
		case 22: // mouse up
			if(dragging) {		
				dragging = false;
				release();
				setVsync(false);
			}						
			break;
		}	
		return true;
	}
	
	protected int valueToPixel(float value) {
		return bounds.x + (int)((bounds.width - thumbWidth) * value);		
	}
	
	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		// Neither clamps nor fires an action event; only a relayout is requested.
		this.value = value;
		markNeedsLayout();		
	}	
}
