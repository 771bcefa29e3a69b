/*
 * Shows two handles on a circle around the first selected node, at the start and end of the arc
 * computed from its children, each turned by half a turn. A press picks a handle and takes a
 * position snapshot, and it ends the gesture when no handle is hit.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

public class SectorTool extends HandleTool{
	protected BeamLayout geometry;
	protected Handle startHandle;
	protected Handle endHandle;
	protected LinkDecorator startItem;
	
	@Override
	public void attach(MapScene rh) {
		super.attach(rh);
		
		this.geometry = buildGeometry();
		// Adding pi turns each arc end half a turn about the node before the handles are placed.
		geometry.arcStart = GeometryUtil.normalizeAngle(
				(float)Math.PI + geometry.arcStart);
		geometry.arcEnd = GeometryUtil.normalizeAngle(
				(float)Math.PI + geometry.arcEnd);
		
		startItem = rh.getWidget(getTargetNode());
		// Handles start at ARC_RADIUS scaled down for the current zoom, while each keeps the
		// unscaled radius for later rescaling.
		startHandle = new Handle(rh, pointAtAngle(geometry.arcStart, rh.scaleDown(ARC_RADIUS)), HANDLE_SIZE, geometry.arcStart, ARC_RADIUS);
		endHandle = new Handle(rh, pointAtAngle(geometry.arcEnd, rh.scaleDown(ARC_RADIUS)), HANDLE_SIZE, geometry.arcEnd, ARC_RADIUS);
		
		handles.add(startHandle);
		handles.add(endHandle);
	}
	
	@Override
	public void draw(GLPainter gc ){
		super.draw(gc);

		// Lines run from the node's anchor to each handle, in the same space as the handles'
		// bounds.
		Point center = view.toWorld(getCenter());
		gc.drawLine(center, startHandle.getScreenPosition());
		gc.drawLine(center, endHandle.getScreenPosition());

		gc.drawPointSize(center, LINE_WIDTH);
		gc.drawPointSize(startHandle.getScreenPosition(), LINE_WIDTH);
		gc.drawPointSize(endHandle.getScreenPosition(), LINE_WIDTH);
	}
	
	@Override
    protected void updateHandles(){
		// Positions are rebuilt from the stored angles at the current zoom before the base class
		// refreshes the bounds.
		startHandle.position = pointAtAngle(startHandle.angle, view.scaleDown(startHandle.radius));
		endHandle.position = pointAtAngle(endHandle.angle, view.scaleDown(startHandle.radius));
		super.updateHandles();
    }

	@Override
	public void onPress(TouchEvent qa) {		clearSelectionBounds();
		activeHandle = findHandleAt(qa);
		// Without a hit handle the gesture ends immediately.
		if(activeHandle==null){
			endInteraction();
			return;
		}
		captureSnapshot();
		view.invalidateView();
	}
	
	@Override
	public void onDrag(TouchEvent qe, Point pointDiff, Point pointDiffScene){
		log("dragging handle " + activeHandle);
	}

	@Override
	public void onRelease(TouchEvent qe) {
		
	}
}
