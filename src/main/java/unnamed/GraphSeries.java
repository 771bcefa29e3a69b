/*
 * Draws one series of a time chart and tests pointer hits on it. ensureCacheValid fetches
 * rawPoints from the GraphModel for the visible TimeScale range, padded on both sides, and
 * refetches only when that padded window moves. buildPoints turns those time/value pairs into
 * screen pixels in cachedPoints, which hitTest and findPoint walk segment by segment. draw renders
 * straight from rawPoints: a line pass, then a point pass that circles the snap point when the
 * series is selected. layout drops both buffers so the next call refetches.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

public class GraphSeries extends ChartSeries {
    
    /**
     * Screen-space copy of rawPoints built by buildPoints, one pair per raw pair in the same
     * order; null means it must be rebuilt.
     */
    protected IntPairBuffer cachedPoints;
    protected IntPairBuffer rawPoints;
    protected GraphModel source;
    protected TimeScale timeScale;   
    protected ChartAxis valueAxis;
    protected int cachedStart = -1;
    protected int cachedEnd = -1;
    
    public GraphSeries(GraphModel source, TimeScale timeScale, ChartAxis valueAxis, GLColor color) {
        super(source, timeScale, valueAxis, color);
        this.source = source;
        this.timeScale = timeScale;
        this.valueAxis = valueAxis;
    }
    
    @Override
    public void reset() {
        cachedPoints = null;
    }
    
    @Override
    public int getHitRadius() {
        ensureCacheValid();
        return rawPoints.maxKey();
    }

    @Override
    public void layout() {
        rawPoints = null;
        cachedPoints = null;
        owner.invalidate();
    }

    @Override
    public boolean hitTest(int x, int y, int margin, Point pOut) {
        ensureCacheValid();
        if(cachedPoints == null) {
            buildPoints();
        }
        int prevx = -1, prevy = -1;
        cachedPoints.rewind();
        if(cachedPoints.advance()) {
            prevx = cachedPoints.key();
            prevy = cachedPoints.value();
        }
        while(cachedPoints.advance()) {
            int nx = cachedPoints.key();
            int ny = cachedPoints.value();
            // A hit needs x between the segment's two end x values and y within margin of the band
            // spanned by its two y values; the segment's right end is reported. Example: segment
            // (10,50)-(20,70) with margin 3 and pointer (15,72) hits, since 72 ≤ 73.
            if (x >= prevx && x <= nx && y >= Math.min(prevy, ny) - margin && y <= Math.max(prevy, ny) + margin) {
                pOut.x = nx;
                pOut.y = ny;
                return true;
            }
            prevx = nx;
            prevy = ny;
        }
        return false;
    }

    @Override
    public HitResult findPoint(int x, int y, int margin) {
        ensureCacheValid();
        if(cachedPoints == null) {
            buildPoints();
        }
        int prevx = -1, prevy = -1;
        cachedPoints.rewind();
        
        // Offset in rawPoints.data of the current pair, whose key and value sit at index and
        // index+1; the previous pair is at index-2 and index-1. It starts at 2 because the loop
        // begins on the second point, and it relies on cachedPoints matching rawPoints pair for
        // pair.
        int index = 2;
        if(cachedPoints.advance()) {
            prevx = cachedPoints.key();
            prevy = cachedPoints.value();
        }
        while(cachedPoints.advance()) {
            int nx = cachedPoints.key();
            int ny = cachedPoints.value();
            if (x >= prevx && x <= nx && y >= Math.min(prevy, ny) - margin && y <= Math.max(prevy, ny) + margin) {
                // The nearer end by x wins: prevx 10, nx 20 and x 14 give 4 < 6, so the first
                // point; a tie picks the second. The data point returned has the key's top bit
                // cleared and the value taken relative to the axis base.
                boolean useFirst = x-prevx < nx-x;
                return new HitResult(this, new Point(useFirst ? prevx : nx, useFirst ? prevy : ny), 
                        new Point( rawPoints.data[useFirst ? index-2 : index]&0x7fffffff, 
                                rawPoints.data[useFirst ? index-1 : index+1] - valueAxis.getPosX()),
                        (int) GeometryUtil.distanceToLine(new Point(prevx, prevy), new Point(nx, ny), new Point(x, y)));
            }
            prevx = nx;
            prevy = ny;
            index +=2;
        }
        return null;
    }

    // Caches a quarter of the visible span on each side of the view
    private void ensureCacheValid() {
        int start = timeScale.getPosX();
        int end = timeScale.getPosY();
        int freeSpace = (end - start) / 4;
        // Example: a view of 1000..1400 has a span of 400, so freeSpace is 100 and the window
        // fetched is 900..1500.
        int cacheStart = start - freeSpace;
        int cacheEnd = end + freeSpace;
        if (rawPoints != null) {
            if (cachedStart != cacheStart || cachedEnd != cacheEnd) {
                // Screen points derive from rawPoints, so they are dropped whenever rawPoints is
                // refetched.
                cachedPoints = null;
                rawPoints = source.computePoints(cacheStart, cacheEnd, index);
                cachedStart = cacheStart;
                cachedEnd = cacheEnd;
            }
            return;
        }
        cachedPoints = null;
        rawPoints = source.computePoints(cacheStart, cacheEnd, index);
        cachedStart = cacheStart;
        cachedEnd = cacheEnd;
    }
    
    private void buildPoints() {
        ensureCacheValid();
        IntPairBuffer res = new IntPairBuffer();
        
        Rect trackRect = items.getTrackArea();
        int minT = timeScale.getPosX();
        int width = timeScale.getPosY() - minT;
        // Time maps linearly to x across the track: a 200 px track showing 400 seconds gives
        // scaleX 0.5, so a point 100 seconds after minT lands 50 px right of trackRect.x. Values
        // are measured up from the track's bottom edge because screen y grows downward.
        float scaleX = (float)trackRect.width / width;
        int visSpan = Integer.valueOf(valueAxis.getPosY()) - Integer.valueOf(valueAxis.getPosX());
        float scaleY = (float)trackRect.height / visSpan;
        
        if(rawPoints == null) return;
        rawPoints.rewind();
        
        int baseY = valueAxis.getPosX();
        
        while(rawPoints.advance()) {
            int kt = rawPoints.key() - minT;
            int vv = rawPoints.value() - baseY;
            int px = (int) (kt * scaleX);
            int py = (int)(vv * scaleY);
            // The mark flag is carried over so each screen point keeps its data point's marking.
            if(rawPoints.isMarked()) {
                res.addMarked(trackRect.x+px, trackRect.y+trackRect.height - py);
            } else {
                res.add(trackRect.x+px, trackRect.y+trackRect.height - py);
            }
        }
        cachedPoints = res;
    }

    @Override
    public void draw(GLPainter g) {
        ensureCacheValid();
        
        g.setColor(color);
        
        Rect trackRect = items.getTrackArea();
        int minT = timeScale.getPosX();
        int span = timeScale.getPosY() - minT;
        float scaleX = (float)trackRect.width / span;
        int visSpan = valueAxis.getPosY() - valueAxis.getPosX();
        float scaleY = (float)trackRect.height / visSpan;
        
        IntPairBuffer pts = this.rawPoints;
        if(pts == null) return;
        
        pts.rewind();
        
        g.enableLineSmoothing();
        
        g.setLineWidth(selected ? width+1 : width);
        g.setBlendMode(false);
        
        int baseY = valueAxis.getPosX();
        g.beginLineLoop();
        while(pts.advance()) {
            int kt = pts.key() - minT;
            int v = pts.value() - baseY;
            int px = (int) (kt * scaleX);
            int py = (int)(v * scaleY);
            // Each unmarked point closes the current line primitive and opens a new one, so the
            // line breaks before it.
            if(!pts.isMarked()) {
                g.endPrimitive();
                g.beginLineLoop();
            }
            g.addVertex(trackRect.x+px, trackRect.y+trackRect.height - py);
        }
        g.endPrimitive();
        
        // поинты
        
        g.setBlendMode(true);
        g.setLineWidth(1);
        g.disableLineSmoothing();
        g.enablePolygonSmoothing();
        g.setPointSize(width + 1 + (selected ? 1 : 0));
        g.beginPoints();
        Point _psel = null;
        Point humPt = items.getSnapPoint();
        pts.rewind();
        
        while(pts.advance()) {
            int kt = pts.key();
            int v = pts.value() - baseY;
            int px = (int) ((kt - minT) * scaleX);
            int py = (int)(v * scaleY);
            g.setColor(color);
            g.addPoint(trackRect.x+px, trackRect.y+trackRect.height - py);
            // The snap point is compared in data units, raw time and value above the axis base,
            // the same form findPoint reports; on a match its screen position is kept for the
            // selection circles.
            if(humPt != null && humPt.x == kt && humPt.y == v) {
                _psel = new Point(trackRect.x+px, trackRect.y+trackRect.height - py);
            }
        }
        g.endPoints();
        g.disablePolygonSmoothing();
        g.setPointSize(1);
        if(selected && _psel != null) {
            g.drawCircle(_psel.x-3, _psel.y-3, 6);
            g.setColor(GLColor.WHITE);
            g.drawCircle(_psel.x-1, _psel.y-1, 2);
        }
    }
    
}
