/*
 * Base class for nodes in the widget tree. Each widget holds its bounds, its parent and listener
 * lists that are created on first use. Tree-wide services such as redraw, input capture, focus,
 * cursor, vsync, posting and balloons are sent through getRoot to the topmost widget. Their hook
 * methods are empty here, so the root's class supplies the behaviour. dispatchEvent offers an
 * event to matching listeners, then to handleEvent, then up through the parent chain until
 * something consumes it.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

import java.util.ArrayList;
import java.util.List;

public abstract class Widget {
	public static final int DEFAULT_MARGIN = 4;

	protected Rect bounds;
	public static boolean globalEnabled = true;
	/** Larger margins for big screens; off unless set. */
	public static boolean LARGE_UI;
	protected ContainerWidget parent;
	/**
	 * Each listener list stays null until its first add call.
	 */
	protected List<KeyHandler> keyListeners;
	protected List<EventHandler> touchListeners;
	protected List<BeamFilter> mouseListeners;

	protected List<ActionListener> actionListeners;

	protected Object layoutData;
	/** A name given to the widget. */
	protected String id;
	/**
	 * Starts true so that subclasses which check it lay out before their first draw.
	 */
	protected boolean needsLayout = true;
	protected boolean enabled = true;
	/**
	 * Static, so there is a single focused widget shared by every tree.
	 */
	protected static Widget focusedWidget;
	/**
	 * Set by dispose and cleared by setParent.
	 */
	protected boolean removed;

	public void addDismissListener(final ButtonWidget dialog) {
		addKeyListener(new TouchDismissListener(this, dialog));
	}

	public Widget findWidgetAt(Point pt) {
		// A widget that has never been given bounds cannot be hit.
		if (bounds == null) return null;

		if (bounds.contains(pt)) {
			return this;
		}

		return null;
	}

	public abstract void draw(GLPainter glc);

	public boolean hasBackground() {
		return false;
	}

	public boolean isFocusable() {
		return false;
	}

	protected void drawBackground(GLPainter glc) {
	}

	/**
	 * Forwarded to the root widget
	 */
	public void drawTop(GLPainter glc) {
		getRoot().drawTop(glc);
	}

	public boolean isActive() {
		return getRoot().isActive();
	}

	public void update() {
		getRoot().update();
	}

	public void select() {
		getRoot().onSelected(this);
	}

	public Widget getSelectedWidget() {
		// A widget with no parent gets null here; any other widget asks its root.
		if (parent == null) return null;
		return getRoot().getSelectedWidget();
	}

	public void postEvent(EventFilter filter) {
		getRoot().postEvent(filter);
	}

	public Widget getPreviouslySelectedWidget() {
		if (parent == null) return null;
		return getRoot().getPreviouslySelectedWidget();
	}

	public void disposeTree() {
		// Disposes this widget and, for a container, its children
		dispose();
	}

	public boolean isSelectedWidget() {
		return this == getSelectedWidget();
	}

	public void attach() {
		getRoot().onAttach(this);
	}

	public void setCursorType(int cursorType) {
		getRoot().onCursorTypeChanged(cursorType);
	}

	public void setVsync(boolean vsync) {
		getRoot().onVsyncChanged(vsync);
	}

	protected void onCursorTypeChanged(int index) {
	}

	protected void onVsyncChanged(boolean vsync) {
	}

	public static Widget getFocusedWidget() {
		return focusedWidget;
	}

	public void setFocusedWidget(Widget widget) {
		// Stores the focus in the shared static before telling the root, so the root's
		// onFocusChanged already sees the new widget.
		focusedWidget = widget;
		getRoot().onFocusChanged();
	}

	public void onFocusChanged() {
	}

	public void release() {
		getRoot().onRelease(this);
	}

	public boolean hasCapture() {
		return this == getRoot().getCaptureWidget();
	}

	protected void onAttach(Widget widget) {
	}

	protected void onRelease(Widget widget) {
	}

	protected Widget getCaptureWidget() {
		return (getRoot()).getCaptureWidget();
	}

	/**
	 * Walks parent links up to a widget with no parent; a detached widget is its own root.
	 */
	public Widget getRoot() {
		Widget retval = this;
		while (retval.getParent() != null) {
			retval = retval.getParent();
		}
		return retval;
	}

	public void showBalloon(Widget balloon) {
		getRoot().doAddBalloon(balloon);
	}

	public Widget getBalloon() {
		return getRoot().doGetBalloon();
	}

	public GLPainter getBalloonGraphics() {
		return getRoot().getRootGraphics();
	}

	protected GLPainter getRootGraphics() {
		return null;
	}

	/**
	 * override in subclasses (only top-level)
	 */
	protected Widget doGetBalloon() {
		// Throws unless the root's class overrides it, so showBalloon and getBalloon need a
		// top-level root.
		throw new RuntimeException("doGetBaloonWidget() should be implemented by the top-level widget");
	}

	protected void doAddBalloon(Widget widget) {
		throw new RuntimeException("doAddBaloonWidget() should be implemented by the top-level widget");
	}

	public void invalidateView() {
		getRoot().onInvalidate();
	}

	public void post(Runnable runnable) {
		getRoot().post(runnable);
	}

	public void postDelayed(final Runnable runnable, final long delayMillis) {
		// The root is taken when the call is made, so moving the widget afterwards does not change
		// where the action is posted.
		final Widget root = getRoot();
		// Each call starts a new thread that only sleeps and then posts.
		new Thread(new DelayedRunnable(this, delayMillis, root, runnable)).start();
	}

	public void refresh() {
		getRoot().refresh();
	}

	/**
	 * Blocks the calling thread; an interruption just ends the sleep early.
	 */
	public void sleep(int millis) {
		try {
			Thread.sleep(millis);
		}
		catch (Throwable e) {
			// no thanks
		}
	}

	protected void onSelected(Widget widget) {
	}

	public void refreshFocus() {
		(getRoot()).onFocusChanged();
		invalidateView();
	}

	public void markNeedsLayout() {
		needsLayout = true;
	}

	public void layout(GLPainter g) {
		needsLayout = false;
	}

	/**
	 * Resets the painter, translates the origin to the top-left of the widget, then draws the
	 * background (if any) and the widget itself.
	 */
	public void paint(GLPainter g) {
		g.resetState();
		g.clearToColor(GLColor.BLACK);
		// Moves the origin to the widget's top-left corner, so drawing in widget coordinates lands
		// at 0,0.
		g.translate(-bounds.x, -bounds.y);
		g.setSuspended(true);

		if (hasBackground()) drawBackground(g);
		draw(g);
	}

	/**
	 * The base returns null, so callers that measure any widget get null unless its class
	 * overrides this.
	 */
	public Size measure(Size constraints, GLPainter g) {
		// override in sub-classes
		return null;
	}

	protected boolean handleEvent(Event event) {
		return false;
	}

	protected void onInvalidate() {
	}

	/**
	 * Offers the event to the matching listeners, then to {@link #handleEvent(Event) handleEvent},
	 * and finally to the parent.
	 *
	 * @return true if the event was consumed
	 */
	public boolean dispatchEvent(Event event) {
		// Each numeric event type is sent to one listener list and method, and the event is cast
		// to that method's event class. Listeners are tried in the order they were added, and the
		// first one that returns true ends dispatch. Types not listed go straight to handleEvent.
		switch (event.type) {
			case 10:
				if (keyListeners != null) {
					for (KeyHandler keyHandler : keyListeners) {
						if (keyHandler.onKeyDown((KeyboardEvent) event)) {
							return true;
						}
					}
				}
				break;

			case 11:
				if (keyListeners != null) {
					for (KeyHandler keyHandler : keyListeners) {
						if (keyHandler.onKeyUp((KeyboardEvent) event)) {
							return true;
						}
					}
				}
				break;

			case 20:
				if (touchListeners != null) {
					for (EventHandler touchListener : touchListeners) {
						if (touchListener.onMouseDown((TouchEvent) event)) {
							return true;
						}
					}
				}
				break;

			case 21:
				if (touchListeners != null) {
					for (EventHandler touchListener : touchListeners) {
						if (touchListener.onMouseMove((TouchEvent) event)) {
							return true;
						}
					}
				}
				break;

			case 22:
				if (touchListeners != null) {
					for (EventHandler touchListener : touchListeners) {
						if (touchListener.onMouseUp((TouchEvent) event)) {
							return true;
						}
					}
				}
				break;

			case 25:
				if (touchListeners != null) {
					for (EventHandler touchListener : touchListeners) {
						if (touchListener.onElementEvent((RotationEvent) event)) {
							return true;
						}
					}
				}
				break;

			case 26:
				if (touchListeners != null) {
					for (EventHandler touchListener : touchListeners) {
						if (touchListener.onItemEvent((TouchEvent) event)) {
							return true;
						}
					}
				}
				break;

			case 29:
				if (touchListeners != null) {
					for (EventHandler touchListener : touchListeners) {
						if (touchListener.onMouseHover((TouchEvent) event)) {
							return true;
						}
					}
				}
				break;

			case 30:
				if (mouseListeners != null) {
					for (BeamFilter mouseListener : mouseListeners) {
						if (mouseListener.isInside((BeamEvent) event)) {
							return true;
						}
					}
				}
				break;

			case 31:
				if (mouseListeners != null) {
					for (BeamFilter mouseListener : mouseListeners) {
						if (mouseListener.isOutside((BeamEvent) event)) {
							return true;
						}
					}
				}
				break;

			case 32:
				if (mouseListeners != null) {
					for (BeamFilter mouseListener : mouseListeners) {
						if (mouseListener.isOverlapping((BeamEvent) event)) {
							return true;
						}
					}
				}
				break;

			case 33:
				if (mouseListeners != null) {
					for (BeamFilter mouseListener : mouseListeners) {
						if (mouseListener.isEmpty((BeamEvent) event)) {
							return true;
						}
					}
				}
				break;

		}
		if (handleEvent(event)) return true;

		// An event nobody here consumes moves up to the parent and ends at the root, which returns
		// false.
		return (forwardToParent(event));
	}

	public void addTouchListener(EventHandler touchListener) {
		if (touchListeners == null) {
			touchListeners = new ArrayList<EventHandler>();
		}
		touchListeners.add(touchListener);
	}

	public void removeTouchListener(EventHandler touchListener) {
		// The list is created only by addTouchListener, so that must have been called before this.
		touchListeners.remove(touchListener);
	}

	public void addKeyListener(KeyHandler keyHandler) {
		if (keyListeners == null) {
			keyListeners = new ArrayList<KeyHandler>();
		}
		keyListeners.add(keyHandler);
	}

	public void onAdded() {
	}

	/**
	 * Clears the removed mark, as when the widget gets a parent
	 */
	public void clearRemoved() {
		removed = false;
	}

	public void onDispose() {

	}

	public void onShow() {
	}

	public void onHide() {
	}

	/**
	 * Called by {@link #setEnabled(boolean) setEnabled} to notify the component that its enabled state
	 * has changed
	 */
	public void onEnabledChanged(boolean enabled) {
		// nothing by default
	}

	/**
	 * Marks the widget removed and runs onDispose
	 */
	public void dispose() {
		removed = true;
		onDispose();
	}

	public Widget setActionListener(ActionListener actionListener) {
		// Null is ignored. A non-null listener is added, not swapped in, and this is returned so
		// calls can be chained.
		if (actionListener != null) {
			addActionListener(actionListener);
		}
		return this;
	}

	/**
	 * Determines if the component should be considered as modal
	 */
	public boolean isModal() {
		return false;
	}

	public void onPost(Runnable runnable) {
	}

	public Widget addActionListener(ActionListener actionListener) {
		if (actionListeners == null) {
			actionListeners = new ArrayList<>();
		}
		actionListeners.add(actionListener);
		return this;
	}

	public void removeActionListener(ActionListener actionListener) {
		// Needs an earlier addActionListener, because the list is created there.
		actionListeners.remove(actionListener);
	}

	public void clearActionListeners() {
		if (actionListeners != null) {
			actionListeners.clear();
		}
	}

	public void fireAction(ActionEvent actionEvent) {
		if (actionListeners != null) {
			// Listeners run in the order they were added, and each gets the same event object.
			for (ActionListener actionListener : actionListeners) {
				actionListener.actionPerformed(actionEvent);
			}
		}
	}

	/**
	 * Helper that forwards the Event to the parent, if any, for final processing
	 */
	protected boolean forwardToParent(Event event) {
		if (parent != null) return parent.dispatchEvent(event);
		return false;
	}

	public void moveFocus(ContainerWidget parent, boolean forward) {
		List children = parent.getChildWidgets();
		// If this widget is not in the list, indexOf gives -1: forward then starts at 0, while
		// backward starts at -2 and its loop never runs.
		int index = children.indexOf(this);
		// The search begins next to this widget. For example, forward from index 2 of [Label,
		// Ctrl, Me, Label, Ctrl] looks at 3 and then picks the control at 4.
		index = index + (forward ? 1 : -1);

		ControlWidget targetChild = null;

		if (forward) {
			for (int i = index; i < children.size(); i++) {
				Widget child = (Widget) children.get(i);
				if (child instanceof ControlWidget) {
					targetChild = (ControlWidget) child;
					break;
				}
			}
		}
		else {
			// The backward loop runs down to index 0, so the first child can be chosen.
			for (int i = index; i >= 0; i--) {
				Widget child = (Widget) children.get(i);
				if (child instanceof ControlWidget) {
					targetChild = (ControlWidget) child;
					break;
				}
				// Only the backward search stops at a DropdownPanel: it selects the panel and
				// returns, so no cursor visit happens.
				if (child instanceof DropdownPanel) {
					child.select();
					return;
				}
			}
		}

		if (targetChild != null) {
			targetChild.select();
			if (targetChild.getCursor() != null) {
				targetChild.getCursor().visit(targetChild);
			}
		}
	}

	public void navigate(boolean forward) {
		moveFocus(getParent(), forward);
	}

	public Rect getBounds() {
		return bounds;
	}

	public Size getSize() {
		return new Size(bounds.width, bounds.height);
	}

	public int getWidth() {
		return bounds.width;
	}

	public int getHeight() {
		return bounds.height;
	}

	public Widget setBounds(int x, int y, int width, int height) {
		// Always replaces the Rect with a new one, unlike setPosition and setSize, which change it
		// in place.
		this.bounds = new Rect(x, y, width, height);
		return this;
	}

	public void setPosition(int x, int y) {
		// A widget with no bounds gets an empty Rect first, so only x and y are set.
		if (bounds == null) bounds = new Rect();
		bounds.x = x;
		bounds.y = y;
	}

	public void setSize(int width, int height) {
		if (bounds == null) bounds = new Rect();
		bounds.width = width;
		bounds.height = height;
	}

	public void setBounds(Rect bounds) {
		// Stores the given Rect object itself, so later changes to that Rect move the widget.
		this.bounds = bounds;
	}

	public ContainerWidget getParent() {
		return parent;
	}

	private boolean isSubclassOf(Class aParent, Class parentClass) {
		// Checks the class and its superclasses one by one; interfaces are never matched.
		while (aParent != null) {
			if (aParent.equals(parentClass)) {
				return true;
			}
			aParent = aParent.getSuperclass();
		}
		return false;
	}

	public Widget findParentOfType(Class parentClass) {
		// The search starts at the parent, so this widget itself is never returned.
		ContainerWidget tmp = parent;

		while (tmp != null) {
			Class aParent = tmp.getClass();
			if (isSubclassOf(aParent, parentClass)) {
				return tmp;
			}
			tmp = tmp.getParent();
		}

		// When no ancestor matches, null is returned.
		return null;
	}

	public void setParent(ContainerWidget parent) {
		this.parent = parent;
		// A new parent clears the removed mark.
		clearRemoved();
	}

	public int getMinWidth() {
		return 30;
	}

	public int getMinHeight() {
		return 50;
	}

	public Widget hitTest(int x, int y) {
		// Needs bounds to be set, unlike findWidgetAt, which returns null when it has none.
		if (bounds.contains(x, y)) {
			return this;
		}
		return null;
	}

	protected static void logDebug(String msg) {
		Loggers.LIBRARY_LOG.debug(msg);
	}

	protected static void logTrace(String msg) {
		Loggers.LIBRARY_LOG.trace(msg);
	}

	protected static void logError(String errorMessage, Throwable t) {
		Loggers.LIBRARY_LOG.error(errorMessage, t);
	}

	public Object getLayoutData() {
		return layoutData;
	}

	public void setLayoutData(Object layoutData) {
		this.layoutData = layoutData;
	}

	/** A hidden widget is not drawn and takes no input. */
	public void setShown(boolean shown) {
		// Shown state and enabled state share one flag, so hiding a widget also disables it and
		// runs onEnabledChanged.
		setEnabled(shown);
	}

	public boolean isShown() {
		return isEnabled();
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		onEnabledChanged(enabled);
	}

	public int getRootWidth() {
		return getRoot().getWidth();
	}

	public int getRootHeight() {
		return getRoot().getHeight();
	}

	@Override
	public String toString() {
		// The result reads like "ZoomControl @ 10,20 35x200, idx 0", and a layout and layoutData
		// are added when present.
		StringBuilder sb = new StringBuilder(getClass().getSimpleName() + " @ " + describeBounds() + ", idx " + indexInParent());
		if (this instanceof ContainerWidget) {
			ContainerWidget asPanel = (ContainerWidget) this;
			if (asPanel.getLayout() != null) {
				sb.append(", layout=" + asPanel.getLayout().getClass().getSimpleName());
			}
		}
		if (layoutData != null) {
			sb.append(", layoutData " + layoutData);
		}

		return sb.toString();
	}

	private String describeBounds() {
		if (bounds == null) {
			return "[null-bounds]";
		}

		return "" + bounds.x + "," + bounds.y + " " + bounds.width + "x" + bounds.height;
	}

	private int indexInParent() {
		// -1 means there is no parent or no child list to search.
		if (parent == null || parent.children == null) {
			return -1;
		}

		return parent.children.indexOf(this);
	}
}
