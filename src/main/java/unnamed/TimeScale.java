/*
 * Time axis of the chart. posX and posY hold the visible start and end in seconds, and
 * pixelsPerSecond, derived from zoomPosition by updateScale, is multiplied by a pixel count to
 * give seconds. Most zoom and pan methods set the end first and derive the start from a view width
 * times that rate. drawShape picks a row of the static scaleRanges table from the current seconds
 * per pixel and draws grid lines, ticks, date labels and an optional marker. Each setter of
 * zoomPosition, minSpan or maxSpan calls updateScale so the rate stays in step.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeScale extends AbstractSegment {
    /**
     * Kept in 0..1 by zoomAt and setZoomFromValue; 0 gives the rate minSpan and 1 gives maxSpan.
     */
    protected float zoomPosition;
    protected float zoomStep;
    protected float pixelsPerSecond;
    protected float maxSpan;
    protected float minSpan;
    /**
     * Time of an optional marker; null means none is drawn.
     */
    protected Integer markerPosition;
    /**
     * Outer width from the last drawShape with an outer rect; setZoomFromValue divides by it.
     */
    protected int viewWidth;
    protected int tickOffset;
    protected int gridDensity;
    protected int topMargin;
    protected int bottomMargin;
    protected GLColor textColor;
    protected static final ScaleRange[] scaleRanges;
    protected static final float defaultZoomFactor = 2f;
    private static final float labelPadding = 3f;
    private static final int minTickOffset = 0;
    
    public TimeScale() {
        super();
        topMargin = 3;
        bottomMargin = 6;
        gridDensity = 24;
        textColor = GLColor.BLACK;
        tickOffset = minTickOffset;
        pixelsPerSecond = 0;
        minSpan = 0.03f;
        maxSpan = 3456;
        zoomPosition = 0;
        zoomStep = 0.02f;
        updateScale();
    }
    
    public TimeScale(int start, int end) {
        this();
        posX = start;
        posY = end;
        updateScale();
    }
    
    @Override
    public void refresh() {}
    
    /**
     * Copies only the range; zoom position and rate stay as they are.
     */
    public void copyFrom(TimeScale other) {
        posX = other.posX;
        posY = other.posY;
    }
    
    @Override
    public int getType() {
        return gridDensity;
    }

    public void setGridDensity(int density) {
        gridDensity = density;
    }

    /**
     * Returns scale range to draw with for a given timeline
     * @param timeLine - the timeline to get range for
     * @return the {@link ScaleRange} to use or null
     */
    protected ScaleRange findScaleRange(Rect timeLine) {
        // Example: 3600 seconds over 1000 px is 3.6 seconds per pixel; the first row with a larger
        // tillSpp is the 4.7 one, so labels fall every 600 seconds and grid lines every 300. Past
        // the last bound, or with a zero width, no row matches and null is returned.
        float rangePerPixel = (float)(posY - posX) / timeLine.width;
        ScaleRange res = null;
        for (ScaleRange range : scaleRanges) {
            if (rangePerPixel < range.tillSpp) {
                res = range;
                break;
            }
        }
        return res;
    }

    @Override
    public String getLabel(int verticalSpan) {
        return null;
    }

    /** Start of the visible range, in seconds. */
    public int getStart() {
        return posX;
    }

    /** End of the visible range, in seconds. */
    public int getEnd() {
        return posY;
    }

    public void setStart(int start) {
        posX = start;
    }

    public void setEnd(int end) {
        posY = end;
    }

    public int getSpan() {
        return posY - posX;
    }
    
    @Override
    public void drawShape(GLPainter g, Rect outerRect, Rect innerRect, GLColor majorLineColor, GLColor minorLineColor) {
        g.setFontIndex(priority);
        ScaleRange scale;
        int rangeDiff = posY - posX;
        if (rangeDiff == 0) {
            return;
        }
        if (outerRect != null) {
            viewWidth = outerRect.width;
            float rangePerPixel = (float)rangeDiff / innerRect.width;
            // As in the inner branch, a very wide range has no scale and nothing is drawn.
            scale = findScaleRange(innerRect);
            if (scale == null) {
                return;
            }
            int y = outerRect.y;
            int h = outerRect.getBottom();
            // The grid starts at posX rounded down to a multiple of gridStep and skips ticks
            // before posX: posX 1234 with gridStep 300 starts at 1200, which is skipped, so the
            // first line is at 1500.
            int start = posX / scale.gridStep * scale.gridStep;
            for (int tick = start; tick < posY; tick += scale.gridStep) {
                int dist = tick - posX;
                if (dist < 0) {
                    continue;
                }
                // Positions use the inner rect's seconds per pixel, offset from the outer rect's
                // left edge, and a line falling exactly on that edge is left out. Lines whose time
                // is a multiple of annotationStep get the major color.
                int x = outerRect.x + (int)(dist / rangePerPixel);
                if (x != outerRect.x) {
                    g.setColor((tick % scale.annotationStep) == 0 ? majorLineColor : minorLineColor);
                    g.drawPolyline(new int[]{x,y,x,h});
                }
            }
        }
        if (innerRect != null) {
            Rect _clipR = g.getClipRect();
            // Everything in this branch is clipped to the inner rect until the clip is restored at
            // its end.
            g.intersectClip(innerRect);
            int x, y1, y2;
            float rangePerPixel = (float)rangeDiff / innerRect.width;
            scale = findScaleRange(innerRect);
            if(scale == null) {
                return;
            }
            // грид
            g.setColor(color);
            y2 = innerRect.getBottom();
            y1 = y2 - topMargin;
            int start = posX / scale.gridStep * scale.gridStep;
            for (int tick = start; tick < posY; tick += scale.gridStep) {
                int dist = tick - posX;
                if (dist < 0) {
                    continue;
                }
                x = innerRect.x + (int)(dist / rangePerPixel);
                g.drawPolyline(new int[]{x,y1,x,y2});
            }
            // метки
            y1 = innerRect.getBottom() - bottomMargin;
            
            SimpleDateFormat firstAnnFormat = scale.annotationFormat;
            SimpleDateFormat secondAnnFormat = scale.labelFormat;
            // labels are drawn 16px above the annotation ticks
            int y = y1 - 16;
            // Labelled ticks run one step past posY, so a tick just beyond the right edge still
            // gets its label, part of which, drawn left of the tick, can fall inside the clip.
            int end = posY + scale.annotationStep;
            start = posX / scale.annotationStep * scale.annotationStep;
            for (int tick = start; tick < end; tick += scale.annotationStep) {
                int dist = tick - posX;
                if (dist < 0) {
                    continue;
                }
                x = innerRect.x + (int)(dist / rangePerPixel);
                Date date = TimeUtil.timestampToDate(tick);
                String topLabel;
                if(firstAnnFormat != null) {
                    topLabel = firstAnnFormat.format(date);
                } else {
                    topLabel = "";
                }
                String bottomLabel = secondAnnFormat.format(date)+scale.unitSuffix;
                g.setFontIndex(focusOrder);
                int wLabel1 = g.measureText(topLabel);
                g.setFontIndex(priority);
                int wLabel2 = g.measureText(bottomLabel);
                g.setFontIndex(focusOrder);
                
                g.setColor(textColor);
                // The bottom label is centred on the tick in the priority font, and the top label,
                // in the focusOrder font, ends where the bottom one begins; that is why both
                // widths are measured first, each with its own font.
                g.drawText(topLabel, x-(wLabel1+wLabel2/2), y);
                g.setFontIndex(priority);
                g.setColor(color);
                g.drawText(bottomLabel, x-wLabel2/2, y);
                
                g.setColor(color);
                g.drawPolyline(new int[]{x,y1,x,y2});
            }
            g.setColor(color);
            g.drawPolyline(new int[]{innerRect.x, innerRect.getBottom(), innerRect.getRight() , innerRect.getBottom()});
            g.restoreClip(_clipR);
        }
        
        // The marker shows only strictly inside the range, as a gray line at x+1 from the outer
        // rect's top down half its height, placed with the inner rect's pixels per second from the
        // outer rect's left edge.
        if (markerPosition != null && markerPosition > posX && markerPosition < posY) {
            float _px_per_sec = (float)innerRect.width / (rangeDiff);
            int x = outerRect.x + (int)((markerPosition - posX) * _px_per_sec) ;
            int y = outerRect.y;
            int markerSize = 8;
            int markerPadding = markerSize / 2;
            g.setColor(GLColor.GRAY);
            g.setLineWidth(1);
            g.drawLineInts(x + 1, outerRect.y, x + 1, outerRect.y + outerRect.height / 2);
            y = outerRect.getBottom();
            g.setLineWidth(1);
        }
        
    }
    
    public void moveEnd(int newEnd) {
        int d = posY - posX;
        posY = newEnd;
        posX = posY - d;
    }
    
    @Override
    public void drawBackground(GLPainter g, Rect timeLine) {
    }
    
    public void moveStartFromEnd(int timeLineWidth) {
        // The start lies width times rate seconds before the end: 500 px at 2 seconds per pixel
        // sets posX to posY - 1000.
        posX = posY - (int)(timeLineWidth * pixelsPerSecond); 
    }
    
    public void setCenteredRange(int newCenter, int timeLineWidth) {
        // Halving drops one from an odd span: d 101 gives posX center-50 and posY center+50.
        int d = (int)(timeLineWidth * pixelsPerSecond);
        posX = newCenter - d / 2;
        posY = newCenter + d / 2;
    }
    
    @Override
    public void drawItem(int dx, Rect axisArea, int MIN, int MAX) {
        // Pans by dx pixels: the end moves dx times the rate, is capped at MAX, and the start
        // follows from the axis width; if that start falls before MIN, the end is reset so the
        // start lands on MIN. Example: width 100, rate 2, MIN 0 and end 150 give start -50, so the
        // end becomes 200 and the start 0.
        posY += (int)(pixelsPerSecond * dx);
        if (posY > MAX) {
            posY = MAX;
        }
        moveStartFromEnd(axisArea.width);
        if (posX < MIN) {
            posY = MIN + (int)(axisArea.width * pixelsPerSecond);
            moveStartFromEnd(axisArea.width);
        }
    }
    
    public GLColor getTextColor() {
        return textColor;
    }

    public void setTextColor(GLColor textColor) {
        this.textColor = textColor;
    }

    public int timeAtPoint(Point screenPt, Rect axisArea) {
        // Times are measured back from the right edge: right 1000, x 900 and rate 2 give posY -
        // 200.
        int dx = axisArea.getRight() - screenPt.x;
        int dt = (int)(dx * pixelsPerSecond);
        return posY - dt;
    }
    
    public int getTickOffset() {
        return tickOffset;
    }

    public void setTickOffset(int tickOffset) {
        this.tickOffset = tickOffset;
    }

    public Integer getMarkerPosition() {
        return markerPosition;
    }

    public void setMarkerPosition(Integer markerPosition) {
        this.markerPosition = markerPosition;
    }
    
    public float getMaxSpan() {
        return maxSpan;
    }
    
    public void setMaxSpan(float maxSpan) {
        this.maxSpan = maxSpan;
        updateScale();
    }

    public float getMinSpan() {
        return minSpan;
    }

    public void setMinSpan(float minSpan) {
        this.minSpan = minSpan;
        updateScale();
    }

    public float getZoomPosition() {
        return zoomPosition;
    }

    public void setZoomPosition(float zoomPosition) {
        this.zoomPosition = zoomPosition;
        updateScale();
    }

    public float getZoomStep() {
        return zoomStep;
    }

    public void setZoomStep(float scaleStep) {
        this.zoomStep = scaleStep;
    }

    public float getPixelsPerSecond() {
        return pixelsPerSecond;
    }

    private void updateScale() {
        // Cubic interpolation between minSpan and maxSpan by zoomPosition
        float _m = maxSpan - minSpan;
        // This reduces to minSpan + (maxSpan - minSpan) × zoomPosition³; with the defaults,
        // zoomPosition 0.5 gives about 0.03 + 3455.97 × 0.125 ≈ 432 seconds per pixel.
        float _ps = (float)Math.pow(_m, 1f/3f) * zoomPosition;
        pixelsPerSecond = minSpan + (float)Math.pow(_ps, 3);
    }
    
    public void zoomAt(int zoom, Point pt, Rect timeLine, int max) {
        // The time under the pointer is taken before the step and kept under it afterwards: with
        // dx 200 from the right edge and the rate going from 1 to 2, the end moves from t+200 to
        // t+400. Capping the end at max can shift that point.
        int __t = timeAtPoint(pt, timeLine);
        // A zero or positive zoom raises zoomPosition, meaning more seconds per pixel and a wider
        // range; a negative one lowers it.
        zoomPosition += zoom >= 0 ? zoomStep : -zoomStep;
        if (zoomPosition > 1) {
            zoomPosition = 1;
        } else if (zoomPosition < 0) {
            zoomPosition = 0;
        }
        updateScale();
        
        int dx = timeLine.getRight() - pt.x;
        int dt = (int)(dx * pixelsPerSecond);
        posY = __t + dt;
        if (posY > max) {
            posY = max;
        }
        posX = posY - (int)(timeLine.width * pixelsPerSecond);
    }
    
    public void setZoomFromValue(float d) {
        // Inverts updateScale so the rate becomes (d+5)/viewWidth and the view spans d+5 seconds:
        // d 600 on a 1000 px view gives rate 0.605 and zoomPosition about 0.055. The end stays and
        // the start is recomputed.
        float zp = ((d+5) / viewWidth - minSpan) / (maxSpan - minSpan);
        // A negative input is taken as zero, since its cube root would be NaN.
        zp = (float)Math.pow(Math.max(zp, 0f), 1f/3f);
        zoomPosition = zp;
        if (zoomPosition > 1) {
            zoomPosition = 1;
        } else if (zoomPosition < 0) {
            zoomPosition = 0;
        }
        updateScale();
        moveStartFromEnd(viewWidth);
    }
    
    static {
        SimpleDateFormat fmtLong = new SimpleDateFormat("MMM-d HH:mm:");
        SimpleDateFormat fmtShort = new SimpleDateFormat("HH");
        SimpleDateFormat fmtMinutes = new SimpleDateFormat("mm");
        // findScaleRange takes the first row whose tillSpp exceeds the current seconds per pixel,
        // so row order matters; ids 1 to 3 are the codes Unit.fromCode accepts.
        scaleRanges = new ScaleRange[] {
                new ScaleRange(0.072f, 10, 2, new SimpleDateFormat("MMM-d HH:mm:"), new SimpleDateFormat("ss"), "s", 1),
                new ScaleRange(0.16f, 30, 5, fmtLong, new SimpleDateFormat("ss"), "s", 1),
                new ScaleRange(0.49f, 1*60, 10, new SimpleDateFormat("MMM-d HH:"), fmtMinutes, "m", 2),
                new ScaleRange(0.71f, 2*60, 1*60, new SimpleDateFormat("MMM-d HH:"), fmtMinutes, "m", 3),
                new ScaleRange(1.7f, 4*60, 1*60, new SimpleDateFormat("MMM-d HH:"), fmtMinutes, "m", 3),
                new ScaleRange(4.7f, 10*60, 5*60, new SimpleDateFormat("MMM-d HH:"), fmtMinutes, "m", 3),
                new ScaleRange(13.7f, 30*60, 10*60, new SimpleDateFormat("MMM-d HH:"), fmtMinutes, "m", 3),
                new ScaleRange(40f, 60*60, 20*60, new SimpleDateFormat("MMM-d "), fmtShort, "h", 3),
                new ScaleRange(100f, 2*60*60, 30*60, new SimpleDateFormat("MMM-d "), fmtShort, "h", 3),
                new ScaleRange(95f, 4*60*60, 30*60, new SimpleDateFormat("MMM-d "), fmtShort, "h", 3),
                new ScaleRange(237f, 8*60*60, 2*60*60, new SimpleDateFormat("MMM-d "), fmtShort, "h", 3),
                new ScaleRange(637f, 12*60*60, 4*60*60, new SimpleDateFormat("MMM-d "), new SimpleDateFormat("HH"), "H", 3),
                new ScaleRange(1880f, 24*60*60, 12*60*60, new SimpleDateFormat("MMM-"), new SimpleDateFormat("d"), "", 3),
                new ScaleRange(10000f, 2*24*60*60, 1*24*60*60, new SimpleDateFormat("MMM-"), new SimpleDateFormat("d"), "", 3),
        };
    }

    /**
     * Resolution of stored statistics, by scale code.
     */
    public enum Unit {
      SECONDS(1), MINUTES(2), HOURS(3);
      int code;

      Unit(int code) {
        this.code = code;
      }

      /**
       * Any code other than 1, 2 or 3 falls back to SECONDS.
       */
      public static Unit fromCode(int code) {
        switch (code) {
          case 1:
            return SECONDS;
          case 2:
            return MINUTES;
          case 3:
            return HOURS;
        }
        return SECONDS;
      }
    }
}
