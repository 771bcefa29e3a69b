/*
 * Chooses which map labels get drawn. collect gathers the host scene's widgets whose end points or
 * connecting segment fall inside the scene bounds, caches them in visibleLabels, and runs layout.
 * Layout hides labels whose screen rectangles overlap a label already placed. Later collect calls
 * return the cached list until reset clears it. A layout skipped for lack of a painter is retried
 * on the next collect through the dirty flag.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

import java.util.ArrayList;
import java.util.List;

public class LabelManager implements LabelSource{

	IntervalTree<Integer, LinkDecorator> labelMap = new IntervalTree<Integer, LinkDecorator>();
	private List<LinkDecorator> visibleLabels = new ArrayList<LinkDecorator>();
	
	private boolean dirty;
	
    public static final boolean ENABLED = true;
	
    @Override
    public void reset(MapScene host) {
    	visibleLabels.clear();
    }
	
	public void layout(GLPainter g) {
		
		if(visibleLabels.size()==0) return;

		// Without a painter the bounds can't be measured, so the layout is deferred to the next
		// collect call.
		if(g==null){
			dirty = true;
			return;
		}
		dirty = false;
		
        int visibleCount = 0;
		LinkDecorator[] placedLabels = new LinkDecorator[visibleLabels.size()];
		
		for (LinkDecorator label : visibleLabels) {
		    
			if(!label.visible) continue;
			
			Rect bounds = label.getBounds(g);
			label.left = bounds.x;
			label.top = bounds.y;
			label.right = bounds.x + bounds.width;
			label.bottom = bounds.y + bounds.height;
			
			if(visibleCount == 0){
				placedLabels[0] = label;
				label.placed = true;
			    visibleCount++;
				continue;
			}
			
			label.placed = true;
			
			// Example: A (priority 1000) is placed. B (2000) overlaps A and is hidden, since 2000
			// >= 1000. C (500) overlaps A, so A is hidden and its slot nulled, and C is kept.
			for(int i=0; i!=visibleCount; i++){
				LinkDecorator old = placedLabels[i];
				if(old==null) continue;
				if(!old.overlaps(label)) continue;
				if(label.priority >= old.priority){
					label.placed = false;
					break;
				}else{
					old.placed = false;
					placedLabels[i] = null;
				}
			}
			
			//Assign to array at the end
			if(label.placed){
				placedLabels[visibleCount++] = label;
			}
			
			
			
		}
	}
	
	@Override
    public List<LinkDecorator> collect(Rect screenRect, MapScene host, GLPainter g) {
		System.currentTimeMillis();
		
		if(visibleLabels.size()!=0){
			if(dirty) layout(g);
			return visibleLabels;
		}
		
		//Collect the visible labels
		Rect gab = host.getBounds();
		IntRect gabint = new IntRect(gab);//Clip area
		
		for (LinkDecorator label : host.getWidgets()) {
			
			//Visible if either end point or the line between them is on screen
			Point p1 = label.getPoint(host, false);
			if(gab.contains(p1)){
				visibleLabels.add(label);
				continue;
			}
			Point p2 = label.getPoint(host, true);
			if(p2==null) continue;
			if(gab.contains(p2)){
				visibleLabels.add(label);
				continue;
			}

			if(gabint.intersects(p1, p2)){
				visibleLabels.add(label);
			}
		}

		layout(g);
		
	    return visibleLabels;
	}

	protected static void logDebug(String msg){
		Loggers.LIBRARY_LOG.debug(msg);
	}


}
