/*
 * Widget that renders one ToastMessage as a bordered card: a top row with the severity icon and
 * close button, the message text, then a bar of action buttons. initialize builds this once from
 * the model's severity and message, and a ToastPlacer, when set, supplies the bounds at each
 * layout. dismiss detaches the toast from its parent, asks the parent to relayout and notifies
 * listeners, which is how ToastManager learns it has gone. The manager reads the shown time to
 * schedule auto-dismiss.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public class Toast extends ContainerWidget {

	private ToastMessage model;
	private ImageWidget icon;
	private ToastButtonBar actionBar;
	/**
	 * The nine-patch drawn as the border; its margins also give the padding and the height of the
	 * top strip that reacts to touch.
	 */
	private String borderImage = "artwork/thin_border_toast_9.png";
	private ToastPlacer placer;
	private GLColor backgroundColor;
	private Margins padding;
	private Widget animator;
	private Collection<ToastListener> listeners = new ArrayList<>();
	private long shownTime;

	Toast(ToastMessage model) {
		this.model = model;
		initialize();
	}

	boolean isAutoDismiss() {
		return model.isAutoDismiss();
	}

	public int getId() {
		return model.getId();
	}

	/** Shows a spinner in place of the severity icon while the work goes on. */
	void showProgress() {
		// Only the image changes here; the layout and redraw requests make the new sprite appear.
		if (icon != null) {
			icon.setImageName("artwork/spinner_12-14-14_sprite.png");
			markNeedsLayout();
			invalidateView();
		}
	}

	void setShownTime(long shownTime) {
		this.shownTime = shownTime;
	}

	long getShownTime() {
		return shownTime;
	}

	@Override
	public void layout(GLPainter gc) {
		if (placer != null) {
			setBounds(placer.place(this, gc));
		}
		layoutActionBar(gc);
		super.layout(gc);
	}

	private void layoutActionBar(GLPainter gc) {
		// The bar is sized only once, at the toast's width and its own measured height; later
		// layouts keep those bounds. This runs after the placer, so bounds is already set.
		if (actionBar.getBounds() == null) {
			Size s = actionBar.measure(null, gc);
			Rect b = new Rect(0, 0, bounds.width, s.height);
			actionBar.setBounds(b);
		}
	}

	@Override
	public Margins getSizeHint() {
		return padding;
	}

	/**
	 * Listeners run after the removal, so ToastManager sees the toast already gone from the
	 * container.
	 */
	public synchronized void dismiss() {
		ContainerWidget parent = this.parent;
		parent.removeChild(this);
		parent.markNeedsLayout();
		notifyListeners();
	}

	@Override
	public void draw(GLPainter gc) {
		// The animator is selected at most once, on the first draw after it is set, and then
		// cleared.
		if (animator != null) {
			animator.select();
			animator = null;
		}
		if (needsLayout) {
			this.layout(gc);
		}
		// The fill colour comes from applyStyle, and the border is drawn before the children so
		// they appear on top.
		gc.setColor(backgroundColor);
		gc.drawNinePatch(borderImage, bounds);
		super.drawChildren(gc);
	}

	ToastButtonBar getActionBar() {
		return actionBar;
	}

	void setPlacer(ToastPlacer placer) {
		this.placer = placer;
	}

	void addListener(ToastListener listener) {
		// Duplicate listeners are ignored, so each listener is notified once per dismiss.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	private void notifyListeners() {
		for (ToastListener l : listeners) {
			l.onDismissed(this);
		}
	}

	private static Margins copyInsets(Margins m) {
		return m;
	}

	private void applyStyle(ToastMessage toast) {
		switch (toast.getSeverity()) {
		case INFO:
			backgroundColor = GLColor.fromRgb(0xE8FFED);
			icon = new ImageWidget("artwork/new_alert_information_15.png", false);
			break;
		case WARNING:
			backgroundColor = GLColor.fromRgb(0xFFFFE8);
			icon = new ImageWidget("artwork/new_alert_warning_15.png", false);
			break;
		case ERROR:
			backgroundColor = GLColor.fromRgb(0xFFE8E8);
			icon = new ImageWidget("artwork/new_alert_critical_15.png", false);
			break;
		default:
			break;
		}
	}

	@Override
	protected boolean handleEvent(Event event) {
		// A toast without bounds has not been placed yet, so it refuses events without passing
		// them to the superclass.
		if (bounds == null) {
			return false;
		}
		switch (event.type) {
		case 20:
			TouchEvent e = (TouchEvent) event;
			SkinImage wnd = RectMath.getInstance().getPatch(borderImage);
			Margins insets = wnd.margin;
			int y = e.mouseY;
			// Only a touch inside the top border strip is consumed here; touches lower down fall
			// through to the superclass.
			if (y < bounds.y + insets.top) {
				setVsync(true);
				attach();
				return true;
			}
			break;
		case 10:
			KeyboardEvent key = (KeyboardEvent) event;
			switch (key.keyCode) {
			case 27: // escape
				this.dismiss();
				invalidateView();
				return true;
			}
			break;
		case 28:
			// Falls through into default, so the event then reaches the superclass.
			setCursorType(0);
		default:
		}

		return super.handleEvent(event);
	}

	private void initialize() {
		applyStyle(model);
		// The padding equals the border's margins, so content sits inside the nine-patch edges.
		padding = copyInsets(RectMath.getInstance().getPatch(borderImage).margin);
		setGridLayout(new Margins(0));
		ContainerWidget p = new ContainerWidget();
		p.setGridLayout(new Margins(0));
		p.addCell(icon).setWeight(5).alignCenter().pack();
		p.addCell(new ToastCloseButton(this)).setSpacing(5).setPadding(10).finish();
		addCell(p).finishRow();
		BulletList dt = new BulletList();
		dt.setFontSize(4);
		dt.setText(model.getMessage());
		addCell(dt).setGap(5).setWeight(10).setSpacing(10).alignLeft().finishRow().pack();
		// The bar is built after applyStyle, so it gets the toast's background colour.
		actionBar = new ToastButtonBar(this, backgroundColor, 4);
		addCell(actionBar).setSpacing(3).alignLeft().finish();
	}
}
