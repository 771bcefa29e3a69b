/*
 * Vertical slider whose value runs from 0 to 1. layout turns the value into the pin's y position,
 * and draw lays out first when needed and then picks the pin image from the pressed and dragging
 * flags. Mouse events move the value: a press on the track jumps straight to that spot, and a drag
 * moves the value by the distance from where the press began. Every change fires an action event.
 * setValue and drag moves only mark the layout stale, so the pin moves at the next draw.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

public class VerticalSliderWidget extends ControlWidget {
	protected String backgroundImage = "artwork/ubntnew_vertical_slider_bg_9.png";
	protected String pinImage = "artwork/ubntnew_horizontal_slider_pin_blue_up.png";
	protected String pinOverImage = "artwork/ubntnew_horizontal_slider_pin_blue_over.png";
	protected String pinDownImage = "artwork/ubntnew_horizontal_slider_pin_blue_down.png";

	/**
	 * Height of the grab area used by hitsThumb and of the track margin used when turning y into a
	 * value.
	 */
	protected int thumbHeight = 14;

	protected Rect barBounds;
	protected Rect thumbBounds;

	protected int travelLength;
	protected int pinY;

	/**
	 * Slider position, 0 at the top and 1 at the bottom.
	 */
	protected float value;
	protected float dragStartValue;

	protected boolean pressed;
	protected boolean dragging;
	protected Point dragStartPoint;

	@Override
	public Size measure(Size constraints, GLPainter g) {
		Size bgSize = ImageCache.getSize(backgroundImage);
		Size pinSize = ImageCache.getSize(pinImage);

		// The height is always 240; the width is whichever image is wider.
		return new Size(Math.max(bgSize.width, pinSize.width), 240);
	}

	@Override
	public void layout(GLPainter g) {
		needsLayout = false;

		SkinImage patch = RectMath.findPatch(backgroundImage);

		Size bgSize = ImageCache.getSize(backgroundImage);
		barBounds = new Rect(bounds.getOffsetX(bgSize.width), bounds.y, bgSize.width, bounds.height);
		thumbBounds = patch.inset(barBounds);

		Size pinSize = ImageCache.getSize(pinImage);

		// The pin's travel is the widget height minus the pin image height. For example, with a
		// height of 240 and a 14-pixel pin the travel is 226, so a value of 0.5 puts the pin at
		// bounds.y + 113.
		travelLength = bounds.height - pinSize.height;
		pinY = bounds.y + (int) (travelLength * value);
	}

	@Override
	public void draw(GLPainter g) {
		if (needsLayout) layout(g);

		g.setColor(GLColor.WHITE);

		// draw the slider bar
		g.drawNinePatch(backgroundImage, barBounds);
		drawOverlay(g);

		Size pinSize = ImageCache.getSize(pinImage);

		// draw the thumb, over/up/down image
		g.setColor(GLColor.WHITE);
		// pinDownImage needs both pressed and dragging; pressed alone gives pinOverImage, and
		// anything else gives pinImage, even while dragging.
		String pinImageName = pressed ? (dragging ? pinDownImage : pinOverImage) : pinImage;
		g.drawLabel(pinImageName, bounds.getOffsetX(pinSize.width), pinY);
	}

	protected void setPressed(boolean pressed) {
		// Repeated calls with the same state do nothing, so the cursor and the redraw change only
		// when the state flips.
		if (this.pressed == pressed) return;

		this.pressed = pressed;

		setCursorType(pressed ? 1 : 0);
		invalidateView();
	}

	/**
	 * Determines if point is on the thumb (true) or in the track (false)
	 */
	protected boolean hitsThumb(Point pt) {
		// The thumb spans the widget's full width and thumbHeight pixels down from pinY.
		return pt.x >= bounds.x && pt.x <= bounds.getRight() && pt.y >= pinY && pt.y <= pinY + thumbHeight;
	}

	protected float valueFromY(int y) {
		// The value is measured from the centre of the thumb, not from its top edge. For example,
		// with y = 0, height = 240 and thumbHeight = 14, a click at 120 gives (120 - 7) / 226 =
		// 0.5.
		float d = 1f / (bounds.height - thumbHeight);
		float retval = (y - (thumbHeight / 2) - bounds.y) * d;
		if (retval < 0f) {
			retval = 0f;
		}
		else if (retval > 1f) {
			retval = 1f;
		}
		return retval;
	}

	@Override
	protected boolean handleEvent(Event event) {
		switch (event.type) {
			case Event.MOUSE_DOWN:
				Point pt = ((TouchEvent) event).getPoint();
				if (!hitsThumb(pt)) {
					// clicking gutter - set value directly, and generate a notification at start of drag.
					setValue(valueFromY(pt.y));
					// A click on the track notifies listeners at once, and the drag that follows
					// then starts from the new value.
					fireAction(new ActionEvent(this));

					invalidateView();
				}
				// A drag starts on every press, whether it hit the thumb or the track.
				dragging = true;
				dragStartPoint = pt;
				dragStartValue = value;

				// Asks the root to route further input here and turns vsync on until MOUSE_UP.
				attach();
				setVsync(true);
				break;

			case Event.MOUSE_MOVE:
				TouchEvent me = (TouchEvent) event;
				Point pt2 = me.getPoint();
				if (dragging) {
					int dy = pt2.y - dragStartPoint.y;
					float d = 1f / (bounds.height - thumbHeight);
					// The change is relative to the press point, so the thumb keeps its grab
					// offset. For example, moving 113 pixels down on a 240-pixel slider with
					// thumbHeight 14 adds 0.5.
					value = dragStartValue + (d * dy);
					if (value < 0f) value = 0f;
					else if (value >= 1f) value = 1f;
					markNeedsLayout();

					fireAction(new ActionEvent(this));
					invalidateView();
				}
				else if (hitsThumb(me.getPoint())) {
					setPressed(true);
				}
				break;

			case Event.MOUSE_UP:
				if (dragging) {
					dragging = false;
					release();
					setVsync(false);
				}
				break;

			case Event.MOUSE_EXIT:
				setPressed(false);
				break;

			case Event.MOUSE_HOVER:
				// Only the hover event whose interval equals 200 sets the pressed look.
				if (((TouchEvent) event).hoverInterval == 200) {
					setPressed(true);
				}
				break;
		}
		// Every event is consumed, so dispatchEvent never passes a slider event on to the parent.
		return true;
	}

	/**
	 * Returns the Y coordinate of the given value.
	 */
	protected int yForValue(float val) {
		// With bounds.y = 0, a height of 240 and thumbHeight 14, a value of 0.5 gives y = 113.
		return bounds.y + (int) ((bounds.height - thumbHeight) * val);
	}

	/**
	 * Hook drawn between the bar and the pin; it does nothing by default.
	 */
	protected void drawOverlay(GLPainter g) {
	}

	public float getValue() {
		return value;
	}

	/**
	 * The value is stored as given and is not clamped. The pin moves only at the next layout.
	 */
	public void setValue(float value) {
		this.value = value;
		markNeedsLayout();
	}
}
