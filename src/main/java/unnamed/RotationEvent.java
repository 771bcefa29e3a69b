/*
 * Input event state holding a point plus a width and height, with the point also available as a
 * Point.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

public class RotationEvent extends InputEventState {

	public int pointX;
	public int pointY;
	public int width;
	public int height;

	public Point getPoint() {
		return new Point(pointX, pointY);
	}
}
