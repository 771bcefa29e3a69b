/*
 * Angle-ordered item carrying an arbitrary payload and an integer weight. compareTo casts its
 * argument to BeamStruct and orders by ascending angle, so sorting a list of these sorts it by
 * angle.
 */
package unnamed;

public class BeamStruct implements Comparable {
	public Object data;
	public float angle;
	public int weight;

	public BeamStruct() {
	}

	public BeamStruct(float angle) {
		this.angle = angle;
	}

	public BeamStruct(Object data, float angle) {
		this.data = data;
		this.angle = angle;
	}

	public int compareAngle(BeamStruct beam) {
		if (angle < beam.angle)
			return -1;
		return (angle == beam.angle) ? 0 : 1;
	}

	@Override
	public String toString() {
		return "BeamStruct [angle=" + GeometryUtil.toDegrees(angle) + "]";
	}

	@Override
	public int compareTo(Object o) {
		return compareAngle((BeamStruct) o);
	}
}
