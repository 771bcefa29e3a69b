/*
 * Base type for drawable segments. It holds position, size, margin, bounds, color, visibility,
 * focus order and priority, each with a plain getter and setter. Subclasses supply the drawing
 * hooks, a type code, refresh and indexed labels, and this class calls none of them itself.
 * Defaults are a light grey color, visible, focus order 2 and priority 3.
 */
package unnamed;

public abstract class AbstractSegment {

    protected int posX;

    protected int posY;

    protected int width;

    protected int height;

    protected int margin;

    protected boolean visible = true;

    /**
     * getBounds hands back this same reference and setBounds stores the caller's object, so no
     * copy is made in either direction.
     */
    protected Rect bounds;

    protected GLColor color = new GLColor(0.7f, 0.7f, 0.7f);

    protected int focusOrder = 2;

    protected int priority = 3;

    public abstract void drawShape(GLPainter painter, Rect pParentBounds, Rect pBounds, GLColor pHoverColor, GLColor pColor);

    public abstract int getType();

    public abstract void refresh();

    public abstract void drawItem(int pX, Rect pBounds, int pX2, int pY);

    public abstract void drawBackground(GLPainter painter, Rect baseBounds);

    public GLColor getColor() {
        return color;
    }

    public abstract String getLabel(int pIndex);

    public void setColor(final GLColor color) {
        this.color = color;
    }

    public int getPosX() {
        return posX;
    }

    public int getPosY() {
        return posY;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(final int width) {
        this.width = width;
    }

    public void setHeight(final int height) {
        this.height = height;
    }

    public void setPosX(final int px) {
        posX = px;
    }

    /**
     * True only when both coordinates are exactly equal; width and height play no part.
     */
    public boolean matchesPosition(final int px, final int py) {
        return (posX == px) && (posY == py);
    }

    public void setPosY(final int py) {
        posY = py;
    }

    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(final Rect pBounds) {
        bounds = pBounds;
    }

    /**
     * Always logs at debug level, with no enable flag of its own.
     */
    protected static void logDebug(final String msg) {
        Loggers.LIBRARY_LOG.debug(msg);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    public int getMargin() {
        return margin;
    }

    public void setMargin(final int margin) {
        this.margin = margin;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(final int pPriority) {
        priority = pPriority;
    }

    public int getFocusOrder() {
        return focusOrder;
    }

    /**
     * Updates focusOrder, not priority.
     */
    public void setFocusOrder(final int pPriority) {
        focusOrder = pPriority;
    }
}
