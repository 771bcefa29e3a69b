/*
 * A full-window OpenGL view that acts as the root container of a widget tree. It turns AWT key,
 * mouse and wheel events into the framework's event objects and routes them to the focus widget,
 * the mouse-capture widget or the widget under the pointer. An optional overlay widget held in
 * rootWidget is hit-tested first and is disposed when a click or selection lands outside it. Each
 * GL display pass sets up 2D state, lays out, paints the gradient background and children, either
 * directly or through an offscreen buffer drawn back as a textured quad, then draws focusedWidget
 * on top. A benchmark mode drives the canvas with an Animator and shows a live frames-per-second
 * figure.
 */
package unnamed;

import com.jogamp.opengl.util.Animator;
import com.jogamp.opengl.util.gl2.GLUT;
import com.alvavia.ac.ui.tests.DummyNode;
import com.alvavia.lib.glwidgets.Point;
import com.alvavia.lib.tree.Node;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.List;

import javax.media.opengl.GL2;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.awt.GLCanvas;

public class FullscreenCanvasView extends ContainerWidget implements TaskRunner {
	static final int THROTTLE_MS = 250;
	/**
	 * Checked only on the first setupGl call; the answer is kept in blendSeparateSupported.
	 */
	protected static final String blendExtensionName = "GL_EXT_blend_func_separate";

	/**
	 * Set by onVsyncChanged and applied as the swap interval (1 or 0) on every setupGl call.
	 */
	private boolean vsyncFlag = false;

	public static boolean useOffscreen = false;
	public static boolean debugOverlay = false;
	protected static long benchDurationMs = 2000;
	protected static long fpsIntervalMs = 250;
	protected static int squareSize = 30;
	protected static int defaultSize = 100;
	/**
	 * When true, every key, mouse and wheel dispatch makes the canvas context current first and
	 * releases it in a finally block afterwards.
	 */
	protected static boolean contextManaged = false;


	/**
	 * The constructor overwrites this with its own check of the os.name property.
	 */
	protected boolean isMac = ByteUtil.isMac();

	@Override
	public boolean isFullscreen() {
		return fullscreen;
	}

	/**
	 * Does nothing unless contextManaged is set. Dispatch methods pair it with unbindGlContext in
	 * try/finally, so the context is released even when a handler throws or returns early.
	 */
	final void bindGlContext() {
		if (contextManaged) {
			canvas.getContext().makeCurrent();
		}
	}

	final void unbindGlContext() {
		if (contextManaged) {
			canvas.getContext().release();
		}
	}

	protected GLCanvas canvas;
	protected Widget lastWidget = null;
	protected Widget focusWidget = null;
	protected Widget captureWidget;
	protected String statusText;
	protected GLColor clearColor;
	protected GLColor colorA = null;
	protected GLColor colorB = null;
	protected Widget topWidget = null;
	protected Margins style = null;
	protected Widget rootWidget;

	protected int frameCount = 0;
	protected long firstFrameTime;
	protected long benchStartTime;
	protected long lastFpsTime;
	protected int lastFpsFrame;
	/**
	 * Placeholder text until startBenchmark clears it and display fills it with measured rates.
	 */
	protected String fpsText = "" + (System.currentTimeMillis() % 1000);

	protected boolean vsync = false;
	protected int benchFrames;
	protected Animator animator;
	protected boolean benchmarking;
	protected GLUT glut = new GLUT();

	protected boolean needsResize = true;

	protected boolean benchDone;
	protected boolean forceRedraw;

	protected boolean releaseGlContext = false;
	protected boolean firstInit = true;
	protected boolean blendSeparateSupported;

	/**
	 * Created lazily in display when useOffscreen is set. onReshape destroys it so the next frame
	 * recreates it at the new size.
	 */
	protected GLPainter offscreenBuffer;

	/**
	 * Records whether focusedWidget was non-null at the last offscreen redraw. A change in that
	 * presence forces a fresh redraw of the buffer.
	 */
	protected boolean hadMutatingWidget;

	/**
	 * Set by onPost. While non-null it runs at the end of every display pass that is not
	 * benchmarking.
	 */
	protected Runnable pendingRunnable;
	protected long pendingTime;

	protected Theme theme;

	protected boolean glInitialized;

	protected boolean fullscreen;

	protected Frame frame;
	@Override
	public void reapplyFullscreen() {
		if(frame == null){
			return;
		}

		GraphicsDevice vc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();

		// The frame is disposed before setUndecorated because AWT refuses to change decorations on
		// a displayable frame. It then goes to the default screen device as the fullscreen window
		// and is shown again.
		frame.setVisible(false);
		frame.dispose();
		frame.setUndecorated(true);

		vc.setFullScreenWindow(frame);
		vc.setDisplayMode(vc.getDisplayMode());

		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}

	public FullscreenCanvasView(GLCanvas canvas, Frame frame) {
		GLPainter.setGlut(glut);
		startTime = System.currentTimeMillis();
		this.canvas = canvas;

		this.frame = frame;

		// Falls back to a second system property when os.name is absent. The resulting name only
		// decides isMac, which enables the Cmd-to-Ctrl mapping in toKeyData.
		String os = "Unknown";
		if (System.getProperties().containsKey("os.name")) {
			os = (String) System.getProperties().get("os.name");
		} else {
			os = (String) System.getProperties().get("ubnt.os.name");
		}
		isMac = os.toLowerCase().startsWith("mac");

		// Listeners are attached last, after canvas and frame are set, because they call back into
		// this view.
		bindListeners();
	}

