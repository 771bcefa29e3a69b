/*
 * Draws an accordion header reading title, the node's integer property, then suffix, each piece
 * starting where the previous one ended. The number uses font index 2 when zero and 3 otherwise,
 * and with highlightNonZero a non-zero value is drawn in highlightColor.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

public class NodePropertyCell extends AccordionPanel {
	
	protected static final GLColor highlightColor = new GLColor(0.8f, 0, 0f);
	
	private Node node;
	private String title;
	private String suffix;
	private String propertyName;
	private boolean highlightNonZero;
	private boolean compact;
	
	public NodePropertyCell(final Node node, final String title, final String suffix, final String propertyName, boolean highlightNonZero, boolean compact) {
		super("", new ColoredBox());
		setArrowVisible(false);
		this.node = node;
		this.title = title;
		this.suffix = suffix;
		this.propertyName = propertyName;
		this.highlightNonZero = highlightNonZero;
		this.compact = compact;
	}
	
	/**
	 * The suffix flag marks the number text, not the suffix string; title and suffix are both
	 * drawn with false.
	 */
	protected int drawText(final String v, int x, int y, boolean suffix, GLPainter p) {
		p.setColor(GLColor.BLACK);
		if (suffix) {
			p.setFontIndex(v.equals("0") ? 2 : 3);
			if (highlightNonZero && !v.equals("0")) {
				p.setColor(highlightColor);
				p.setFontIndex(3);
			}
		} else {
			p.setFontIndex(2);
		}

		p.drawTextCenteredY(v, x, y, HEADER_HEIGHT);
		x += p.measureText(v);
		return x;
	}

	@Override
	protected void drawTitle(int x, int y, int width, GLPainter p) {
		// The property must hold an Integer; null or another type throws when cast or unboxed.
		int v = (Integer)node.getProperty(propertyName);
		
		x = drawText(title, x, y, false, p);
		x = drawText(String.valueOf(v), x, y, true, p);
		x = drawText(suffix, x, y, false, p);
	}
}
