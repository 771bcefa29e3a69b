/*
 * Base for a map decoration that takes part in label layout. Subclasses supply geometry, drawing
 * and lifecycle. The shared fields hold the host scene, the layer and the layout state that
 * LabelManager writes and reads: edge coordinates taken from getBounds, the placed flag and the
 * priority compared on overlap.
 */
package unnamed;

import com.alvavia.lib.glwidgets.EarthPoint;
import com.alvavia.lib.glwidgets.Point;

public abstract class LinkDecorator{

	public static final int PRIORITY_NONE = 0;
	public static final int PRIORITY_NORMAL = 1000;
	public static final int PRIORITY_HIGH = 2000;
	
	protected MapScene host;
	
	protected SelectionModel layer;
    
	/**
	 * Only visible labels take part in the label layout
	 */
	public boolean visible;
	
	public boolean placed=false;//Placed, or hidden by an overlapping label
	
	public int top;
	public int bottom;
	public int left;
	public int right;
	
	public long priority;
	
	/**
	 * Edges are inclusive, so rectangles that only touch (one's right equals the other's left)
	 * count as overlapping.
	 */
	public boolean overlaps(LinkDecorator real){
		return real.left <= right && real.right >=left && real.top <= bottom && real.bottom >= top;
	}

    public abstract boolean isVisibleNow();

    public abstract Rect getBounds(GLPainter g);
	
	public abstract Object getData();

	public abstract boolean isDraggable();

	public abstract LinkDecorator getAnchor();
	
	public abstract Rect getScreenBounds(MapScene host);

	public abstract boolean contains(Point pt);

	/**
	 * Point as screen coordinate
	 * 
	 * @param host
	 * @param anchor
	 * @return the point, or null when there is none
	 */
	public abstract Point getPoint(MapScene host, boolean anchor);
	
	public abstract Point getAnchorPoint(MapScene host, boolean anchor);

	public abstract EarthPoint getEarthPoint(MapScene host, boolean anchor);

	public abstract void drawWith(GLPainter g, MapScene host);

	public abstract void renderWith(GLPainter g, MapScene host);

	public abstract void attach(MapScene host);

	public abstract void dispose();

	public abstract boolean isEnabled();
	
	public boolean isStatic() {
		return false;
	}
	
	public void draw(GLPainter g) {
	}

	public void update(GLPainter g) {
	}


	/**
	 * Takes the same truncated value as interpolate and divides it by dst: dst=100, src=20 and
	 * zoomFactor 0.5 give 60/100 = 0.6. A dst of 0 divides a float by zero and yields infinity or
	 * NaN rather than throwing.
	 */
	public float interpolateFraction(int dst, int src){
		return (float)(src + (int)((dst-src)*host.zoomFactor))/dst;//int->float
	}

	/**
	 * Moves from src toward dst by host.zoomFactor, truncating the step toward zero; host must be
	 * set first.
	 */
	public int interpolate(int dst, int src){
		return src + ((int)((dst-src)*host.zoomFactor));//float->int
	}
	
	public MapScene getHost() {
		return host;
	}
	public void setHost(MapScene host) {
		this.host = host;
	}

	public SelectionModel getLayer() {
		return layer;
	}

	public void setLayer(SelectionModel layer) {
		this.layer = layer;
	}
	
	public static void logDebug(String msg){
		Loggers.LIBRARY_LOG.debug(msg);
	}	

	
}
