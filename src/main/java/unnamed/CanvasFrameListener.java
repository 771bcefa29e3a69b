/*
 * Forwards each animation tick to the AWT event-dispatch thread, where a RepaintTask receives this
 * listener and the tick's pending tasks.
 */
package unnamed;

import java.awt.EventQueue;
import java.util.List;

import javax.media.opengl.awt.GLCanvas;

class CanvasFrameListener implements AnimationListener
  {
	final GLCanvas canvas;
	final DeviceManagerApp owner;
	
	CanvasFrameListener (final DeviceManagerApp owner, final GLCanvas canvas) {			
		this.owner = owner;
		this.canvas = canvas;
	}
	
	@Override
	public void onTick (long rcount, final long timeElapsed, final List<Runnable> tasks) {	
		EventQueue.invokeLater (new RepaintTask (this, tasks));
	}
  }
