/*
 * Treats the beams as points on a circle and finds the largest angular gap between neighbours.
 * Everything outside that gap is the occupied arc, running from the beam after the gap (arcStart)
 * to the beam before it (arcEnd, raised by 2π when it would wrap). The constructor and addBeam
 * both run recalculate, which also derives the average of the remaining gaps and the minimum,
 * maximum and mean weights.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

import java.util.Collections;
import java.util.List;

public class BeamLayout {
	public List<BeamStruct> beams;
	public float arcStart;
	public float arcEnd;
	public float arcSpan;
	public float maxGap;
	public float averageGap;
	public int averageWeight;
	public int minWeight;
	public int maxWeight;
	public BeamStruct gapStartBeam;
	public BeamStruct gapEndBeam;
	public Point center;

	public BeamLayout(List<BeamStruct> beams) {
		super();
		this.beams = beams;
		recalculate();
	}

	/**
	 * arcEnd already carries any 2π lift, so arcStart 5.5 and arcEnd 6.8 give 6.15 before
	 * normalising; the opposite angle below therefore points into the middle of the largest gap.
	 */
	public float getMidAngle() {
		return GeometryUtil.normalizeAngle(arcStart + (arcEnd - arcStart) / 2);
	}

	public float getOppositeAngle() {
		return GeometryUtil.normalizeAngle((float) Math.PI + arcStart + (arcEnd - arcStart) / 2);
	}

	/**
	 * Needs a non-empty, mutable list. Example: angles 0, 1, 2 give gaps 1, 1 and 2π−2 ≈ 4.28. The
	 * wrap gap is the largest, so arcStart is 0, arcEnd 2, arcSpan 2, and averageGap is (1+1)/2 =
	 * 1.
	 */
	private void recalculate() {
		Collections.sort(beams);
		maxGap = 0;
		for (int i = 0; i < beams.size() - 1; ++i)
			considerGap(beams.get(i), beams.get(i + 1));
		considerGap(beams.get(beams.size() - 1), beams.get(0));

		float totalGaps = 0;
		for (int i = 0; i < beams.size() - 1; ++i) {
			BeamStruct b1 = beams.get(i);
			BeamStruct b2 = beams.get(i + 1);
			// The identity test leaves only the largest gap out of the average; on ties, the first
			// largest gap found wins because considerGap compares strictly.
			if (b1 != gapStartBeam || b2 != gapEndBeam)
				totalGaps += (b2.angle - b1.angle);
		}
		BeamStruct b1 = beams.get(beams.size() - 1);
		BeamStruct b2 = beams.get(0);
		if (b1 != gapStartBeam || b2 != gapEndBeam)
			totalGaps += gapBetween(b1, b2);

		averageGap = totalGaps / (beams.size() - 1);

		minWeight = 1000000000;
		maxWeight = 0;
		int weightSum = 0;
		for (BeamStruct b : beams) {
			minWeight = Math.min(minWeight, b.weight);
			maxWeight = Math.max(maxWeight, b.weight);
			weightSum += b.weight;
		}
		averageWeight = (int) (weightSum / (float) beams.size());
	}

	private float gapBetween(BeamStruct b1, BeamStruct b2) {
		if (b1.angle > b2.angle)
			return b2.angle + (float) (2 * Math.PI) - b1.angle;
		return b2.angle - b1.angle;
	}

	private void considerGap(BeamStruct b1, BeamStruct b2) {
		float angle1 = b1.angle;
		float angle2 = b2.angle;
		if (angle1 > angle2)
			angle2 += (float) (2 * Math.PI);
		float newGapSize = angle2 - angle1;

		if (newGapSize > maxGap) {
			maxGap = newGapSize;
			arcSpan = (float) (2 * Math.PI) - maxGap;
			gapStartBeam = b1;
			gapEndBeam = b2;
			this.arcStart = b2.angle;
			arcEnd = b1.angle;
			if (arcStart > arcEnd)
				arcEnd += (float) (2 * Math.PI);
		}
	}

	/**
	 * Places the new beam just outside the arc on the chosen side, offset by the average gap but
	 * by no more than half the largest gap. In the example above, clockwise gives 2+1 = 3.
	 */
	public BeamStruct addBeam(boolean clockwise) {
		BeamStruct outBeam = new BeamStruct();
		float minHalfGap = averageGap;
		if (minHalfGap >= maxGap / 2)
			minHalfGap = maxGap / 2;
		outBeam.angle = GeometryUtil.normalizeAngle(clockwise ? arcEnd + minHalfGap : arcStart - minHalfGap);
		beams.add(outBeam);
		recalculate();
		return outBeam;
	}
}
