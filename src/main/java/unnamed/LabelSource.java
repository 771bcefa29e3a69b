package unnamed;

import java.util.List;

public interface LabelSource {
	
	public static boolean DEBUG_MODE = false;
	
	/**
	 * Clears any state cached by collect, so the next collect recomputes.
	 */
	void reset(RenderState host);

	List<LinkDecorator> collect(Rect bounds, RenderState host, Graphics2 g);
}
