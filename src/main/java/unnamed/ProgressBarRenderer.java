/*
 * Paints an animated progress bar in layers with a GLPainter: a nine-patch background, diagonal
 * stripes that scroll with time, a gradient whose alpha pulses over animPeriod, a row of repeated
 * bar images whose count grows with the progress fraction, and optional text. setBounds must run
 * before paint, because every layer reads bounds and setBounds also derives innerBounds from the
 * background patch. Callers supply the animation time and the progress fraction, since the
 * renderer keeps no clock of its own. Every layer except text skips drawing when the bar is
 * narrower than MIN_SIZE.
 */
package unnamed;

public class ProgressBarRenderer {

    public static final int LARGE_SIZE = 50;

    public static final int SMALL_SIZE = 20;

    public static final int MEDIUM_SIZE = 100;

    public static final int XLARGE_SIZE = 250;

    public static final int GAP = 8;

    public static final int SECOND = 1000;

    public static final int TWO_SECONDS = SECOND * 2;

    public static final int FOUR_SECONDS = SECOND * 4;

    public static final int MIN_SIZE = 15;

    public static final int SMALL_GAP = 5;

    public static final int MIN_HEIGHT = 15;

    public static final GradientFill DEFAULT_BORDER = new GradientFill(GLColor.WHITE, GLColor.BLUE);

    public static final GradientFill PRESSED_BORDER = new GradientFill(GLColor.WHITE, GLColor.YELLOW);

    private Rect bounds;

    /**
     * drawStripes alternates between fillColor and borderColor.
     */
    private GLColor fillColor = GLColor.WHITE;

    private GLColor borderColor = GLColor.DARK_YELLOW;

    /**
     * Divides the time value to give the stripe scroll offset, so larger values move the stripes
     * more slowly.
     */
    private int animSpeed = 20;

    private int stripeWidth = 15;

    private String barImagePath = "artwork/single_bar_medium.png";

    private String backgroundImagePath = "artwork/ubntnew_light_grey_rounded_box_9.png";

    /**
     * The area inside the background patch's margins, computed by setBounds. Stripes, gradient and
     * bar images are clipped to it or sized by it.
     */
    private Rect innerBounds;

    private int segmentGap = 2;

    /**
     * One full rise and fall of the gradient alpha. It must be at least 2 so that its half is
     * nonzero in drawGradient's modulo.
     */
    private int animPeriod = 1000;

    private GLColor colorA = GLColor.fromRgb(0xEAB3B0);

    private GLColor colorB = GLColor.fromRgb(0xEAB3B0);

    private GLColor textColor = GLColor.BLACK;

    private float minAlpha = 0.5f;

    private float maxAlpha = 0.9f;

    private boolean centerText = true;

    private String text;

    private boolean drawStripes = true;

    private boolean drawBarImage = true;

    private boolean drawGradient = true;

    private boolean drawText = false;

    private GLColor textShadowColor = GLColor.WHITE;

    /**
     * drawText passes this to setFontIndex.
     */
    private int textOffset = 5;

    /**
     * Sets the stripe colors to yellow and black at alpha 0.2.
     */
    public void setDefaultColors() {
        final float alpha = 0.2f;
        fillColor = new GLColor(1.0f, 1.0f, 0.0f, alpha);
        borderColor = new GLColor(0, 0, 0, alpha);
    }

    /**
     * Sets the same yellow and black stripe colors with a caller-chosen alpha.
     */
    public void setAlpha(final float alpha) {
        fillColor = new GLColor(1.0f, 1.0f, 0.0f, alpha);
        borderColor = new GLColor(0, 0, 0, alpha);
    }

    /**
     * Layers are painted in this order, each over the last: border, stripes, gradient, bar images,
     * text.
     */
    public void paint(final GLPainter painter, final int time, final float progressPercentage) {
        drawBorder(painter);
        if (drawStripes) {
            drawStripes(painter, time);
        }
        if (drawGradient) {
            drawGradient(painter, time);
        }
        if (drawBarImage) {
            drawBarImage(painter, progressPercentage);
        }
        if (drawText) {
            drawText(painter);
        }
    }

