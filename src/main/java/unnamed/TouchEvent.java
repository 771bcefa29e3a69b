/*
 * Pointer input state holding the button, position and hover interval. The event-type codes (down
 * 1, up 2, move 3) and the four hover delays from 50 to 600 are constants.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

public class TouchEvent extends InputEventState {
	public static final int EVENT_TYPE_DOWN = 1;
	public static final int EVENT_TYPE_UP = 2;
	public static final int EVENT_TYPE_MOVE = 3;
	public static final int HOVER_DELAY_SHORT = 50;
	public static final int HOVER_DELAY_MEDIUM = 200;
	public static final int HOVER_DELAY_LONG = 400;
	public static final int HOVER_DELAY_MAX = 600;

	public int button;
	public int mouseX;
	public int mouseY;
	public int hoverInterval;

	/**
	 * Labels itself "MouseEvent" and includes the inherited type field.
	 */
	@Override
	public String toString() {
		return "MouseEvent [button=" + button + ", x=" + mouseX + ", y=" + mouseY + ", evenType=" + type
				+ ", hoverInterval=" + hoverInterval + "]";
	}

	public Point getPoint() {
		return new Point(mouseX, mouseY);
	}
}
