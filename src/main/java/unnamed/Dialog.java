/*
 * Shows a titled, skinned panel over a host widget's root container. openIn adds the dialog to the
 * root with Attachment layout data. measure then sizes it once and places it once: the size comes
 * from a preset or from its layout, and the position comes from the host's bounds, clamped inside
 * the root. handleEvent turns touches on the title band into drags and touches on the grip regions
 * into resizes. Each of these changes only size, position or dragOffset and asks the root to lay
 * out again. dismiss removes the dialog from its parent and notifies the dismiss listener. The
 * static helpers build, show and focus ready-made message and confirmation dialogs.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

public class Dialog extends ContainerWidget {
	/**
	 * Chosen once from globalEnabled when the dialog is built. useNoMarginSkin replaces it.
	 * initSkin, draw and the title-band hit test all read the current value.
	 */
	protected String dialogSkinPath = globalEnabled ? "artwork/ubntnew_dialog_dark_9.png" : "artwork/dialog_9.png";
	/**
	 * Null means measure takes the layout's measured size the next time it runs. openIn sets it
	 * from the default dimensions, setSize sets it directly, and a resize drag overwrites it.
	 */
	protected Size size;
	protected String title;
	protected Widget host;
	/**
	 * Margins of the current nine-patch after adjustSkin, returned as the size hint. They stay
	 * null until initSkin or useNoMarginSkin runs.
	 */
	protected Margins skin;
	protected boolean pressed;
	/**
	 * dragStart is the touch-down point and dragOffset is the total displacement from it. position
	 * is the committed top-left. measure adds dragOffset while a drag is live, and touch up folds
	 * it into position.
	 */
	protected Point dragStart;
	protected Point dragOffset;
	protected Point position;
	/**
	 * Selected at the start of the next draw, then cleared.
	 */
	protected Widget pendingWidget;
	protected DialogDismissListener dismissListener;
	
	protected boolean closeable = false;
	protected boolean modal;
	protected boolean resizable;
	protected boolean resizing;
	/**
	 * Resize state mirrors the drag state. resizeStart and resizeStartSize are captured on touch
	 * down, and resizeOffset grows along the active axes only.
	 */
	protected Point resizeStart;
	protected Point resizeOffset;
	protected Size resizeStartSize;
	protected boolean resizeVertical;
	protected boolean resizeHorizontal;
	/**
	 * Lower bound applied while resizing; the default is 150 by 150.
	 */
	protected Size minSize = new Size(150,150);
	
	CloseButton closeButton; 
	
	public Dialog() {
	    // The title-only constructor skips this, so for those dialogs openIn calls initSkin when
	    // the dialog has no children or no layout yet.
	    initSkin();
	}
	
	public Dialog(String title) {
		this.title = title;
	}
	
	protected void initSkin() {
		// Reads the margins of the nine-patch at dialogSkinPath, passes them through adjustSkin,
		// and installs a grid layout with zero margins.
		skin = adjustSkin(RectMath.getInstance().getPatch(dialogSkinPath).margin);
		setGridLayout(new Margins(0), new Margins(0));
	}
	 
	@Override
	public void layout(GLPainter graphics) {
		// The close button is re-attached to this dialog on every layout pass. With globalEnabled
		// it is pinned 58 px left of the right edge and 30 px below the top; for example x=100,
		// width=400 gives x=442.
		if (closeButton != null && bounds != null) {
			closeButton.onAttach(this);
			if (globalEnabled) {
				closeButton.setBounds(new Rect(bounds.x + bounds.width - 58, bounds.y + 30, CloseButton.SIZE.width, CloseButton.SIZE.height));
			}
		}
		super.layout(graphics);
	}
	
	// Hook for subclasses to adjust the skin margins
	protected Margins adjustSkin(Margins margin) {
		return margin;
	}
	
	@Override
	public Margins getSizeHint() {
		// Null until initSkin or useNoMarginSkin has run.
		return skin;
	}
	
	/**
	 * Called by openIn after size is set and before relayout is requested. It is empty here.
	 */
	public void onOpened() {
		
	}
	
	public Dialog show(Widget host) {
		// Passing -1 leaves size null, so measure uses the layout's measured size.
		return openIn(host, -1, -1);
	}
	
	/**
	 * The listener is added before opening. defaultHeight is used only when defaultWidth is not
	 * -1.
	 */
	public Dialog showWithListener(Widget host,ActionListener listener,int defaultWidth,int defaultHeight) {
		if (listener != null) {
			addActionListener(listener);
		}
		openIn(host, defaultWidth, defaultHeight);
		return this;
	}

	@Override
	public Widget findWidgetAt(Point point) {
		// A point inside the close button's bounds goes to the button before any child is tested.
		if (closeButton != null && closeButton.getBounds() != null) {
			if (closeButton.getBounds().contains(point)) {
				return closeButton;			
			}
		}
		return super.findWidgetAt(point);
		
	}
	
	public Dialog showWithListener(Widget host,ActionListener listener) {
		if (listener != null) {
			addActionListener(listener);
		}
		show(host);
		return this;
	}
	
	/**
	 * The dialog must be attached, because parent is read without a check. The dismiss listener
	 * runs after the dialog has been removed and its parent marked for layout.
	 */
	public synchronized void dismiss() {
		ContainerWidget host = parent; 
		host.removeChild(this);
		host.markNeedsLayout();
		if (dismissListener != null) {
			dismissListener.onDialogDismissed(this);
		}
	}
	
	public static void showWarning(String message,Widget host) {
		showMessage(message, "Warning", host);
	}
	
	public static void showError(String message,Widget host) {
		showMessage(message, "Error", host);
	}
	
	public static void showErrorAndDismiss(String message,Widget host,DialogDismissListener listener) {
		showMessageWithListener(message, "Error", host,listener);
	}
	
	public static void showConfirm(String message,String okButtonLabel,String cancelButtonLabel,final Widget host,final ActionListener listener) {
		showConfirmWithListener(message, okButtonLabel, cancelButtonLabel, host, listener, null);
	}
	
	/**
	 * The message fills an expanding cell and the buttons sit in a shrunk, centred cell. The
	 * cancel button is the bar's default button. The OK button goes through
	 * DismissingActionListener, so the caller's listener runs before the dialog closes.
	 */
	public static void showConfirmWithListener(String message,String okButtonLabel,String cancelButtonLabel,final Widget host,final ActionListener listener,DialogDismissListener dismissListener) {
		final Dialog dialog = new Dialog("Confirmation");
		
		dialog.useNoMarginSkin();
		dialog.addCell(new BulletList(message))
			.expand().setPaddingTop(20).setPaddingBottom(30).setPaddingLeft(20).setPaddingRight(30);								
		
		if (dismissListener != null) {
			dialog.setDismissListener(dismissListener);
		}
		
		ButtonWidget okButton = new ButtonWidget(okButtonLabel);
		okButton.setWidth(50);
		okButton.addActionListener(new DismissingActionListener(listener,dialog));
		ButtonBar buttonBar = new ButtonBar(1).addDefaultButton(cancelButtonLabel).addButton(okButton);
		
		dialog.addCell(buttonBar)
				.shrink().center().commit();
		
		// The OK button is selected only after show has put the dialog into the root.
		dialog.show(host);
		okButton.select();		
	}
		
	public static void showMessage(String message,String title,Widget host) {
		showMessageWithListener(message, title, host, null);
	}
	
	public static void showMessageWithListener(String message,String title,Widget host,DialogDismissListener dismissListener) {
		// dismissListener may be null; dismiss then skips the callback.
		final Dialog dialog = new Dialog(title);
		dialog.useNoMarginSkin();
		dialog.setDismissListener(dismissListener);
		
		dialog.addCell(new BulletList(message))
				.expand().setPaddingTop(20).setPaddingBottom(30).setPaddingLeft(20).setPaddingRight(30);				
		ButtonBar bar = new ButtonBar(1).addDefaultButton("Close");
		// The last child of the bar is the Close button that addDefaultButton has just added. It
		// is selected after show.
		Widget button = bar.getChildWidgets().get(bar.getChildWidgets().size()-1);
		dialog
			.addCell(bar)
			.shrink().center();
		
		dialog.show(host);
		button.select();
	}
	
	/**
	 * Uses the default skin and returns the dialog so the caller can dismiss it later. The button
	 * at index 0 is the default button.
	 */
	public static Dialog createDialog(String title, String message, String defaultButtonText, Widget host) {
		Dialog dialog = new Dialog(title);		
		dialog.addCell(new BulletList(message));
		ButtonBar bar = new ButtonBar().addDefaultButton(defaultButtonText);
		ButtonWidget button = bar.getButton(0);
		button.setDefaultButton(true);
		dialog.addCell(bar).shrink().center();
		dialog.show(host);
		button.select();	
		return dialog;
	}
		
	private void updateResizeCursor() {
		// Cursor codes: both axes 7, horizontal only 3, vertical only 2, not resizing 0. The hover
		// code in handleEvent uses the same codes per region.
		if (resizing) {
			if (resizeHorizontal && resizeVertical) {
				setCursorType(7);
			} else if (resizeHorizontal) {
				setCursorType(3);
			} else if (resizeVertical) {
				setCursorType(2);
			}
		} else {
			setCursorType(0);
		}
	}
	
	@Override
	protected boolean handleEvent(Event event) {
		// Grip geometry is rebuilt from the current bounds on every event.
		int resizeCornerMarginX = 30;
		int resizeCornerMarginY = 40;
		int topMargin = 56;
		
		int GRIP_SIZE = 11;
		Size resizeCornerGripSize = new Size(16,16);
		
		if (bounds == null) return false;
		
		// Example with bounds (0,0,400,300). Bottom strip: x=30, y=300-40-11=249, width
		// 400-60-16=324, height 11. Right strip: x=359, y=56, width 11, height 300-56-40-11=193.
		// Corner: (354,244), 16 by 16. The right strip and the corner overlap at y 244..249, and
		// because the right strip is tested first it wins there.
		Rect bottomResizeRect = new Rect(bounds.x + resizeCornerMarginX, 
										 bounds.getBottom() - resizeCornerMarginY - GRIP_SIZE, 
										 bounds.width - (resizeCornerMarginX * 2) - resizeCornerGripSize.width,
										 GRIP_SIZE);
		Rect rightResizeRect = new Rect(bounds.getRight() - resizeCornerMarginX - GRIP_SIZE, 
										bounds.y + topMargin, 
										GRIP_SIZE,
										bounds.height - topMargin - resizeCornerMarginY - GRIP_SIZE);
		Rect cornerResizeRect = new Rect(bounds.getRight() - resizeCornerMarginX - resizeCornerGripSize.width, 
										 bounds.getBottom() - resizeCornerMarginY - resizeCornerGripSize.height, 
								 		 resizeCornerGripSize.width, resizeCornerGripSize.height);
		
		switch ( event.type) {
		case 10: // key down
			KeyboardEvent keyEvent = (KeyboardEvent) event;
			// Escape dismisses the dialog and consumes the key.
			if (keyEvent.keyCode == 27) { // escape
				dismiss();
				invalidateView();
				return true;
			}
			break;
		case 20: // touch down
			TouchEvent mouseDownEvent = (TouchEvent) event;
			SkinImage imageSkin = RectMath.getInstance().getPatch(dialogSkinPath);
			// A touch above the skin's top margin starts a drag, and this is tested before any
			// grip. The vsync and attach set here are undone by setVsync(false) and release() on
			// touch up.
			if ( mouseDownEvent.mouseY < bounds.y + imageSkin.margin.top) {
				logDebug("HIT!");
				pressed = true;
				dragOffset = new Point(0,0);
				dragStart = mouseDownEvent.getPoint();
				setVsync(true);
				attach();
				return true;
			} else if (resizable) {
				if (bottomResizeRect.contains(mouseDownEvent.getPoint())) {
					resizing = true;
					resizeVertical = true;
					resizeHorizontal = false;
					resizeOffset = new Point(0,0);
					resizeStart = mouseDownEvent.getPoint();
					// size must be non-null here, which measure guarantees once the dialog has
					// been laid out.
					resizeStartSize = new Size(size.width,size.height);
					setVsync(true);
					attach();
					return true;
				} else if (rightResizeRect.contains(mouseDownEvent.getPoint())) {
					resizing = true;
					resizeVertical = false;
					resizeHorizontal = true;
					resizeOffset = new Point(0,0);
					resizeStart = mouseDownEvent.getPoint();
					resizeStartSize = new Size(size.width,size.height);
					setVsync(true);
					attach();
					return true;
				} else if (cornerResizeRect.contains(mouseDownEvent.getPoint()) ) {
					resizing = true;
					resizeVertical = true;
					resizeHorizontal = true;
					resizeOffset = new Point(0,0);
					resizeStart = mouseDownEvent.getPoint();
					resizeStartSize = new Size(size.width,size.height);
					setVsync(true);
					attach();
					return true;
				}
			}
			break;
		case 21: { // touch motion
			TouchEvent motionEvent = (TouchEvent) event;
			if (pressed) {
				// The offset is the total displacement from the touch-down point, not a per-event
				// step. The root relayout makes measure place the dialog at position plus offset.
				dragOffset.x = motionEvent.mouseX - dragStart.x;
				dragOffset.y = motionEvent.mouseY - dragStart.y;
				getRoot().markNeedsLayout();
				refreshFocus();
				return true;
			} else if (resizing) {
				if (resizeVertical) {
					resizeOffset.y = motionEvent.mouseY - resizeStart.y;
				}
				if (resizeHorizontal) {
					resizeOffset.x = motionEvent.mouseX - resizeStart.x;
				}
				// Each active axis takes its start size plus its offset, and an inactive axis
				// keeps the current size.
				Size newSize = new Size(resizeHorizontal ?  resizeStartSize.width + resizeOffset.x : size.width,  
											  resizeVertical   ?  resizeStartSize.height + resizeOffset.y : size.height); 
				if (newSize.width < minSize.width) { 
					newSize.width = minSize.width;
				}
				if (newSize.height < minSize.height) {
					newSize.height = minSize.height;
				}
				// The root clamps run after the minimum clamp, so near the root's edge the size
				// can fall below minSize. Example: bounds.y=100, root height 600, height 560 gives
				// 100+560-40=620>600, so height becomes 600+40-100=540.
				if (bounds.y + newSize.height - resizeCornerMarginY > this.getRootHeight()) {
					newSize.height = this.getRootHeight() + resizeCornerMarginY - bounds.y; 
				}
				
				if (bounds.x + newSize.width - resizeCornerMarginX > this.getRootWidth()) {
					newSize.width = this.getRootWidth() + resizeCornerMarginX - bounds.x; 
				}
				
				size = newSize;
				
				getRoot().markNeedsLayout();
				refreshFocus();
				
				updateResizeCursor();
				return true;
			}
			
			// With no drag or resize in progress, hovering sets the cursor by region and the event
			// still goes to the superclass.
			if (resizable) { 
				if (bottomResizeRect.contains(motionEvent.getPoint())) {
					setCursorType(2);
					break;
				}
				if (rightResizeRect.contains(motionEvent.getPoint())) {
					setCursorType(3);
					break;
				}
				if (cornerResizeRect.contains(motionEvent.getPoint())) {
					setCursorType(7);
					break;
				}
				setCursorType(0);
			}
		}
		break;
		case 22: // touch up
			if (pressed) {
				release();
				setVsync(false);
				// position is non-null here because measure has already run. Clearing dragOffset
				// stops measure adding it.
				position = new Point(position.x + dragOffset.x, position.y + dragOffset.y);
				pressed = false;
				dragOffset = null;
				getRoot().markNeedsLayout();
				refreshFocus();
				return true;
			} else if (resizing) {
				// size already holds the final size, so ending a resize only clears the state and
				// relays out.
				release();
				setVsync(false);
				resizing = false;
				resizeOffset = null;
				getRoot().markNeedsLayout();
				refreshFocus();
				return true;
			}
			break;
		case 28:
			setCursorType(0);
			break;
		case 29:
			if (resizable) {
				TouchEvent movedEvent = (TouchEvent) event;
				if (bottomResizeRect.contains(movedEvent.getPoint())) {
					setCursorType(2);
					break;
				}
				if (rightResizeRect.contains(movedEvent.getPoint())) {
					setCursorType(3);
					break;
				}
				if (cornerResizeRect.contains(movedEvent.getPoint())) {
					setCursorType(7);
					break;
				}
				setCursorType(0);
			}
			break;
		}
		
		return super.handleEvent(event);
	}
		
	public Dialog openIn(Widget widget,int defaultWidth,int defaultHeight) {
		ContainerWidget dialogHost = (ContainerWidget) widget.getRoot();
		// widget.getRoot() must be a ContainerWidget. The Attachment becomes this dialog's
		// layoutData, which measure casts and updates.
		dialogHost.addWithData(this, new Attachment(1, 0, 0));
		if (children.size() == 0 || layout == null) {
			initSkin();
		}
		host = widget;
		// size is reset on every open but position is not, so a dialog reopened after a drag keeps
		// its last position.
		if (defaultWidth != -1) {
			size = new Size(defaultWidth,defaultHeight);
		} else {
			size = null;
		}
		onOpened();
		widget.markNeedsLayout();
		dialogHost.markNeedsLayout();
		dialogHost.refreshFocus();
		return this;
	}
	
	public void setSize(Size size) {
		this.size = size;
	}
	
	@Override
	public Size measure(Size limit,GLPainter mm) {
		if (size == null) {
			// The layout measures with a null limit, and the result is kept until setSize, openIn
			// or a resize replaces it.
			size = layout.measure(null,mm);
		}
		
		Rect hostBounds = host.getBounds();
		
		if ( position == null) {
			// Placed once from the host's bounds, then clamped into the root. Example: root width
			// 800, width 300, x=600 gives x=500. When the dialog is wider than the root, the upper
			// clamp sets a negative x and the else branch does not run.
			position = new Point(hostBounds.getOffsetX(size.width),
								 hostBounds.getOffsetY(size.height));
			if (position.x + size.width > getRootWidth()) {
				position.x = getRootWidth() - size.width;
			} else if (position.x < 0) {
				position.x = 0;
			}
			if (position.y + size.height > getRootHeight()) {
				position.y = getRootHeight() - size.height;
			} else if (position.y < 0) {
				position.y = 0;
			}
		}
		
		Attachment constraints = (Attachment) layoutData;
		// The live drag offset is applied without touching position, so a drag that is still in
		// progress does not move the committed position.
		if (dragOffset != null) {
			constraints.position = new Point(position.x + dragOffset.x, position.y + dragOffset.y);
		} else {
			constraints.position = position;
		}
		
		return size;
	}

	@Override
	public void draw(GLPainter mm) {
		// Selection is deferred to draw time.
		if (pendingWidget != null) {
			pendingWidget.select();
			pendingWidget = null;
		}
		
		if (needsLayout) {
			layout(mm);
		}
		mm.setColor(GLColor.WHITE);
		mm.drawNinePatch(dialogSkinPath,bounds); 
		mm.setFontIndex(3);
		int titleWidth = mm.measureText(title);
		SkinImage patch = RectMath.getInstance().getPatch(dialogSkinPath);
		// The title is centred between the skin's side margins. Example: x=100, width=400, margins
		// 20 and 20, title width 100 gives 100+20+(400-40-100)/2=250.
		int titleX = bounds.x + patch.margin.left + (bounds.width - patch.margin.getHorizontal() - titleWidth)/2;
		int titleY = globalEnabled ? bounds.y + 28 : bounds.y + 11;
		mm.drawText(title,titleX,titleY);
		// The children are clipped to the dialog, so a line wider than the dialog ends at its edge.
		Rect oldClip = mm.getClipRect();
		// new Rect(bounds) is passed to intersectClip, and the clip is restored from oldClip after
		// the children are drawn.
		mm.intersectClip(new Rect(bounds));
		super.drawChildren(mm);
		mm.restoreClip(oldClip);
		// The close button is drawn after the children, so it sits on top of them. closeable and
		// closeButton are set together by every setter.
		if (closeable) {
			closeButton.draw(mm);
		}
		if (resizable) {
			mm.setColor(GLColor.WHITE);
			// The grip image sits at fixed offsets from the bottom-right corner.
			mm.drawLabel("artwork/dialog_resizing_grip.png",bounds.getRight()-45,bounds.getBottom()-55);
		}
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public DialogDismissListener getDismissListener() {
		return dismissListener;
	}

	public void setDismissListener(DialogDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	public void setCloseable(boolean closeable) {
		// Passing false drops any earlier button; passing true creates a fresh button with one
		// dismiss listener.
		if (closeable) closeButton = new CloseButton(); else closeButton = null;
		this.closeable = closeable;
		if (closeButton != null) {
			closeButton.addActionListener(new DismissOnActionListener(this));
		}
	}
	
	public void setCloseableWithListener(boolean closeable,ActionListener listener) {
		// Unlike setCloseable, the button runs only the given listener and does not dismiss the
		// dialog.
		if (closeable) closeButton = new CloseButton(); else closeButton = null;
		this.closeable = closeable;
		if (closeButton != null) {
			closeButton.addActionListener(listener);
		}
	}
	
	public void useNoMarginSkin() {
		// Switches the skin and recomputes the margins, but leaves the current layout in place.
		dialogSkinPath = "artwork/ubntnew_dialog_dark_no_margin_9.png";
		skin = adjustSkin(RectMath.getInstance().getPatch(dialogSkinPath).margin);
	}

	/** A modal dialog takes the wheel events over its whole area. */
	public void setModal(boolean modal) {
		this.modal = modal;
	}

	@Override
	public boolean isModal() {
		return modal;
	}

	/** Drops the close button. */
	public void clearButtons() {
		closeButton = null;
		closeable = false;
	}

	public void setResizable(boolean resizable) {
		// Enables the grip hit regions, the hover cursors and the grip drawing.
		this.resizable = resizable;
	}

	public void setMinSize(Size minSize) {
		// Read only while a resize drag moves; setting it does not change the current size.
		this.minSize = minSize;
	}

	public Size getMinSize() {
		return minSize;
	}
}