    /*
     * Draw border/background
     */
    public void drawBorder(final GLPainter painter) {
        if (bounds.width < MIN_SIZE) {
            return;
        }

        if (backgroundImagePath != null) {
            // When Widget.globalEnabled is false, the patch is drawn with blending off; blending
            // is switched back on in either case.
            if (!Widget.globalEnabled) {
                painter.setBlendMode(false);
            }
            painter.setColor(GLColor.WHITE);
            painter.drawNinePatch(backgroundImagePath, bounds);
            painter.setBlendMode(true);
        }
    }

    public void drawText(final GLPainter painter) {
        if (text != null) {
            // Saves the current font index so it can be restored after drawing.
            final int prevFont = painter.getFontIndex();
            painter.setFontIndex(textOffset);
            painter.setColor(textColor);
            final Size size = painter.measureTextBox(text);
            // Centered example: bounds x 10, width 200 and text width 80 give posX 70. Otherwise
            // the text starts GAP pixels in from the left.
            final int posX = centerText ? (bounds.x + ((bounds.width - size.width) / 2)) : (bounds.x + GAP);
            final int posY = bounds.y + ((bounds.height - size.height) / 2);

            // Text too wide to fit: clip to the inner area and left-align it
            if ((size.width + (GAP * 2)) >= bounds.width) {
                // The clip is narrowed to the bounds inset by the patch margin and restored
                // afterwards, so overflowing text is cut off at the patch edge.
                final Rect oldClip = painter.getClipRect();
                final SkinImage element = RectMath.getInstance().getPatch(backgroundImagePath);
                painter.intersectClip(bounds.inset(element.margin));

                final int adjustedX = bounds.x + element.margin.left;
                painter.drawText(text, bounds.x + GAP, posY - 1);

                painter.restoreClip(oldClip);
            } else {
                painter.drawText(text, posX, posY - 1);
            }

            painter.setFontIndex(prevFont);
        }
    }

    /*
     * Draw Animated gradient over the bar
     */
    public void drawGradient(final GLPainter painter, final int time) {
        if (bounds.width < MIN_SIZE) {
            return;
        }

        // Alpha ramps up during the first half of each period and back down during the second
        final int halfPeriod = animPeriod / 2;
        // Example with animPeriod 1000: time 1250 gives scale 0.5 in the rising half, so alpha is
        // 0.5 + 0.4 × 0.5 = 0.7. Time 1750 gives the same scale in the falling half, so alpha is
        // 0.9 − 0.2 = 0.7.
        final float scale = (float) (time % halfPeriod) / (float) halfPeriod;
        final float alpha;
        if ((time % animPeriod) < halfPeriod) {
            alpha = minAlpha + ((maxAlpha - minAlpha) * scale);
        } else {
            alpha = maxAlpha + ((minAlpha - maxAlpha) * scale);
        }
        final GLColor topColor = new GLColor(colorA, alpha);
        final GLColor bottomColor = new GLColor(colorB, alpha);

        final int halfHeight = innerBounds.height / 2;

        painter.setBlendMode(false);
        // The two halves pass their colors in opposite order, mirroring the gradient around the
        // middle row. An odd height such as 21 splits into a top half of 10 rows and a bottom half
        // of 11.
        painter.fillGradientRect(new Rect(innerBounds.x, innerBounds.y, innerBounds.width, halfHeight), bottomColor, topColor);
        painter.fillGradientRect(new Rect(innerBounds.x, innerBounds.y + halfHeight, innerBounds.width, innerBounds.height - halfHeight), topColor, bottomColor);
        painter.setBlendMode(true);
        return;
    }

    /*
     * Draw the bar image segments for the current progress
     */
    public void drawBarImage(final GLPainter painter, final float progressPercentage) {
        // Exactly zero progress draws nothing. Any positive value draws at least one segment,
        // because the loop below runs barCount + 1 times.
        if (progressPercentage == 0) {
            return;
        }

        if (bounds.width < MIN_SIZE) {
            return;
        }

        // Clip
        final Rect oldClip = painter.getClipRect();
        // Clipping to innerBounds hides the part of the last segment that runs past the inner
        // area.
        painter.intersectClip(innerBounds);

        final Size size = painter.measureLabel(barImagePath);
        painter.setColor(textShadowColor);
        // The cast applies to the product before the integer division. Inner width 200, progress
        // 0.5, image width 8 and gap 2 give 100 / 10 = 10, so 11 segments are drawn.
        final int barCount = (int) (innerBounds.width * progressPercentage) / (size.width + segmentGap);

        int posX = innerBounds.x;
        for (int i = 0; i != barCount + 1; i++) {
            if (i != 0) {
                posX += segmentGap;
            }
            painter.setBlendMode(false);
            painter.drawLabelBox(barImagePath, posX, innerBounds.y, size.width, innerBounds.height);
            painter.setBlendMode(true);

            posX += size.width;
        }
        if (oldClip != null) {
            painter.restoreClip(oldClip);
        }
    }

