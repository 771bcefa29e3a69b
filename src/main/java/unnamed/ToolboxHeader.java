/*
 * Container whose last child is the body and whose other children are tools placed in a header bar
 * drawn from a nine-patch image. layout stacks enabled tools right to left inside the header's
 * inset title area and gives the body the space below the header; with showHeader off, the body
 * takes the whole bounds. draw paints the header image and title, centred or indented, before the
 * children.
 */
package unnamed;

import java.util.Iterator;

public class ToolboxHeader extends ContainerWidget {
	public static final int ROW_GAP = 2;
	public static final int HEADER_HEIGHT = 22;

	protected int textInset = 8;
	protected int itemGap = 2;
	protected String headerImage = "artwork/header_w_tools_box_9.png";
	protected GLColor headerBackground = GLColor.WHITE;

	protected int headerHeight;
	protected Rect titleBounds;
	protected String title;
	protected boolean centered;
	protected int lineWidth = 2;
	protected boolean showHeader = true;

	public ToolboxHeader(String title) {
		this.title = title;
	}

	public ToolboxHeader() {
		this.title = "";
	}

	/**
	 * The single child becomes the body, with no tools.
	 */
	public void setSingleItem(Widget widget) {
		children.clear();
		children.add(widget);
	}

	@Override
	public void layout(GLPainter painter) {
		needsLayout = false;
		if (!showHeader) {
			// fill complete space
			if (children.size() != 0) {
				Widget child = children.get(children.size() - 1);
				child.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
				child.layout(painter);		
			}
			return;
		}
		SkinImage sk = RectMath.findPatch(headerImage);

		headerHeight = sk.size.height + 3;

		titleBounds = new Rect(bounds.x, bounds.y, bounds.width, headerHeight).inset(sk.margin);

		// Example: a title right edge of 300 starts at 298; tools 20 and 16 px wide with itemGap 2
		// land at 278 and 260.
		int currentX = titleBounds.getRight() - 2;
		for (int i = children.size() - 2; i >= 0; i--) {
			Widget child = children.get(i);
			if (!child.enabled) {
				continue;
			}

			// The gap is skipped only for index size-2, even when that child is disabled and
			// skipped.
			if (i != children.size() - 2) {
				// not first
				currentX -= itemGap;
			}
			Size sz = child.measure(null, painter);
			// Each tool is centred vertically in the title area at its measured size.
			child.setBounds(currentX - sz.width, titleBounds
					.getOffsetY(sz.height), sz.width, sz.height);
			child.layout(painter);
			currentX -= sz.width;
		}


		if (children.size() != 0) {
			// last is body
			Widget child = children.get(children.size() - 1);
			child.setBounds(bounds.x, bounds.y + headerHeight, bounds.width, bounds.height
					- headerHeight);
			child.layout(painter);
		}
	}

	@Override
	public void draw(GLPainter painter) {
		if (showHeader) {
			painter.setFontIndex(lineWidth);

			painter.setColor(GLColor.WHITE);
			painter.drawLabelBox(headerImage, bounds.x, bounds.y, bounds.width, headerHeight);

			painter.setColor(headerBackground);
			if (centered) {
				Size sz = painter.measureTextBox(title);
				painter
						.drawTextCenteredY(title, titleBounds.x
								+ (titleBounds.width - sz.width) / 2, titleBounds.y, titleBounds.height);
			} else {
				painter.drawTextCenteredY(title, titleBounds.x + textInset, titleBounds.y, titleBounds.height);
			}
			
			super.draw(painter);
		}else {
			if (!enabled)
				return; 

			if (needsLayout) {
				// forced layout
				layout(painter);
			}

			for (Iterator<Widget> iterator = children.iterator(); iterator.hasNext();) {
				Widget child = iterator.next();
				// With the header hidden, the focused child and ButtonStrip children are left out
				// of drawing.
				if( child.enabled && child != focusedWidget && !(child instanceof ButtonStrip))
					child.draw(painter);				
			}
		}
	}

	public String getHeaderImage() {
		return headerImage;
	}

	public void setHeaderImage(String headerImage) {
		this.headerImage = headerImage;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getItemGap() {
		return itemGap;
	}

	public void setItemGap(int itemGap) {
		this.itemGap = itemGap;
	}

	public boolean isCentered() {
		return centered;
	}

	public void setCentered(boolean centered) {
		this.centered = centered;
	}

	public int getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}

	public void setHeaderBackground(GLColor headerBackground) {
		this.headerBackground = headerBackground;
	}

	public void setShowHeader(boolean showHeader) {
		this.showHeader = showHeader;
	}
	
}
