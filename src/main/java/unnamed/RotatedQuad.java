/*
 * Computes a quad's four corners from width, height and scale, then rotates them by the angle
 * GeometryUtil.angleOf finds for (ox, oy).
 */
package unnamed;

public class RotatedQuad {
	
	public float x1, y1;
	public float x2, y2;
	public float x3, y3;
	public float x4, y4;

	public void rotateCorners(float width, float height, float ox, float oy, float pinScale) {
		// Width 10, height 4 and pinScale 2 give (0,-8), (20,-8), (20,8), (0,8) before rotation.
		x1 = 0;
		y1 = -height * pinScale;
		x2 = width * pinScale;
		y2 = -height * pinScale;
		x3 = width * pinScale;
		y3 = height * pinScale;
		x4 = 0;
		y4 = height * pinScale;

		float angle = GeometryUtil.angleOf(ox, oy);

		// Each result is copied out of GeometryUtil's static fields before the next call
		// overwrites them.
		GeometryUtil.projectPolar(x1, y1, angle);
		x1 = GeometryUtil.rotatedX;
		y1 = GeometryUtil.rotatedY;

		GeometryUtil.projectPolar(x2, y2, angle);
		x2 = GeometryUtil.rotatedX;
		y2 = GeometryUtil.rotatedY;

		GeometryUtil.projectPolar(x3, y3, angle);
		x3 = GeometryUtil.rotatedX;
		y3 = GeometryUtil.rotatedY;

		GeometryUtil.projectPolar(x4, y4, angle);
		x4 = GeometryUtil.rotatedX;
		y4 = GeometryUtil.rotatedY;
	}
	
}