    /**
     * manages the drawing of the stripes
     */
    public void drawStripes(final GLPainter painter, final int time) {
        if (bounds.width < MIN_SIZE) {
            return;
        }

        final Rect oldClip = painter.getClipRect();
        painter.intersectClip(innerBounds);
        // Two stripes form one repeating pattern, so the scroll offset wraps at twice stripeWidth.
        // With stripeWidth 15, animSpeed 20 and time 700, the offset is 35 % 30 = 5.
        final int delta = stripeWidth * 2;
        final int offset = (time / animSpeed) % delta;
        final int right = innerBounds.getRight();
        boolean шhite = false;

        final int bottom = innerBounds.getBottom();
        final int top = innerBounds.y;
        // Each quad is a parallelogram stripeWidth wide whose top edge is shifted right by the
        // inner height. Starting that far plus offset to the left makes the slanted stripes cover
        // the left edge from the top row down.
        for (int i = innerBounds.x - (innerBounds.height + offset); i <= right; i += stripeWidth) {
            {
                // Colors alternate stripe by stripe, starting with borderColor.
                painter.setColor(шhite ? fillColor : borderColor);
                painter.fillQuad(i, bottom, i + innerBounds.height, top,
                        i + innerBounds.height + stripeWidth, top,
                        i + stripeWidth, bottom);
                шhite = !шhite;
            }
        }

        painter.restoreClip(oldClip);
    }

    public Rect getBounds() {
        return bounds;
    }

    /**
     * innerBounds is computed here from the current background path, so a later
     * setBackgroundImagePath does not change it until setBounds runs again. A null path makes
     * innerBounds the same Rect as bounds. Returns this so calls can be chained.
     */
    public ProgressBarRenderer setBounds(final Rect pBounds) {
        bounds = pBounds;
        if (this.backgroundImagePath == null) {
            innerBounds = pBounds;
        } else {
            final SkinImage element = RectMath.getInstance().getPatch(this.backgroundImagePath);
            innerBounds = element.inset(pBounds);
        }
        return this;
    }

    /**
     * Pixel gap between bar image segments; it also enters the segment count in drawBarImage.
     */
    public ProgressBarRenderer setGap(final int pGap) {
        segmentGap = pGap;
        return this;
    }

    public void setBarImagePath(final String analysingIcon) {
        barImagePath = analysingIcon;
    }

    public void setBackgroundImagePath(final String image) {
        backgroundImagePath = image;
    }

    public static void logDebug(final String text) {
        Loggers.LIBRARY_LOG.debug(text);
    }

    public void setAnimPeriod(final int pPeriod) {
        animPeriod = pPeriod;
    }

    /**
     * Sets the gradient's two colors and the alpha range that drawGradient swings between.
     */
    public void setColors(final GLColor pColorA, final GLColor pColorB, final float pMin, final float pMax) {
        colorA = pColorA;
        colorB = pColorB;
        minAlpha = pMin;
        maxAlpha = pMax;
    }

    public void setDrawStripes(final boolean pDrawStripes) {
        drawStripes = pDrawStripes;
    }

    public void setDrawBarImage(final boolean pDrawBarImage) {
        drawBarImage = pDrawBarImage;
    }

    public void setDrawGradient(final boolean pDrawGradient) {
        drawGradient = pDrawGradient;
    }

    public String getText() {
        return text;
    }

    public void setText(final String pText) {
        text = pText;
    }

    public void setDrawText(final boolean pDrawText) {
        drawText = pDrawText;
    }

    public GLColor getTextColor() {
        return textColor;
    }

    public void setTextColor(final GLColor pTextColor) {
        textColor = pTextColor;
    }

    public void setTextShadowColor(final GLColor pTextShadowColor) {
        textShadowColor = pTextShadowColor;
    }

    public void setTextOffset(final int pTextOffset) {
        textOffset = pTextOffset;
    }

    public void setCenterText(final boolean pCenterText) {
        centerText = pCenterText;
    }

}
