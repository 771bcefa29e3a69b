/*
 * Single-range formatter with divisor 100 and an empty name, whose range is displayed as CPU.
 */
package unnamed;

public class CpuUnit extends UnitFormatter {

	public static final CpuUnit INSTANCE = new CpuUnit();

	public CpuUnit() {
		super(MAX, 100, "");
		firstRange().altName = "CPU";
	}
}
