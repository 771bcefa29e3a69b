/*
 * Contract for per-scene label sources that are reset and then asked for the labels to show.
 */
package unnamed;

import java.util.List;

public interface LabelSource {
	
	public static boolean DEBUG_MODE = false;
	
	void reset(MapScene host);

	List<LinkDecorator> collect(Rect bounds, MapScene host, GLPainter g);
}
