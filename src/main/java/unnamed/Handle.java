/*
 * Square hit-and-draw target placed around a point, with its bounds kept in the space returned by
 * view.toWorld. Tools store an angle and radius on it, recompute its position, then call
 * setPosition to refresh the bounds.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

public class Handle {
	public Rect bounds;
	public Point position;
    public float angle;
    public int size;
    public int radius;
    public MapScene view;

	public Handle(){
	}

    public Handle(MapScene nc, Point point, int size, float angle, int radius){
        this.view = nc;
        this.size = size;
        this.angle=angle;
        this.radius = radius;
        setPosition(point);
    }

    /**
     * Returns the position converted by toWorld, the same space that the bounds and contains use.
     */
    public Point getScreenPosition() {
        return view.toWorld(position);
    }
    
    public void setPosition(Point pt){
        position = pt;
        Point w = view.toWorld(position);
        // Bounds are centred on the converted point: a size of 14 gives a half of 7 and a 14 by 14
        // square starting at (x-7, y-7).
        int hs = size/2;
        bounds = new Rect(w.x - hs, w.y - hs, size, size);
    }
    
    public boolean contains(Point pt){
       // The point must be in the bounds' space; a handle made with the no-arg constructor has
       // null bounds until setPosition runs.
       return bounds.contains(pt);
    }

    public void draw(GLPainter gc ){
        gc.setColor(HandleTool.HANDLE_COLOR);
        gc.strokeRect(bounds);
    }
}
