package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class BeamLayoutTest {

	// the beams DebugTestRunner's main lays out
	@Test
	void aNewBeamGoesOneAverageGapPastTheArc() {
		List<BeamStruct> beams = new ArrayList<>();
		for (float degrees : new float[] { 190, 170, 200, 172 })
			beams.add(new BeamStruct((float) Math.toRadians(degrees)));
		BeamLayout layout = new BeamLayout(beams);
		assertEquals(170, Math.toDegrees(layout.arcStart), 0.01);
		assertEquals(200, Math.toDegrees(layout.arcEnd), 0.01);
		assertEquals(10, Math.toDegrees(layout.averageGap), 0.01);

		assertEquals(210, Math.toDegrees(layout.addBeam(true).angle), 0.01);
		assertEquals(160, Math.toDegrees(layout.addBeam(false).angle), 0.01);
	}
}
