/*
 * Draws one line of text split into runs that alternate between two styles. segmentEnds holds the
 * character offsets where the style switches, and -1 marks the end of that list. After reset,
 * appendSegment builds the text and the offsets piece by piece, and terminate writes the -1 marker
 * after the last offset.
 */
package unnamed;

public class MarkupLabel extends SimpleLabel
{
	private int[] segmentEnds;
	private boolean styleFlag;
	int segmentCount = 0;
	
	public MarkupLabel(String text, int[] segmentEnds)
	{
		this.text = text;
		this.segmentEnds = segmentEnds;
	}

	public void reset()
	{
		segmentEnds = new int[20];
		text = "";
		styleFlag = false;
		segmentCount = 0;
	}
	
	@Override
	public Size measure(Size sizeConstraint, GLPainter g)
	{
		g.setFontIndex(fontSize);
		return g.measureSegments(text, segmentEnds);
	}

	public void appendSegment(String text, boolean style)
	{
		// An offset is recorded only when the style flips, so consecutive pieces in the same style
		// form one run; e.g. appending "a" plain and then "bc" styled records offset 1.
		if (styleFlag != style)
			segmentEnds[segmentCount++] = this.text.length();
		this.text += text;
		styleFlag = style;
	}

	public void terminate()
	{
		segmentEnds[segmentCount] = -1;
	}
	
	@Override
	public void draw(GLPainter g)
	{
		if (needsLayout)
			layout(g);
		g.setFontIndex(fontSize);
		g.setColor(color);
		g.drawSegments(text, bounds.x, bounds.y + (bounds.height - g.getFontHeight()) / 2, segmentEnds);
	}

	public int[] getSegmentEnds() {
		return segmentEnds;
	}

	public void setSegmentEnds(int[] segmentEnds) {
		this.segmentEnds = segmentEnds;
	}
}
