package unnamed;

import com.alvavia.lib.glwidgets.Point;

/**
 * A memory for outer state of graphics. Restores graphics attributes to initial state when needed.
 */
public class RenderStateSnapshot {
	protected int savedFlags;
	protected Point savedOffset;
	protected Rect savedClip;
	protected GLColor savedColor;

	public RenderStateSnapshot(GLPainter g) {
		savedFlags = g.primitiveMode;
		// Offset and clip are copied, so later changes to the graphics do not alter the snapshot.
		savedOffset = new Point(g.offset);
		savedClip = new Rect(g.clipRect);
	}

	public void restore(GLPainter g) {
		g.primitiveMode = savedFlags;
		// Assigns the stored objects directly, so a second restore hands out the same instances,
		// which may have been changed meanwhile. The saved color is never captured or restored.
		g.offset = savedOffset;
		g.clipRect = savedClip;
	}

}
