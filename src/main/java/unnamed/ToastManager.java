/*
 * Shows toasts in a container and stacks them in columns from the container's top-right corner,
 * starting a new column to the left when the bottom is reached. show builds a Toast, wires its
 * actions, replaces any toast with the same positive id and adds the new one to the container.
 * Toast.layout then calls place, which positions a new toast once and queues it if it
 * auto-dismisses. A thread started by the constructor dismisses queued toasts about ten seconds
 * after they were shown, and onDismissed updates the lists and the stacking origin. This object's
 * monitor guards the shared state.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ToastManager implements ToastListener, ToastPlacer, Runnable {

	/**
	 * Toasts added by show but not yet placed; place moves each one to toastList on its first
	 * call.
	 */
	private Collection<Toast> visibleToasts = new HashSet<Toast>();
	/**
	 * Placed toasts in placement order; the last one anchors reflow after a dismissal.
	 */
	private List<Toast> toastList = new ArrayList<Toast>();
	private ContainerWidget container;
	/**
	 * Latest toast for each id. Id 0 is stored too, but only positive ids cause replacement.
	 */
	private Map<Integer, Toast> toastsById = new HashMap<>();
	private AbstractServerState host;
	/**
	 * Auto-dismissing toasts in placement order; run consumes them.
	 */
	private BlockingQueue<Toast> dismissQueue = new LinkedBlockingQueue<Toast>();
	/** 1 when new firmwares are downloaded without asking: the firmware toast then shows progress. */
	private int autoDownloadMode;

	// state vars
	private Point origin;
	/**
	 * Widest width in the current column. origin.x + stackOffset stays the column's right edge,
	 * and each new toast is right-aligned to it.
	 */
	private int stackOffset;
	private Margins zeroInsets = new Margins(0);
	private Margins toastInsets = new Margins(10, 0, 0, 10);

	public ToastManager(ContainerWidget container, AbstractServerState host) {
		this.host = host;
		this.container = container;
		// The container must already have bounds when the manager is constructed.
		origin = getScreenBounds().getTopRight();
		(new Thread(this)).start();
	}

	@Override
	public synchronized Rect place(Toast toast, GLPainter gc) {
		// Only the first place call for a toast positions it; later layouts return its stored
		// bounds unchanged.
		if (visibleToasts.contains(toast)) {
			visibleToasts.remove(toast);
			toastList.add(toast);
			if (toast.isAutoDismiss()) {
				dismissQueue.add(toast);
			}
			// The measured size is grown by toastInsets so neighbours keep a gap; the rectangle is
			// inset back to the toast's own size before it is returned.
			Size s = toast.measure(null, gc).withPadding(toastInsets);
			Rect rect = new Rect(0, 0, s.width, s.height);
			Rect area = getScreenBounds();
			// Captured before any change to origin; it is the restart point when even a new column
			// would not fit.
			Point overflowOrigin = area.getTopRight();
			if (overflowsBottom(rect, area)) {
				// start a new column at the top
				moveBelow(rect, area);
			}
			if (isOffScreen(rect)) {
				// no room to the left either, start again from the top right
				setOrigin(overflowOrigin);
			}
			rect.y = origin.y;
			// Example: with the right edge at 1000, a 100-wide toast spans 900 to 1000 and sets
			// stackOffset to 100. A following 150-wide toast spans 850 to 1000, moves origin.x to
			// 850 and sets stackOffset to 150.
			rect.x = origin.x + stackOffset - rect.width;
			// advance origin
			origin.x = rect.x < origin.x ? rect.x : origin.x;
			origin.y = rect.y + rect.height;
			stackOffset = rect.width > stackOffset ? rect.width : stackOffset;
			// The same top-left is stored in the toast's Attachment as well as in the returned
			// bounds.
			Rect placed = rect.inset(toastInsets);
			((Attachment) toast.getLayoutData()).position = placed.getTopLeft();
			return placed;
		}
		return toast.getBounds();
	}

	@Override
	public void run() {
		Thread.currentThread().setName("Toasts dismiss thread.");
		while (true) {
			try {
				Toast t = dismissQueue.take();
				long now = System.currentTimeMillis();
				long delay = 10000;
				long when;
				// Toasts already older than the delay are dismissed at once, without sleeping,
				// until one comes up that is still due.
				while (t.getShownTime() + delay < now) {
					synchronized (this) {
						t.dismiss();
					}
					t = dismissQueue.take();
				}
				when = t.getShownTime() + delay;
				long toSleep = when - System.currentTimeMillis();
				if (toSleep > 0) {
					Thread.sleep(toSleep);
				}
				// This is rechecked under the lock because the user may have closed the toast
				// while this thread slept, and onDismissed then removed it from toastList.
				synchronized (this) {
					if (toastList.contains(t)) {
						t.dismiss();
					}
				}
			} catch (Exception e) {

			}
		}
	}

	public synchronized void show(ToastMessage t) {
		Toast toast = new Toast(t);
		ToastButtonBar bar = toast.getActionBar();
		// Each action receives this toast and the host before its button is added, so
		// actionPerformed can reach both.
		for (ToastAction action : t.getActions()) {
			action.setToast(toast);
			action.setContext(host);
			bar.addLabeledIcon(action.getLabel(), null, action);
		}
		toast.setPlacer(this);
		toast.setShownTime(System.currentTimeMillis());
		toast.addListener(this);
		int id = toast.getId();
		// Dismissing the old toast runs onDismissed, which removes its map entry. The put comes
		// after this so that removal cannot drop the new toast.
		if (id > 0) {
			Toast oldToast = toastsById.get(id);
			if (oldToast != null) {
				oldToast.dismiss();
			}
		}
		visibleToasts.add(toast);
		toastsById.put(id, toast);
		container.addWithData(toast, new Attachment(1, 0, 0));
		// With auto-download on, a firmware toast that lists firmwares (and so does not
		// auto-dismiss) shows a spinner from the start.
		if (autoDownloadMode == 1 && id == FirmwareUpdateToast.FIRMWARE_TOAST_ID && !t.isAutoDismiss()) {
			toast.showProgress();
		}
	}

	public void setAutoDownloadMode(int mode) {
		this.autoDownloadMode = mode;
	}

	/** Turns the toast with this id, if shown, into a progress toast. */
	public synchronized void showProgress(int toastId) {
		Toast t = toastsById.get(toastId);
		if (t != null) {
			t.showProgress();
		}
	}

	public synchronized void dismiss(int toastId) {
		Toast t = toastsById.get(toastId);
		if (t != null) {
			t.dismiss();
		}
	}

	@Override
	public synchronized void onDismissed(Toast toast) {
		toastList.remove(toast);
		dismissQueue.remove(toast);
		// With nothing left, the origin moves to the bottom-right, so the next place takes the
		// overflow branch and starts a fresh column at the top right. Otherwise stacking continues
		// below the last placed toast, and the remaining toasts keep their positions.
		if (toastList.isEmpty()) {
			setOrigin(getScreenBounds().getBottomRight());
		} else {
			reflow();
		}
		toastsById.remove(toast.getId());
	}

	private void reflow() {
		// Inflating by toastInsets undoes the inset applied in place, which recovers the slot the
		// last toast occupied.
		Rect b = inflate(toastList.get(toastList.size() - 1).getBounds(), toastInsets);
		origin = b.getBottomLeft();
		stackOffset = b.width;
	}

	private Rect getScreenBounds() {
		return container.getBounds().inset(zeroInsets);
	}

	private void setOrigin(Point p) {
		this.origin = p;
		stackOffset = 0;
	}

	private boolean isOffScreen(Rect rect) {
		// True when a toast right-aligned to the current column edge would start left of x = 0.
		return origin.x + stackOffset - rect.width < 0;
	}

	/**
	 * Starts a new column whose right edge is the current column's left edge. For example, with
	 * origin.x at 700 and width 200, origin.x becomes 500 and the toast spans 500 to 700.
	 */
	private void moveBelow(Rect rect, Rect screen) {
		origin.y = screen.y;
		stackOffset = rect.width;
		origin.x -= stackOffset;
	}

	private boolean overflowsBottom(Rect rect, Rect screen) {
		return origin.y + rect.height > screen.y + screen.height;
	}

	private Rect inflate(Rect r, Margins m) {
		return new Rect(
				r.x - m.left,
				r.y - m.top,
				r.width + m.getHorizontal(),
				r.height + m.getVertical());
	}
}