	public GLCanvas getCanvas() {
		return canvas;
	}

	public void bindListeners() {
		canvas.addKeyListener(new KeyboardHandler(this));
		canvas.addMouseListener(new MouseHandler(this));
		canvas.addMouseMotionListener(new MouseMotionForwarder(this));
		canvas.addMouseWheelListener(new MouseWheelForwarder(this));
		canvas.addGLEventListener(new GlEventForwarder(this));
	}

	/**
	 * Always logs the throwable, then passes it on to the error handler if one is set.
	 */
	public void reportError(Throwable th) {
		Loggers.LIBRARY_LOG.error("======================================\n\n");
		Loggers.LIBRARY_LOG.error("[CANVAS EX]", th);
		Loggers.LIBRARY_LOG.error("======================================\n\n");
		if (errorHandler != null) {
			errorHandler.handle(th);
		}
	}

	@Override
	protected Widget doGetBalloon() {
		return rootWidget;
	}


	@Override
	protected GLPainter getRootGraphics() {
		return currentGraphics;
	}

	@Override
	protected void doAddBalloon(Widget topWidget) {
		// The previous overlay is disposed before it is replaced. Mouse capture is cleared only
		// when it pointed at that overlay widget itself.
		if (rootWidget != null) {
			rootWidget.disposeTree();
			if (captureWidget == rootWidget) {
				captureWidget = null;
			}
		}
		this.rootWidget = topWidget;
		// The balloon hangs from this view, so its widgets reach this view as their root.
		if (rootWidget != null) {
			rootWidget.setParent(this);
		}
	}

	@Override
	protected Widget getCaptureWidget() {
		return captureWidget;
	}

	@Override
	protected void onAttach(Widget widget) {
		captureWidget = widget;
	}

	@Override
	protected void onRelease(Widget widget) {
		if (widget != captureWidget) {
			final String str = "mosue caputre was originally set to widget " + captureWidget + ", but released for " + widget;
			logDebug("\n\n WARNING:: " + str + "\n\n");
		}
		captureWidget = null;
	}

