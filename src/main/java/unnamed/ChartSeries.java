/*
 * Holds the shared state of one plotted series: color, line width, label, primary and secondary
 * axes, the owning GraphModel, a TimelineView of items, a selection flag, a tag and an index.
 * Subclasses supply drawing, layout, reset and hit testing. findPoint returns a HitResult, which
 * records the series, start and end points and an index. The color, label and width setters return
 * this so they can be chained.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

public abstract class ChartSeries {
    /**
     * The constructor replaces this color; width stays 1 and label stays empty unless they are
     * set.
     */
    protected GLColor color = GLColor.WHITE;
    protected int width = 1;
    protected String label = "";
    protected AbstractSegment primaryAxis;
    protected AbstractSegment secondaryAxis;
    protected GraphModel owner;
    /**
     * The constructor does not set this, so it stays null until setItems is called.
     */
    protected TimelineView items;
    protected boolean selected;
    protected Object tag;
    /**
     * Stays 0 until setIndex is called.
     */
    protected int index;

    public ChartSeries(GraphModel ownerModel, AbstractSegment primaryAxis, AbstractSegment secondaryAxis, GLColor color) {
        this.owner = ownerModel;
        this.primaryAxis = primaryAxis;
        this.secondaryAxis = secondaryAxis;
        this.color = color;
    }

    public abstract void reset();

    public abstract void draw(GLPainter painter);

    public abstract int getHitRadius();

    public abstract boolean hitTest(int x, int y, int selectionRadius, Point point);

    public abstract HitResult findPoint(int x, int y, int selectionRadius);

    public GLColor getColor() {
        return color;
    }

    public ChartSeries setColor(GLColor color) {
        this.color = color;
        return this;
    }

    public String getLabel() {
        return label;
    }

    public ChartSeries setLabel(String label) {
        this.label = label;
        return this;
    }

    public AbstractSegment getSecondaryAxis() {
        return secondaryAxis;
    }

    public void setSecondaryAxis(AbstractSegment secondaryAxis) {
        this.secondaryAxis = secondaryAxis;
    }

    public AbstractSegment getPrimaryAxis() {
        return primaryAxis;
    }

    public void setPrimaryAxis(AbstractSegment primaryAxis) {
        this.primaryAxis = primaryAxis;
    }

    public GraphModel getOwner() {
        return owner;
    }

    public void setOwner(GraphModel owner) {
        this.owner = owner;
    }

    public TimelineView getItems() {
        return items;
    }

    public void setItems(TimelineView items) {
        this.items = items;
    }

    public int getWidth() {
        return width;
    }

    public ChartSeries setWidth(int width) {
        this.width = width;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public int getIndex() {
        return index;
    }
    public void setIndex(int index) {
        this.index = index;
    }

    public abstract void layout();
}
