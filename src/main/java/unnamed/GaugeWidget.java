/*
 * Draws a horizontal gauge: a background image, then the left fillRatio share of a spectrum image
 * cropped to that width, then optional overlay text centred over the image width. measure caches
 * the size, taking the background image size and raising the height to fit the overlay text;
 * setOverlayText sets needsLayout so the next draw lays out and re-measures.
 */
package unnamed;

public class GaugeWidget extends ContainerWidget {
	protected String backgroundImage = "artwork/gauge_background.png";
	protected String spectrumImage = "artwork/signal_strength_spectrum.png";
	protected String overlayText;
	/**
	 * Passed to setFontIndex as the overlay font index, not used as a pixel width.
	 */
	protected int overlayWidth = 2;
	protected GLColor overlayColor = GLColor.BLACK;
	protected int overlayOffsetY = -2;
	/**
	 * Fill share: 0 draws no spectrum, 1 draws it whole, and values between crop it.
	 */
	protected float fillRatio = 0;	
	protected Size cachedSize;

	@Override
	public Size measure(Size parent, GLPainter painter) {
		// Returns the cached size unless no size exists yet or a layout is pending.
		if (cachedSize != null && !needsLayout)
			return cachedSize;

		Size gaugeSize = ImageCache.getSize(backgroundImage);
		cachedSize = new Size(gaugeSize.width, gaugeSize.height);

		if (overlayText != null) {
			Size textSize = painter.measureTextBox(overlayText);
			if (textSize.height > cachedSize.height)
				cachedSize.height = textSize.height;
		}
		return cachedSize;
	}

	@Override
	public void draw(GLPainter painter) {
		if (!enabled)
			return;
		if (needsLayout)
			layout(painter);

		painter.setColor(GLColor.WHITE);

		Size sz = ImageCache.getSize(backgroundImage);
		painter.drawLabel(backgroundImage, bounds.x, bounds.getOffsetY(sz.height));

		if (fillRatio == 1) {
			painter.drawLabel(spectrumImage, bounds.x, bounds.getOffsetY(sz.height));
		} else if (fillRatio > 0) {
			// Example: a 200 px wide background and fillRatio 0.35 give 70 px, so only the
			// leftmost 70 px of the spectrum are drawn, unscaled.
			int actualWidth = (int) (sz.width * fillRatio);
			painter.drawLabelRegion(spectrumImage, bounds.x, bounds.getOffsetY(sz.height), actualWidth, sz.height, 0, 0, actualWidth, sz.height);
		}

		if (overlayText != null) {
			painter.setColor(overlayColor);
			painter.setFontIndex(overlayWidth);
			Size szTxt = painter.measureTextBox(overlayText);
			// Copy of bounds narrowed to the image width, so the text centres over the gauge
			// rather than over the whole widget.
			Rect tb = new Rect(bounds);
			tb.width = sz.width;
			painter.drawText(overlayText, tb.getOffsetX(szTxt.width), tb.y + overlayOffsetY);
			painter.setColor(GLColor.WHITE);
		}
	}	

	@Override
	public void layout(GLPainter painter) {
		// Measures first so cachedSize is current before the inherited layout runs.
		if (cachedSize == null || needsLayout)
			measure(null, painter);
		super.layout(painter);
	}



	public void setOverlayText(String overlayText) {
		this.overlayText = overlayText;
		needsLayout = true;
	}

	public void setFillRatio(float newRatio) {
		// Only draw reads the ratio, so no layout is requested.
		this.fillRatio = newRatio;
	}

	public void useSpectrumImage() {
		spectrumImage = "artwork/airmax_spectrum.png";
	}

	public void useGaugeImage() {
		spectrumImage = "artwork/green_gauge.png";
	}


	public void setOverlayOffsetY(int overlayOffsetY) {
		this.overlayOffsetY = overlayOffsetY;
	}

	public void setOverlayColor(GLColor overlayColor) {
		this.overlayColor = overlayColor;
	}

	public void setOverlayWidth(int overlayWidth) {
		this.overlayWidth = overlayWidth;
	}

}