	/**
	 * Resets bounds to the new size and requests layout. An existing offscreen buffer is destroyed
	 * with its own context current, and then the canvas context is made current again for the rest
	 * of the GL work.
	 */
	final void onReshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
		bounds = new Rect(0, 0, width, height);
		needsResize = true;
		markNeedsLayout();
		if (offscreenBuffer != null) {
			// The buffer's context is released only while current; this drawable's is made current
			// again after.
			offscreenBuffer.makeContextCurrent();
			offscreenBuffer.destroyIfOffscreen();
			offscreenBuffer = null;
			drawable.getContext().makeCurrent();
		}
	}

	@Override
	public void draw(GLPainter painter) {
		if (needsLayout) {
			logDebug("pending...");
		}
		super.draw(painter);
		// The overlay is painted after the regular children so it sits above them. It is skipped
		// when it is the focusedWidget, which display draws separately, so it is never drawn
		// twice.
		if (rootWidget != null && rootWidget != focusedWidget) {
			rootWidget.draw(painter);
		}
	}

	long nextAllowedTime = 0;
	protected Thread renderThread;
	protected Point mousePoint;
	protected int cursorType = -1;

	/**
	 * Runs HooverDetector on its own thread. Each mouse and wheel dispatch interrupts this thread.
	 */
	private void startRenderThread() {
		renderThread = new Thread(new HooverDetector(this));
		renderThread.start();
	}

	int pendingCursor = -1;

	void scheduleCursor(final int cursor) {
		// Nothing is posted until a mouse event has recorded a pointer position in mousePoint.
		if (mousePoint == null) {
			return;
		}
		post(new ClickEventPoster(this, cursor));
	}


	@Override
	protected void onCursorTypeChanged(int index) {
		if (cursorType == index) {
			return;
		}
		int jCursor = 0;
		switch (index) {
		case 1:
			jCursor = Cursor.HAND_CURSOR;
			break;
		case 2:
			jCursor = Cursor.N_RESIZE_CURSOR;
			break;
		case 3:
			jCursor = Cursor.W_RESIZE_CURSOR;
			break;
		case 4:
			jCursor = Cursor.WAIT_CURSOR;
			break;
		case 5:
			jCursor = Cursor.TEXT_CURSOR;
			break;
		case 6:
			jCursor = Cursor.CROSSHAIR_CURSOR;
			break;
		case 7:
			jCursor = Cursor.NW_RESIZE_CURSOR;
			break;
		}
		frame.setCursor(Cursor.getPredefinedCursor(jCursor));
		cursorType = index;
	}

	static final int[] HOOVER_DELAYS = new int[] { 50, 200, 400, 600 };

	private void setupGl(GLAutoDrawable drawable) {
		// The render thread is started lazily on the first GL setup, not in the constructor.
		if (renderThread == null) {
			startRenderThread();
		}

		needsResize = false;
		GL2 gl2 = drawable.getGL().getGL2();

		gl2.glShadeModel(GL2.GL_FLAT);

		gl2.glMatrixMode(GL2.GL_PROJECTION);
		gl2.glLoadIdentity();
		// Maps one unit to one pixel, with the origin at the bottom-left and y growing upward.
		gl2.glOrtho(0.0, drawable.getWidth(), 0.0, drawable.getHeight(), -1.0, 1.0);

		gl2.glDisable(GL2.GL_LINE_SMOOTH);
		gl2.glDisable(GL2.GL_LIGHTING);
		gl2.glTexEnvf(GL2.GL_TEXTURE_ENV, GL2.GL_TEXTURE_ENV_MODE, GL2.GL_MODULATE);

		if (firstInit) {
			blendSeparateSupported = gl2.isExtensionAvailable(blendExtensionName);
			firstInit = false;
		}
		gl2.glEnable(GL2.GL_BLEND);
		// Source colors are added unscaled and the destination is weighted by one minus source
		// alpha, which is blending for premultiplied alpha.
		gl2.glBlendFunc(GL2.GL_ONE, GL2.GL_ONE_MINUS_SRC_ALPHA);
		gl2.glColor4f(1, 1, 1, 1);
		gl2.glDisable(GL2.GL_SCISSOR_TEST);
		gl2.glDisable(GL2.GL_DEPTH_TEST);
		// The swap interval is reapplied on every setup call, so a change from onVsyncChanged
		// takes effect on the next frame.
		if (vsyncFlag) {
			gl2.setSwapInterval(1);
		} else {
			gl2.setSwapInterval(0);
		}

		initPainterFonts(gl2);
	}

	/**
	 * The glInitialized flag makes font initialization run only once, however many times setupGl
	 * or display call this.
	 */
	private void initPainterFonts(GL2 gl2) {
		if (!glInitialized) {
			glInitialized = true;
			GLPainter.initFonts(gl2);
		}
	}

	@Override
	public void drawTop(GLPainter painter) {
		setupGl(canvas);
	}

	/**
	 * level is decremented in the test itself, so each call with level > 0 adds size children and
	 * recurses with one level less. With size 4 and level 5 that is 4+16+64+256+1024 = 1364
	 * descendants. Each child is named after its parent plus "-" and its 1-based index.
	 */
	public void buildTestTree(Node root, int size, int level) {
		if (level-- > 0) {
			for (int i = 0; i != size; i++) {
				final DummyNode item = new DummyNode(root.getNodeName() + "-" + (i + 1), ("192.168.3." + (i + 2)), root);
				item.setMac("E0-2A-82-AD-C7-3" + i);
				buildTestTree(item, size, level);
			}
		}
	}

	public TreeList createTestTree() {
		// Builds the generated tree under one root, wraps it in a three-column TreeList, expands
		// the root and focuses it.
		final DummyNode root = new DummyNode("Node", "192.168.3.1", "E0-2A-82-AD-C7-30");
		buildTestTree(root, 4, 5);
		final TreeList treeList = new TreeList(new NodeTreeModel(root));
		treeList.addColumn(new ColumnDef("nodeName", "Name", 240));
		treeList.addColumn(new ColumnDef("ip", "Ip", 80));
		treeList.addColumn(new ColumnDef("mac", "MAC", 250));

		treeList.expandAnimated(root);
		treeList.setFocusedItem(root);

		return treeList;
	}

	public void startBenchmark() {
		logDebug("starting benchmark");
		benchStartTime = System.currentTimeMillis();
		benchFrames = 0;
		lastFpsTime = benchStartTime;
		lastFpsFrame = benchFrames;
		fpsText = "";
		benchmarking = true;
		// The Animator is created once and reused, so later benchmarks restart the same instance.
		if (animator == null) {
			animator = new Animator(canvas);
			animator.setRunAsFastAsPossible(true);
		}
		animator.start();
	}

	public void stopBenchmark() {
		// Requires a previous startBenchmark, since it stops the Animator that call created. The
		// overall rate covers all frames since the start. needsResize and benchDone make the next
		// frame redo GL setup and show the final figure once.
		fpsText = computeFps(benchStartTime, System.currentTimeMillis(), benchFrames);
		logDebug("\n ====== overall benchmark FPS: " + fpsText + (vsync ? " (VSYNC: ON)" : "") + " =========\n");
		benchmarking = false;
		animator.stop();
		needsResize = true;
		benchDone = true;
		invalidateView();
	}

	/**
	 * Scales frames per millisecond to frames per second and truncates. Example: 60 frames over
	 * 250 ms gives 0.24 × 1000 = 240. Equal times divide by zero in double arithmetic; the int
	 * cast turns Infinity into Integer.MAX_VALUE and NaN into 0.
	 */
	public String computeFps(long startTime, long endTime, int frames) {
		final double frameScale = 1.0 * frames / (endTime - startTime);
		final int nframes = (int) (frameScale * 1000.0);
		return "" + nframes;
	}

	@Override
	public void onPost(Runnable runnable) {
		pendingRunnable = runnable;
	}

	public void drawBenchmarkOverlay(GL2 gl2) {
		gl2.glColor3f(1.0f, 1.0f, 1.0f);
		gl2.glBegin(GL2.GL_QUADS);
		// The white square moves right one pixel per benchmark frame. The black rate text is drawn
		// inside it, 5 px in and 20 px down from its top edge.
		int x = benchFrames;
		int y = bounds.height - squareSize;
		gl2.glVertex2i(x, y);
		gl2.glVertex2i(x + squareSize, y);
		gl2.glVertex2i(x + squareSize, y - squareSize);
		gl2.glVertex2i(x, y - squareSize);
		gl2.glEnd();

		int textIncY = 20;

		gl2.glColor3f(0, 0, 0);
		gl2.glRasterPos2i(x + 5, y - textIncY);
		glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, fpsText);
	}

	@Override
	public void onFocusChanged() {
		forceRedraw = true;
	}

	public static long startTime;
	public static long lastDrawTime;
	public static int viewWidth;
	public static int viewHeight;

	protected void drawBackground(GLPainter painter, boolean forceDraw) {
		// A forced draw clears to opaque black, then clears only the alpha channel to 0 through
		// the color mask, leaving transparent black.
		if (forceDraw) {
			GL2 gl2 = painter.getGl();
			painter.clearToFloats(0, 0, 0, 1);
			gl2.glColorMask(false, false, false, true);
			painter.clearToFloats(0, 0, 0, 0);
			gl2.glColorMask(true, true, true, true);
			painter.getGl().glFlush();
		}

		// With a top widget, the gradient is split into four strips around it. The side strips run
		// full height from colorB to colorA. The strips above and below it start or end at colors
		// interpolated at the widget's edges as a fraction of the height. Example: height 800 with
		// the widget spanning y 200 to 600 gives marks 0.25 and 0.75.
		if (topWidget != null) {
			Rect wlocal = topWidget.getBounds();
			painter.fillGradientRect(new Rect(0, 0, wlocal.x, bounds.height), colorB, colorA);
			painter.fillGradientRect(new Rect(wlocal.getRight(), 0, bounds.width - wlocal.getRight(), bounds.height), colorB, colorA);
			float mark = (float) wlocal.y / bounds.height;
			painter.fillGradientRect(new Rect(wlocal.x, 0, wlocal.width, wlocal.y), colorB, colorB.interpolateTo(mark, colorA));
			mark = (float) wlocal.getBottom() / bounds.height;
			painter.fillGradientRect(new Rect(wlocal.x, wlocal.getBottom(), wlocal.width, bounds.height - wlocal.getBottom()), colorB.interpolateTo(mark, colorA), colorA);
		} else {
			painter.fillGradientRect(bounds, colorB, colorA);
		}
	}

	/**
	 * Disabled widgets and their subtrees are skipped. The cast requires every focusable widget
	 * passed here to be a ContainerWidget.
	 */
	private void paintWidget(GLPainter painter, Widget widget) {
		if (!widget.enabled) {
			return;
		}
		if (widget.needsLayout) {
			widget.layout(painter);
		}
		if (widget.hasBackground()) {
			widget.drawBackground(painter);
		}
		if (widget.isFocusable()) {
			for (final Widget child : ((ContainerWidget) widget).getChildWidgets()) {
				paintWidget(painter, child);
			}
		}
	}

	protected boolean isWindows = ByteUtil.isWindows();
	protected boolean hasPbuffer = ByteUtil.isLinux();

	/**
	 * GLPainter.strictMode doubles as the flag that this ran, so it happens once. On Windows it
	 * creates and destroys a 16×16 offscreen buffer to probe support. It then makes the canvas
	 * context current again, and verbose stays false if the probe throws.
	 */
	void initGl(GLAutoDrawable drawable) {
		if (!GLPainter.strictMode) {
			logDebug("\n\n== GL initialization: is windows " + isWindows + " ==");
			GLPainter.strictMode = true;
			GLPainter.verbose = false;
			if (isWindows) {
				try {
					GLPainter.createOffscreen(16, 16).destroyIfOffscreen();
					GLPainter.verbose = true;
					drawable.getContext().makeCurrent();
					logDebug("Pbuffer is available");
				} catch (Throwable th) {
					logDebug("Pbuffer is not available");
				}
			} else {
				logDebug("no PBUFFER for non-windows platforms");
			}
		}

	}

	void display(GLAutoDrawable drawable) {
		// These static fields are shared by all instances and hold the size and time of the most
		// recent frame.
		viewWidth = drawable.getWidth();
		viewHeight = drawable.getHeight();
		lastDrawTime = System.currentTimeMillis();


		GL2 gl2 = drawable.getGL().getGL2();
		if (bounds == null) {
			bounds = new Rect(0, 0, drawable.getWidth(), drawable.getHeight());
		}
		initPainterFonts(gl2);
		GLPainter.setSharedContext(drawable.getContext());
		initGl(drawable);
		long start = System.currentTimeMillis();
		// The first frame's time is kept in firstFrameTime, and frameCount counts every display
		// pass.
		if (frameCount == 0) {
			firstFrameTime = System.currentTimeMillis();
		}
		frameCount++;
		// The benchmark's vsync choice is applied on its first frame. The setupGl call below still
		// reapplies vsyncFlag's swap interval.
		if (benchmarking) {
			if (benchFrames == 0) {
				if (vsync) {
					gl2.setSwapInterval(1);
				} else {
					gl2.setSwapInterval(0);
				}
			}
		}
		setupGl(drawable);

		// ImageCache gets the milliseconds since construction as its frame clock. Its animated
		// flag is reset so it is true after drawing only if something set it during this frame.
		ImageCache.frameCounter = (int) (System.currentTimeMillis() - startTime);
		ImageCache.animated = false;
		GLPainter painter = new GLPainter(drawable.getContext(), gl2, bounds.width, bounds.height);
		currentGraphics = painter;
		// Layout runs before any painting so painting uses the current bounds.
		if (needsLayout) {
			layout(painter);
			needsLayout = false;
		}
		if (clearColor != null) {
			painter.clearToColor(clearColor);
		}
		boolean redraw = true;
		// A newly created buffer is always drawn. An existing buffer is reused unless forceRedraw
		// was set with no focusedWidget, or focusedWidget has appeared or disappeared since the
		// last redraw. forceRedraw is consumed either way.
		if(useOffscreen){
			if (offscreenBuffer == null) {
				offscreenBuffer = GLPainter.createOffscreen(bounds.width, bounds.height);
			} else{
				redraw = false;
				if(forceRedraw && focusedWidget == null){
					logDebug("####### 1");
					redraw = true;
				}
				if (focusedWidget != null && !hadMutatingWidget) {
					logDebug("FORECE redraw because we HAVE mutating widget...");
					redraw = true;
				} else if (focusedWidget == null && hadMutatingWidget) {
					logDebug("FORECE redraw because we DON'T have mutating widget...");
					redraw = true;
				}
				forceRedraw = false;
			}
		}
		if (redraw) {
			hadMutatingWidget = focusedWidget != null;
			GLPainter buffer;
			// Offscreen drawing happens in the buffer's own context, which is set up and cleared
			// to opaque black first.
			if (useOffscreen) {
				buffer = offscreenBuffer;
				offscreenBuffer.makeContextCurrent();
				setupGl(offscreenBuffer.getPbuffer());
				offscreenBuffer.clearToFloats(0, 0, 0, 1);
			} else {
				buffer = new GLPainter(drawable.getContext(), gl2, bounds.width, bounds.height);
			}
			if (releaseGlContext) {
			}
			drawFrame(buffer, true);
		}

		if (debugOverlay) {
			painter.setColor(GLColor.YELLOW);
			painter.fillRect(350, 50, 200, 200);
		}
		// Makes the canvas context current again and stretches the buffer's texture across the
		// whole canvas. The texture's v=1 edge is placed at the top, y = height.
		if(useOffscreen && !releaseGlContext){
			// draw the offscreen texture over the whole canvas
			drawable.getContext().makeCurrent();
			gl2.glColor4f(1, 1, 1, 1);
			gl2.glEnable(GL2.GL_TEXTURE_2D);
			gl2.glBegin(GL2.GL_QUADS);
			{
				gl2.glTexCoord2f(0, 1);
				gl2.glVertex2f(0, bounds.height);

				gl2.glTexCoord2f(0, 0);
				gl2.glVertex2f(0, 0);

				gl2.glTexCoord2f(1, 0);
				gl2.glVertex2f(bounds.width, 0);

				gl2.glTexCoord2f(1, 1);
				gl2.glVertex2f(bounds.width, bounds.height);
			}

			gl2.glEnd();
			gl2.glDisable(GL2.GL_TEXTURE_2D);
		}
		releaseGlContext = false;

		// The focused widget is relaid out alone by its parent's layout and drawn over the
		// composited frame every pass. This is why it changes without a full offscreen redraw. Its
		// parent must be non-null.
		if (focusedWidget != null) {
			Layout widestLayout = focusedWidget.getParent().getLayout();
			if (widestLayout != null) {
				List<Widget> ws = new ArrayList<Widget>();
				ws.add(focusedWidget);
				widestLayout.layoutChildren(painter, ws);
			}
			focusedWidget.draw(painter);
		}

		long total = System.currentTimeMillis() - start;
		// During a benchmark the on-screen rate is recomputed from the frames of each interval
		// longer than fpsIntervalMs. Once benchDurationMs has passed, the benchmark stops itself.
		if (benchmarking) {
			benchFrames++;
			long time = System.currentTimeMillis();
			long diff = time - lastFpsTime;
			if (diff > fpsIntervalMs) {
				final int fpFrames = benchFrames - lastFpsFrame;
				fpsText = computeFps(lastFpsTime, time, fpFrames);
				lastFpsFrame = benchFrames;
				lastFpsTime = time;
			}
			if (time - benchStartTime > benchDurationMs) {
				stopBenchmark();
			} else {
				drawBenchmarkOverlay(gl2);
			}
			// Returning here skips the pending runnable, animation bookkeeping and the debug tree
			// while benchmarking.
			return;
		} else {
			if (benchDone) {
				drawBenchmarkOverlay(gl2);
				benchDone = false;
			}
		}


		if (pendingRunnable != null) {
			pendingRunnable.run();
		}
		// While anything drawn reports animation, one long-running StatsAnimator is kept
		// registered. It is removed on the first frame without animation.
		if (ImageCache.animated) {
			if (statsTask == null) {
				AnimationManager.startAnimation(statsTask = new StatsAnimator(this), 100000000000L, 0.0f, 25L);
			}
		} else {
			if (statsTask != null) {
				AnimationManager.removeAnimation(statsTask);
				statsTask = null;
			}
		}
		if (debugTree) {
			drawDebugTree(painter);
		}
	}

	private AnimationTickListener statsTask;
	private TouchEvent lastMouseData;
	protected boolean debugTree = false;

	/**
	 * Outlines every enabled widget in XOR mode, then labels the hovered widget with its toString
	 * text in a white box clamped to the view's right edge.
	 */
	private void drawDebugTree(GLPainter painter) {
		debugWidget = null;
		painter.enableXor();
		for (Widget widget : children) {
			if (widget.isEnabled()) {
				paintTreeNode(widget, painter, GLColor.RED);
			}
		}
		if (debugWidget != null) {
			painter.disableXor();
			painter.setLineWidth(2);
			painter.setColor(GLColor.WHITE);
			Rect bounds = debugWidget.getBounds();
			painter.strokeRect(bounds);
			painter.setFontIndex(3);
			String dbg = debugWidget.toString();
			Size metrics = painter.measureTextBox(dbg);
			int x = bounds.x + 5;
			int y = bounds.y + 5;
			// The label is shifted left so its measured width ends at the view's right edge
			// instead of running past it.
			if(x + metrics.width > this.bounds.getRight()){
				x = this.bounds.getRight() - metrics.width;
			}
			painter.fillRect(x - 1, y - 1, metrics.width + 2, metrics.height + 2);
			painter.setColor(GLColor.BLACK);
			painter.drawText(dbg, x, y);
			painter.setLineWidth(1);
		}
		painter.disableXor();
	}

	private Widget debugWidget;

	/**
	 * Later widgets in depth-first order overwrite debugWidget, so the deepest or last-drawn
	 * widget containing the last mouse point wins. Outline colors alternate red and blue per
	 * depth.
	 */
	private void paintTreeNode(Widget widget, GLPainter painter, GLColor color) {
		if (!widget.isEnabled()) {
			return;
		}
		Rect bounds = widget.bounds;
		if (bounds != null) {
			if (lastMouseData != null) {
				if (bounds.contains(lastMouseData.getPoint())) {
					debugWidget = widget;
				}
			}
			painter.setColor(color);
			painter.strokeRect(bounds);
		}

		if (widget instanceof ContainerWidget) {
			for (Widget child : ((ContainerWidget) widget).getChildWidgets()) {
				paintTreeNode(child, painter, color == GLColor.RED ? GLColor.BLUE : GLColor.RED);
			}
		}
	}

	/**
	 * Status text takes the place of the gradient background. The gradient needs colorB set.
	 * Children are drawn in both cases.
	 */
	protected void drawFrame(GLPainter painter, boolean forceDraw) {
		if (statusText != null) {
			painter.setColorRgba(1, 1, 1, 1);
			painter.drawLabelInRect(statusText, bounds);
		} else if (colorB != null) {
			drawBackground(painter, forceDraw);
		}
		if (debugOverlay) {
			painter.setColor(GLColor.WHITE);
			painter.fillRect(50, 10, 200, 200);
		}

		draw(painter);

	}

	protected GLPainter currentGraphics;

	@Override
	public void layout(GLPainter gc) {
		if (bounds == null) {
			bounds = new Rect();
		}

		Dimension size = canvas.getSize();

		bounds.width = size.width;
		bounds.height = size.height;
		super.layout(gc);
		if (rootWidget != null) {
			rootWidget.layout(gc);
		}
	}

	private void noOpRedraw(GLAutoDrawable drawable, boolean first, boolean modal) {
	}

	@Override
	protected void onSelected(Widget widget) {
		if(rootWidget != null && !isInActivePath(widget)){
			releaseTopWidget();
		}
		if (widget != focusWidget) {
			if (focusWidget != null) {
				focusWidget.onHide();
				lastWidget = focusWidget;
			}
			focusWidget = widget;
			focusWidget.onShow();
			onInvalidate();
		}
	}

	@Override
	protected void onVsyncChanged(boolean vsyncv) {
		// needsResize is flagged along with the new setting, and setupGl applies the flag as the
		// swap interval.
		this.vsyncFlag = vsyncv;
		needsResize = true;
	}

	/**
	 * Disposes the overlay tree and schedules a redraw. Calling it with no overlay does nothing.
	 */
	protected void releaseTopWidget() {
		if(rootWidget != null){
			rootWidget.disposeTree();
			rootWidget = null;
			invalidateView();
		}
	}

	@Override
	public Widget getSelectedWidget() {
		return focusWidget;
	}

	@Override
	public Widget getPreviouslySelectedWidget() {
		return lastWidget;
	}

	@Override
	public void execute(Runnable runnable, boolean force) {
		post(new RateLimitedTask(this, runnable, force));
	}

	@Override
	public void post(Runnable runnable) {
		EventQueue.invokeLater(new ErrorReportingRunnable(this, runnable));
	}

	@Override
	public void refresh() {
		post(new UpdateRunnable(this));
	}


	public ThrowableHandler getErrorHandler() {
		return errorHandler;
	}

	public void setErrorHandler(ThrowableHandler errorHandler) {
		this.errorHandler = errorHandler;
	}

	private ThrowableHandler errorHandler;

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public void setClearColor(GLColor clearColor) {
		this.clearColor = clearColor;
	}

	@Override
	protected void onInvalidate() {
		canvas.repaint();
	}

	private void promoteHover() {
		// Before each key event, a removed focused widget moves into lastWidget and focus becomes
		// null, so the null checks that follow stop dispatch.
		if (focusWidget != null) {
			if (focusWidget.removed) {
				lastWidget = focusWidget;
				focusWidget = null;
			}
		}
	}

	/**
	 * Filters added through postEvent, checked in insertion order before each key press reaches
	 * the focus widget.
	 */
	protected List<EventFilter> keyFilters = new ArrayList<EventFilter>();

	void dispatchKeyPress(KeyEvent e) {
		bindGlContext();
		try {
			promoteHover();
			// The first filter that matches consumes the key press. A ControlWidget focus then
			// gets first chance through handleKeyEvent, and a true result stops the generic
			// dispatch.
			KeyboardEvent ke = toKeyData(e, 10);
			// a filter that consumes the event stops further dispatch
			for (EventFilter eventFilter : keyFilters) {
				if (eventFilter.matches(ke)) {
					return;
				}
			}
			if (focusWidget == null) {
				return;
			}
			if(focusWidget instanceof ControlWidget){
				if(((ControlWidget) focusWidget).handleKeyEvent(ke)){
					return;
				}
			}
			focusWidget.dispatchEvent(ke);
		} catch (Throwable th) {
			reportError(th);
		} finally {
			unbindGlContext();
		}
	}

	@Override
	public void postEvent(EventFilter kof) {
		keyFilters.add(kof);
	}

	/**
	 * Release and typed events skip the filters and the ControlWidget shortcut; they go straight
	 * to the focus widget with type codes 12 and 11.
	 */
	void dispatchKeyRelease(KeyEvent e) {
		bindGlContext();
		try {
			promoteHover();
			if (focusWidget == null) {
				return;
			}
			focusWidget.dispatchEvent(toKeyData(e, 12));
		} catch (Throwable th) {
			reportError(th);
		} finally {
			unbindGlContext();
		}
	}

	void dispatchKeyType(KeyEvent e) {
		bindGlContext();
		try {
			promoteHover();
			if (focusWidget == null) {
				return;
			}
			focusWidget.dispatchEvent(toKeyData(e, 11));
		} catch (Throwable th) {
			reportError(th);
		} finally {
			unbindGlContext();
		}
	}

	/**
	 * Press, release, move and double-click differ only in the type code passed to toMouseData.
	 * Each one interrupts the render thread after dispatch.
	 */
	void dispatchMousePress(MouseEvent e) {
		handleMouse(toMouseData(e, 20));
		if (renderThread != null) {
			renderThread.interrupt();
		}
	}

	void dispatchMouseRelease(MouseEvent e) {
		handleMouse(toMouseData(e, 22));
		if (renderThread != null) {
			renderThread.interrupt();
		}
	}

	void dispatchMouseMove(MouseEvent e) {
		handleMouse(toMouseData(e, 21));
		if (renderThread != null) {
			renderThread.interrupt();
		}
	}

	void dispatchDoubleClick(MouseEvent e) {
		handleMouse(toMouseData(e, 26));
		if (renderThread != null) {
			renderThread.interrupt();
		}
	}

	void dispatchWheel(MouseWheelEvent e) {
		bindGlContext();
		try {
			RotationEvent mes = new RotationEvent();
			mes.type = 25;
			mes.pointX = e.getX();
			mes.pointY = e.getY();
			mes.altDown = e.isAltDown();
			mes.ctrlDown = e.isControlDown();
			mes.shiftDown = e.isShiftDown();
			// The wheel's rotation is carried in width and the scroll amount in height.
			mes.height = e.getScrollAmount();
			mes.width = e.getWheelRotation();

			// Walks up from the widget under the pointer to the nearest modal ancestor. Only that
			// widget receives the wheel event, and nothing is dispatched when no modal widget is
			// found.
			Widget selected = findWidgetAt(new Point(e.getX(), e.getY()));
			while(selected != null){
				if(selected.isModal()){
					break;
				}
				selected = selected.getParent();
			}
			if(selected != null){
				selected.dispatchEvent(mes);
			}
			if (renderThread != null) {
				renderThread.interrupt();
			}
		} catch (Throwable th) {
			reportError(th);
		} finally {
			unbindGlContext();
		}
	}

	@Override
	public Widget findWidgetAt(Point point) {
		if (rootWidget != null && rootWidget.getBounds() != null && rootWidget.getBounds().contains(point)) {
			return rootWidget.findWidgetAt(point);
		}
		return super.findWidgetAt(point);
	}

	/**
	 * The widget that received the previous mouse event, used to send exit and enter events when
	 * the target changes.
	 */
	protected Widget dragWidget;

	private void dispatchMouse(TouchEvent md) {
		mousePoint = new Point(md.mouseX, md.mouseY);
		Point point = new Point(md.mouseX, md.mouseY);

		// A capture widget receives every mouse event, whatever lies under the pointer.
		Widget target = captureWidget != null ? captureWidget : findWidgetAt(point);
		if (target != null) {
			if (dragWidget != null && dragWidget != target) {
				// leave the previous widget, enter the new one
				dragWidget.handleEvent(copyMouseWithType(md, Event.MOUSE_EXIT));
				target.handleEvent(copyMouseWithType(md, Event.MOUSE_ENTER));
			}
			// A press outside the overlay's subtree disposes the overlay before the press is
			// delivered.
			if(md.type == Event.MOUSE_DOWN){
				if(!isInActivePath(target)){
					releaseTopWidget();
				}
			}
			target.dispatchEvent(md);
			dragWidget = target;
		} else {
			if (dragWidget != null) {
				dragWidget.handleEvent(copyMouseWithType(md, Event.MOUSE_EXIT));
			}
			dragWidget = null;
		}
		// Any mouse move removes a tooltip overlay.
		if(rootWidget instanceof Tooltip){
			if(md.type == Event.MOUSE_MOVE){
				showBalloon(null);
				invalidateView();
			}
		}
		// Redraws after presses and releases, or after every event while the debug tree is shown
		// so its hover label follows the pointer.
		if (debugTree || md.type == Event.MOUSE_DOWN || md.type == Event.MOUSE_UP) {
			invalidateView();
		}
	}

	void handleMouse(TouchEvent md) {
		// The raw event is kept for the debug tree's hover lookup before dispatch.
		lastMouseData = md;
		bindGlContext();
		try {
			dispatchMouse(md);
		} catch (Throwable th) {
			reportError(th);
		} finally {
			unbindGlContext();
		}
	}

	/**
	 * True when the widget is the overlay itself or any descendant of it. It is always false when
	 * there is no overlay.
	 */
	protected boolean isInActivePath(Widget widget) {
		if(rootWidget == null){
			return false;
		}
		while(widget != null){
			if(widget == rootWidget){
				return true;
			}
			widget = widget.parent;
		}
		return false;
	}

	/**
	 * Only the type, modifiers, position and button are copied into the synthesized event.
	 */
	protected TouchEvent copyMouseWithType(TouchEvent md, int type) {
		TouchEvent copy = new TouchEvent();
		copy.type = type;
		copy.altDown = md.altDown;
		copy.ctrlDown = md.ctrlDown;
		copy.shiftDown = md.shiftDown;
		copy.mouseX = md.mouseX;
		copy.mouseY = md.mouseY;
		copy.button = md.button;
		return copy;
	}

	protected TouchEvent toMouseData(MouseEvent e, int type) {
		TouchEvent md = new TouchEvent();
		md.altDown = e.isAltDown();
		md.ctrlDown = e.isControlDown();
		md.shiftDown = e.isShiftDown();
		md.mouseX = e.getX();
		md.mouseY = e.getY();
		md.type = type;
		md.button = e.getButton();
		return md;
	}

	private KeyboardEvent toKeyData(KeyEvent e, int type) {
		KeyboardEvent keyEvent = new KeyboardEvent();
		keyEvent.type = type;
		keyEvent.keyCode = e.getKeyCode();
		keyEvent.keyChar = e.getKeyChar();
		keyEvent.altDown = e.isAltDown();
		keyEvent.shiftDown = e.isShiftDown();
		keyEvent.ctrlDown = e.isControlDown();
		keyEvent.extendedModifiers = e.getModifiersEx();
		// on Mac, treat Cmd+C/X/V/Z/A like the Ctrl shortcuts
		if (isMac) {
			// Applies only when Meta is the sole extended modifier, so Cmd+Shift combinations are
			// left alone. Example: Cmd+C arrives with keyCode VK_C and ctrlDown set to true, and
			// widgets handle it as Ctrl+C.
			if (keyEvent.extendedModifiers == InputEvent.META_DOWN_MASK) {
				switch (keyEvent.keyCode) {
				case KeyEvent.VK_C:
				case KeyEvent.VK_X:
				case KeyEvent.VK_V:
				case KeyEvent.VK_Z:
				case KeyEvent.VK_A:
					if (!keyEvent.shiftDown && !keyEvent.ctrlDown) {
						keyEvent.ctrlDown = true;
					}
					break;
				}
			}
		}
		return keyEvent;
	}

	public GLColor getColorA() {
		return colorA;
	}

	public void setColorA(GLColor colorA) {
		this.colorA = colorA;
	}

	public GLColor getColorB() {
		return colorB;
	}

	public void setColorB(GLColor colorB) {
		this.colorB = colorB;
	}

	public Margins getStyle() {
		return style;
	}

	public void setStyle(Margins style) {
		this.style = style;
	}

	public Widget getTopWidget() {
		return topWidget;
	}

	/**
	 * Only stores the reference. drawBackground leaves this widget's bounds out of the side
	 * gradient strips.
	 */
	public void setTopWidgetRef(Widget topWidget) {
		this.topWidget = topWidget;
	}

	public Theme getTheme() {
		return theme;
	}

	public void setTheme(Theme th) {
		theme = th;
	}

	public Frame getFrame() {
		return frame;
	}

}
