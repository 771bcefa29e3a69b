/*
 * Zoom widget made of a button at the top, a button at the bottom and a vertical slider between
 * them. The slider's value is the zoom level. Both buttons and slider drags all end in
 * notifyListeners, which sends an ActionEvent to each change listener. layout positions the three
 * children inside the bounds, and draw paints the background and then each child directly.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

import java.util.ArrayList;
import java.util.List;

public class ZoomControl extends ContainerWidget {
	protected VerticalSliderWidget slider;
	protected PlusButton zoomOutButton;
	protected MinusButton zoomInButton;

	protected int padding = 10;
	protected int spacing = 5;
	/**
	 * Fixed size that measure returns and that layout uses for the slider height.
	 */
	protected Size size = new Size(35, 200);

	protected String backgroundImage = "artwork/zoom_control_bg_9.png";
	/**
	 * Amount each button press changes the value; FINE_STEP and COARSE_STEP are preset values for
	 * setStep.
	 */
	protected float step = 0.01f;

	protected List<ActionListener> listeners;

	public static final float FINE_STEP = 0.01f;
	public static final float COARSE_STEP = 0.07f;

	public ZoomControl() {
		slider = new VerticalSliderWidget();
		// Slider drags and track clicks reach the change listeners through this.
		slider.setActionListener(new ZoomChangeNotifier(this));

		zoomOutButton = new PlusButton(new ZoomOutAction(this));
		zoomInButton = new MinusButton(new ZoomInAction(this));
	}

	@Override
	public Size measure(Size constraints, GLPainter g) {
		// Returns a copy, so callers cannot change the stored size.
		return new Size(size.width, size.height);
	}

	@Override
	public void layout(GLPainter g) {
		if (size == null) {
			measure(null, g);
		}

		Size buttonSize = zoomOutButton.measure(null, g);
		// addChild is called on every layout, so how the children list handles repeats decides
		// whether it grows.
		addChild(zoomOutButton);
		zoomOutButton.bounds = new Rect(bounds.getOffsetX(buttonSize.width), bounds.y + padding, buttonSize.width, buttonSize.height);

		Size zoomInSize = zoomInButton.measure(null, g);
		addChild(zoomInButton);
		zoomInButton.bounds = new Rect(bounds.getOffsetX(zoomInSize.width), bounds.getBottom() - padding - zoomInSize.height, zoomInSize.width, zoomInSize.height);

		Size sliderSize = slider.measure(null, g);
		addChild(slider);
		// The slider fills what remains of size.height, not of the bounds. For example, 200 minus
		// two 20-pixel buttons minus (10 + 5) * 2 gives 130.
		slider.bounds = new Rect(bounds.getOffsetX(sliderSize.width), zoomOutButton.bounds.getBottom() + spacing, sliderSize.width, size.height - buttonSize.height - zoomInSize.height - (padding + spacing) * 2);

		super.layout(g);
	}

	@Override
	public void draw(GLPainter g) {
		// A disabled control is neither laid out nor drawn.
		if (!enabled) return;

		if (needsLayout) layout(g);

		g.setColor(GLColor.WHITE);
		g.drawNinePatch(backgroundImage, bounds);

		zoomOutButton.draw(g);
		slider.draw(g);
		zoomInButton.draw(g);
	}

	@Override
	public Widget findWidgetAt(Point pt) {
		// The children are checked before the control itself, so a hit on a child returns the
		// child.
		if (zoomOutButton.getBounds() != null && zoomOutButton.getBounds().contains(pt)) {
			return zoomOutButton;
		}
		else if (zoomInButton.getBounds() != null && zoomInButton.getBounds().contains(pt)) {
			return zoomInButton;
		}
		else if (slider.getBounds() != null && slider.getBounds().contains(pt)) {
			return slider;
		}

		return super.findWidgetAt(pt);
	}

	public void setValueSilently(float zoomLevel) {
		// Changes the value without notifying the change listeners.
		slider.setValue(zoomLevel);
	}

	public void setValue(float zoomLevel) {
		slider.setValue(zoomLevel);
		notifyListeners();
	}

	public float getValue() {
		return slider.getValue();
	}

	public void setStep(float step) {
		this.step = step;
	}

	final void notifyListeners() {
		if (listeners == null) return;

		for (ActionListener listener : listeners) {
			// Each listener gets its own new event, with this control as the source.
			listener.actionPerformed(new ActionEvent(this));
		}
	}

	public void addChangeListener(ActionListener changeListener) {
		if (listeners == null) {
			listeners = new ArrayList<ActionListener>();
		}

		listeners.add(changeListener);
	}
}
