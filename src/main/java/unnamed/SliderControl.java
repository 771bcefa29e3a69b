/*
 * A horizontal slider holding a value from 0 to 1, drawn as a nine-patch track with a 21-pixel
 * knob. The knob's left edge sits at bounds.x plus value times (width minus 21). layout works out
 * that position, and draw reruns layout when needsLayout is set. A click off the knob jumps the
 * value there; dragging then adds the pointer's offset to the value at press, and every change
 * fires an action.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

public class SliderControl extends ControlWidget {
    protected static final int KNOB_WIDTH = 21;

    protected float value;
    protected Rect track;
    protected Rect knobBounds;
    protected boolean dragging=false;
    protected Point dragStart;
    protected int knobX;
    protected int trackLength;
    protected float startValue;
    protected boolean knobActive;

    public float getValue() { return value; }

    @Override
    public Size measure(Size hint, GLPainter painter) {
        return new Size(650, globalEnabled ? 15 :KNOB_WIDTH);
    }

    @Override
    public void layout(GLPainter painter) {
        needsLayout = false;
        // The strip starts 2 pixels below the top and is 8 pixels tall in the globalEnabled style,
        // 16 otherwise.
        knobBounds = new Rect(bounds.x, bounds.y + 2, bounds.width, globalEnabled ? 8 : 16);
        track = RectMath.findPatch(globalEnabled ? "artwork/ubntnew_slider_thin_9.png" : "artwork/slider_9.png").inset(knobBounds);
        trackLength = bounds.width - KNOB_WIDTH;
        // Example: width 221 gives trackLength 200, so value 0.25 puts the knob 50 pixels in.
        knobX = bounds.x + (int) (trackLength * value);
    }

    @Override
    public void draw(GLPainter painter) {
        if (needsLayout) layout(painter);
        painter.setColor(GLColor.WHITE);
        painter.drawNinePatch(globalEnabled ? "artwork/ubntnew_slider_thin_9.png" : "artwork/slider_9.png", knobBounds);
        // Extras are drawn between the track and the knob, so they stay under the knob.
        drawExtras(painter);
        painter.setColor(GLColor.WHITE);

        if (globalEnabled)        painter.drawLabel(knobActive ? "artwork/ubntnew_horizontal_slider_pin_up.png" : "artwork/ubntnew_horizontal_slider_pin_up.png", knobX,
                knobBounds.y - 4);
        else      painter.drawLabel(knobActive ? "artwork/slider_pin_active.png" : "artwork/slider_pin.png", knobX, bounds.y);
    }

    protected void setKnobActive(boolean b) {
        // Does nothing when the state is unchanged; an active knob uses cursor type 1.
        if (knobActive==b) return;
        knobActive = b;
        setCursorType(b ? 1 : 0);
        invalidateView();
    }

    protected boolean isOverKnob(Point p) {
        return (p.x >= knobX && p.x <= knobX + KNOB_WIDTH &&
                p.y >= bounds.y && p.y <= bounds.getBottom());
    }

    protected float xToValue(int x) {
        // Subtracts 10 pixels, scales and clamps to [0, 1]; with width 221, a click 110 pixels in
        // gives 100/200 = 0.5.
        float f = 1f / (bounds.width - KNOB_WIDTH),
                sliderValue = (x - 10 - bounds.x) * f;
        if (sliderValue < 0) sliderValue = 0;
        else if (sliderValue > 1f) sliderValue = 1f;
        return sliderValue;
    }

    @Override
    protected boolean handleEvent(Event e) {
        final float f;
        boolean overKnob;
        switch (e.type) {
            case Event.MOUSE_DOWN: {
                Point p = ((TouchEvent) e).getPoint();
                if (!isOverKnob(p)) {
                    setValue(xToValue(p.x));

                    fireAction(new ActionEvent(this));
                    invalidateView();
                }
                // Every press starts a drag, on or off the knob, and uses the value after any jump
                // as the base.
                dragging = true;
                this.dragStart = p;
                this.startValue = this.value;
                attach();
                setVsync(true);
                break;
            }

            case Event.MOUSE_MOVE: {
                TouchEvent me = (TouchEvent) e;
                final Point p = me.getPoint();
                if (dragging) {

                        final int dx = p.x - dragStart.x;
                        f = 1f / (bounds.width - KNOB_WIDTH);
                        // Example: width 221 and a 40-pixel move from 0.5 give 0.7, which is then
                        // clamped to [0, 1].
                        this.value = (startValue + f * dx);
                        if (this.value < 0) this.value=0;
                        else if (this.value >= 1f) this.value=1f;
                        markNeedsLayout();
                        fireAction(new ActionEvent(this));
                        invalidateView();
                    } else {
                        // Without a drag the knob is only ever activated here; MOUSE_EXIT is what
                        // deactivates it.
                        overKnob = isOverKnob(((TouchEvent) e).getPoint());
                        if (overKnob) setKnobActive(true);
                    }
                break;
            }
            case Event.MOUSE_EXIT:
                setKnobActive(false);
                break;
            case Event.MOUSE_HOVER: {
                // Only a hover with an interval of exactly 200 activates the knob.
                if (((TouchEvent) e).hoverInterval == 200) {
                    setKnobActive(true);
                }
                break;
            }
            case Event.MOUSE_UP: {
                if (dragging) {
                    dragging = false;
                    release();
                    setVsync(false);
                }
                break;
            }
        }
        return true;
    }

    protected int valueToX(float v) {
        return bounds.x + (int) ((bounds.width - KNOB_WIDTH) * v);
    }

    protected void drawExtras(GLPainter painter) {
    }

    /**
     * Neither clamps nor fires an action; the knob moves at the next layout.
     */
    public void setValue(float val) {
        this.value = val;
        markNeedsLayout();
    }
}
