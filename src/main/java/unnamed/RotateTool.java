/*
 * Rotates the children of the first selected node around its anchor with a single handle. The
 * handle starts on the circle at the opposite angle that the geometry reports. Dragging sets the
 * handle's angle and radius from the pointer, restores the snapshot and rotates by the difference
 * from the start angle. Release reports completion and the moved nodes.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

public class RotateTool extends HandleTool {
	protected Point center;
	protected float startAngle;
	protected Handle handle;
	protected LinkDecorator startItem;
	protected BeamLayout geometry;

	@Override
	public void attach(MapScene rh) {
		super.attach(rh);
		geometry = buildGeometry();
		startAngle = geometry.getOppositeAngle();
		startItem = rh.getWidget(getTargetNode());
		handle = new Handle(rh, pointAtAngle(startAngle, rh.scaleDown(ARC_RADIUS)), HANDLE_SIZE,
				startAngle, ARC_RADIUS);
		float anew = GeometryUtil.reverseAngle(handle.position, getCenter());
		log("orig " + startAngle + " new " + anew);
		// Holds the handle's starting position, the base that drag offsets are added to, not the
		// pivot.
		this.center = handle.position;
		handles.add(handle);
	}

	@Override
	public void draw(GLPainter gc) {
		super.draw(gc);
		Point center = view.toWorld(getCenter());
		gc.drawLine(center, handle.getScreenPosition());
		gc.drawPointSize(center, LINE_WIDTH);
		gc.drawPointSize(handle.getScreenPosition(), LINE_WIDTH);
	}

	@Override
	public void onPress(TouchEvent qa) {
		clearSelectionBounds();
		activeHandle = findHandleAt(qa);
		// A press off the handle ends the gesture at once, so the drag and release that follow are
		// ignored.
		if (activeHandle == null) {
			endInteraction();
			return;
		}
		captureSnapshot();
		view.invalidateView();
	}
	
	@Override
	public void refreshSelection() {
		super.refreshSelection();
	}

	@Override
	protected void updateHandles() {
		// Position is rebuilt from the angle and the radius scaled to the current zoom before the
		// bounds are refreshed.
		handle.position = pointAtAngle(handle.angle, view.scaleDown(handle.radius));
		super.updateHandles();
	}

	@Override
	public void onDrag(TouchEvent qa, Point pointDiff, Point pointDiffScene) {
		Point center = getCenter();
		// Because the offset is cumulative and the snapshot is restored first, the rotation is
		// absolute: a start of 1.0 and a new angle of 1.3 rotate the captured positions by 0.3
		// once.
		Point p = this.center.plus(pointDiffScene);
		float anew = GeometryUtil.reverseAngle(p, center);
		handle.angle = anew;
		// The radius is stored unscaled so updateHandles can rescale it at any zoom.
		handle.radius = view.scaleUp((int) GeometryUtil.distance(center,  p));
		updateHandles();
		log("orig " + startAngle + " new " + anew);
		restoreSnapshot();
		scaleSelection(anew - startAngle);
		view.refreshOthers();

		view.invalidateView();
	}

	@Override
	public void onRelease(TouchEvent qa) {
		if (listener != null) {
			listener.onToolFinished(this);
		}
		notifyChanged();
		view.invalidateView();
	}
}
