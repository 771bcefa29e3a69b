package unnamed;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.media.opengl.GLCapabilities;
import javax.media.opengl.GLProfile;
import javax.media.opengl.awt.GLCanvas;

/**
 * Base of the small GL programs: opens a window with a GL canvas whose root widget is the display,
 * and lets the subclass fill the scene. Closing the window ends the program.
 */
public abstract class BaseApplication {
	public static int windowX = 100;
	public static int windowY = 100;
	public static int windowWidth = 1200;
	public static int windowHeight = 800;

	protected FullscreenCanvasView display;

	public abstract void initScene(FullscreenCanvasView view);

	public void launch(String title) {
		Frame frame = new Frame(title);
		frame.setSize(windowWidth, windowHeight);
		frame.setLocation(windowX, windowY);
		// Tab keys go to the canvas rather than moving the focus.
		frame.setFocusTraversalKeysEnabled(false);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		GLCanvas canvas = new GLCanvas(new GLCapabilities(GLProfile.getDefault()));
		canvas.setFocusTraversalKeysEnabled(false);
		frame.add(canvas);
		AnimationManager.setListener((count, elapsed, tasks) -> EventQueue.invokeLater(() -> {
			for (Runnable task : tasks) {
				task.run();
			}
			canvas.repaint();
		}));
		display = new FullscreenCanvasView(canvas, frame);
		display.setLayout(new AttachLayout());
		initScene(display);
		frame.setVisible(true);
		display.post(canvas::requestFocus);
	}

	protected static void log(String message) {
		System.out.println(message);
	}

	protected static void logDebug(String message) {
		Loggers.LIBRARY_LOG.debug(message);
	}
}
