/*
 * Base for tools that show draggable handles around the first selected node. The geometry comes
 * from the angles of the node's visible children around its anchor; handles sit on a circle around
 * that anchor and are drawn by an overlay widget that is added on attach and removed on detach.
 * Each draw and each selection refresh recomputes the handle bounds, so handles follow pans and
 * zooms.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.List;

public abstract class HandleTool extends AbstractTool{
	protected final static int ARC_RADIUS = 100;
	protected final static GLColor HANDLE_COLOR = GLColor.WHITE;
	protected final static int HANDLE_SIZE = 14;
	protected final static int LINE_WIDTH = 3;
	
	public List<Handle> handles = new ArrayList<Handle>();
	protected Handle activeHandle;
	protected Widget drawable = new HandleDrawable(this);
	
	/**
	 * Children without a widget in the view are skipped; each remaining child adds its widget and
	 * the angle from reverseAngle between the centre and its anchor.
	 */
	protected BeamLayout buildGeometry(){
		Point center = getCenter();
		List<BeamStruct> childAngles = new ArrayList<BeamStruct>();
		for(Node child : getTargetNode().getVisibleChildren()){
			LinkDecorator widget = view.getWidget(child);
			if(widget == null)
				continue;
			
			Point anchor = widget.getAnchorPoint(view, false);
			childAngles.add(new BeamStruct(widget, GeometryUtil.reverseAngle(center, anchor)));
		}
		return new BeamLayout(childAngles);
	}
	
	protected Point getCenter(){
		return view.getWidget(getTargetNode()).getAnchorPoint(view, false);
	}
	
	/**
	 * Starts at radius to the right of the centre and rotates about it: a centre of (10,20) and a
	 * radius of 50 give (60,20) before rotation.
	 */
	protected Point pointAtAngle(float angle, int radius){
		Point center = getCenter();
		Point p = new Point(center.x + radius, center.y);
		GeometryUtil.rotatePointAround(center, p, angle);
		return p;
	}
	
	protected Node getTargetNode(){
		// The first element of the selection; an empty selection throws from next().
		return (Node)selection.getSelection().iterator().next();
	}
	
	protected Handle findHandleAt(TouchEvent qa){
		// Handles are tested in list order, so where bounds overlap the earlier handle wins.
		for(Handle handle : handles){
			if(handle.contains(qa.getPoint())){
				return handle;
			}
		}
		return null;
	}
	
	protected void draw(GLPainter gc){
		updateHandles();
		for(Handle h : handles){
			h.draw(gc);
		}
	}
	
    protected void updateHandles(){
        for(Handle h : handles){
            h.setPosition(h.position);
        }
    }
    
    
    
    @Override
	public void refreshSelection() {
    	super.refreshSelection();
		updateHandles();
	}

	public HandleTool() {
		super();
	}

	@Override
    public void attach(MapScene nc) {
        super.attach(nc);
        view.addOverlayWidget(drawable);
    }

    @Override
    public void detach() {
       super.detach();
       view.removeOverlayWidget(drawable);
    }
}
