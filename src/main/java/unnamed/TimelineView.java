/*
 * Lays out and draws a chart. Primary tracks are stacked as rows along the top and secondary
 * tracks as columns along the left; the remaining area, inset by padding, becomes trackArea, where
 * markers are drawn. The first primary track must be a TimeScale. Keyboard nudges, drags, gestures
 * and the popup scroll layer move or zoom it and then mark the view for layout. draw runs layout
 * whenever needsLayout is set, and hover events pick the nearest marker and draw a label beside
 * the pointer. TrackListener instances hear drag steps and the scroll changes made by
 * setScrollOffset, gestures and notifyScroll.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Chart panel that lays out primary (time) tracks along the top and secondary tracks along the left side,
 * draws markers over the remaining track area and shows a hover label for the marker closest to the pointer.
 * <p>
 * The first primary track is the time scale; it can be scrolled by dragging, with the arrow keys,
 * with a gesture or through the popup scroll layer drawn over the track area.
 */

public class TimelineView extends ContainerWidget {

    public static final GLColor dimColor = new GLColor(0.4f, 0.4f, 0.4f);
    public static final GLColor lightColor = new GLColor(0.85f, 0.85f, 0.85f);
    /**
     * Fraction of the track width moved by one keyboard nudge: with an 800-pixel trackArea, one
     * nudge shifts the time scale by 40.
     */
    final static protected float nudgeRatio = 0.05f;
    /**
     * Label styling is chosen once, when the class loads, from globalEnabled.
     */
    public static final String labelBgPath = globalEnabled ? "artwork/picked_plot_label_bg.png" : "artwork/status_box_green_9.png" ;
    public static final GLColor labelBgColor = globalEnabled ? GLColor.WHITE : new GLColor(0.5f, 0.5f, 0.5f, 0.8f);
    public static final GLColor labelTextColor = globalEnabled ? GLColor.fromRgb(0x3C6CE4) : new GLColor(1f, 1f, 1f, 1f);
    /**
     * Offset of the hover label from the pointer, horizontal then vertical.
     */
    public static final Point labelPadding = new Point(10, 5);

    protected List<AbstractSegment> primaryTracks = new ArrayList<>();
    protected List<AbstractSegment> secondaryTracks = new ArrayList<>();
    protected List<ChartSeries> markers = new ArrayList<>();
    protected boolean primaryEnabled;
    protected boolean secondaryEnabled;

    protected boolean pinned;
    protected boolean showLabel;

    protected boolean touchEnabled = true;
    /**
     * hitPoint receives the marker point found by the last hover search, and snapPoint the
     * matching end point.
     */
    protected Point hitPoint;
    protected Point snapPoint;
    protected boolean dragging = false;
    /**
     * Pointer position and first-track posX and posY captured when a drag starts; onDragMove
     * resets posY to dragStartOffset before applying the movement.
     */
    protected Point dragOrigin;
    protected int dragStartValue;
    protected int dragStartOffset;

    protected GLColor highlightColor;
    protected GLColor fillColor = globalEnabled ? lightColor : new GLColor(0.2f, 0.2f, 0.4f);
    protected GLColor borderColor = globalEnabled ? lightColor : new GLColor(0f, 0f, 0.2f);

    protected GLColor accentColor;
    /**
     * clipRect is the area left after the track rows and columns, and trackArea is clipRect inset
     * by padding. Both are null until the first layout.
     */
    protected Rect clipRect;
    protected Rect trackArea;

    /**
     * When set, getRoot returns this widget instead of the normal root.
     */
    protected Widget overlay;
    protected List<TrackListener> listeners = new ArrayList<TrackListener>();
    /**
     * Marker found by the last qualifying hover, together with the pointer position and the
     * secondary-axis label used to draw its hover label.
     */
    protected ChartSeries activeMarker;
    protected Point pressPosition;
    protected String activeLabel;

    /**
     * When set, each draw outside a drag slides the time window so that it ends at the current
     * rounded time.
     */
    protected boolean autoAdjust;
    protected int step;

    /**
     * Scroll layer created on the first draw while popupEnabled is set; popupView is its content
     * and sets the scrollable width.
     */
    protected ScrollPane popup;
    protected PopupSizer popupView;
    protected boolean popupEnabled = true;
    /**
     * Value to center the time scale on at the next layout; -1 means none, and layout resets it to
     * -1 after use.
     */
    protected int pendingScroll = -1;
    private Margins padding = new Margins(4, 0, 4, 0);
    /**
     * Upper bound for the scroll origin, and the value PopupSizer subtracts when measuring its
     * width.
     */
    int maxLength = 0;
    /**
     * Rectangles checked on hover. While one of them contains the pointer, hotspot holds it and
     * the marker label is not drawn.
     */
    protected List<Hotspot> hotspots;
    protected Hotspot hotspot;

    public TimelineView() {
    }

    @Override
    public boolean isModal() {
        return true;
    }

    public void addListener(TrackListener l) {
        listeners.add(l);
    }

    @Override public Widget getRoot() {
        return overlay != null ? overlay : super.getRoot();
    }

    public void setOverlay(Widget overlay) {
        this.overlay = overlay;
    }

    public void addPrimaryTrack(AbstractSegment track) {
        primaryTracks.add(track);
    }

    public void addSecondaryTrack(AbstractSegment track) {
        secondaryTracks.add(track);
    }

    public void addMarker(ChartSeries marker) {
        markers.add(marker);
        marker.setItems(this);
    }

    public List<ChartSeries> getMarkers() {
        return markers;
    }

    /**
     * Return true if we moved to the next step. False if there was no change.
     **/
    private boolean autoScrollStep() {
        // Keeps the current range length and moves the window so it ends at the rounded current
        // time. Example: start 1000, end 1600 and now 2000 give start 1400 and end 2000. Returns
        // false, changing nothing, when matchesPosition already holds.
        final TimeScale tr = (TimeScale) primaryTracks.get(0);
        int range = tr.getEnd() - tr.getStart();

        final int now = TimeUtil.nowRounded();
        final int start = now - range;
        if (tr.matchesPosition(start, now))
            return false; // We are already there.

        tr.setStart(start);
        tr.setEnd(now);
        return true;
    }

    @Override
    public void draw(GLPainter painter) {
        // An automatic step forces a layout so the track positions follow the moved window.
        if (autoAdjust && !dragging)
            needsLayout = needsLayout || autoScrollStep();

        if (needsLayout)
            layout(painter);


        if (secondaryEnabled) {
            // Only the first secondary track with a nonzero margin is clipped to trackArea; every
            // other secondary track is drawn with a null clip.
            boolean done = false;
            for (int i = 0; i != secondaryTracks.size(); i++) {
                AbstractSegment seg = secondaryTracks.get(i);
                Rect clipRect = trackArea;
                if (!done && seg.getMargin() != 0)
                    done = true;
                else
                    clipRect = null;

                seg.drawShape(painter, clipRect, secondaryEnabled ? seg.getBounds() : null, borderColor, fillColor);
            }
        }

        if (primaryEnabled) {
            for (AbstractSegment segment : primaryTracks) {
                segment.drawShape(painter, trackArea, segment.getBounds(), borderColor, fillColor);
            }
        }

        // The highlight fill and the markers are clipped to clipRect, and the previous clip is
        // restored only when intersectClip returned one.
        Rect oldClip = painter.intersectClip(clipRect);
        if (highlightColor != null) {
            painter.setColor(highlightColor);
            painter.fillRectFromClip(bounds);
        }

        for (ChartSeries marker : markers) {
            marker.draw(painter);
        }

        if (oldClip != null)
            painter.restoreClip(oldClip);

        // The label appears only when labels are on, a marker is active and no hotspot is under
        // the pointer.
        if (showLabel && (activeMarker != null) && (hotspot == null)) {
            painter.setFontIndex(2);
            SkinImage e = RectMath.getInstance().getPatch(labelBgPath);
            final String text = activeLabel + " " + activeMarker.getLabel();
            Size labelSize = painter.measureTextBox(text);
            final int labelHeight = labelSize.height + e.margin.top + e.margin.bottom;
            int x = pressPosition.x + labelPadding.x, y = pressPosition.y + labelPadding.y;
            // Flips the label to the left of the pointer when it would reach the right edge.
            // Example: pointer x 780, text width 100, horizontal margins 20 and right edge 850
            // give 790 + 120, which reaches 850, so x becomes 780 - 10 - 20 - 100 = 650. A label
            // that passes the bottom edge moves up by its own height.
            if (x + labelSize.width + e.margin.getHorizontal() >= bounds.getRight()) { // Make sure the label is within the bounds
                x = pressPosition.x - labelPadding.x - e.margin.getHorizontal() - labelSize.width;
            }
            if (y + labelHeight > bounds.getBottom())
                y -= labelHeight;

            // This local bounds hides the field for the rest of the block.
            Rect bounds = new Rect(x, y, labelSize.width + e.margin.left + e.margin.right, labelHeight);
            painter.setColor(labelBgColor);
            painter.drawNinePatch(labelBgPath, bounds);

            painter.setColor(labelTextColor);
            painter.drawText(text, x + e.margin.left, y + (globalEnabled ? e.margin.top : e.margin.right));
        }


        // Frames clipRect on all four sides while the primary tracks are shown.
        if (primaryEnabled) {
            painter.setColor(globalEnabled ? dimColor : GLColor.BLACK);
            painter.drawLineInts(clipRect.x, clipRect.getBottom(), clipRect.getRight(), clipRect.getBottom());
            painter.drawLineInts(clipRect.x, clipRect.y, clipRect.getRight(), clipRect.y);
            painter.drawLineInts(clipRect.getRight(), clipRect.y, clipRect.getRight(), clipRect.getBottom());
            painter.drawLineInts(clipRect.getLeft(), clipRect.y, clipRect.getLeft(), clipRect.getBottom());
        }
        if (accentColor != null) {
            painter.setColor(accentColor);
            painter.strokeRectCoords(bounds.x, bounds.y, bounds.width - 1, bounds.height);
        }

        // The popup is created once and then reused; its action listener and its onScrollChanged
        // both lead to updatePopupPosition.
        if (popupEnabled && popup == null) {
            // Scroll layer over the track area; scrolling it moves the time scale
            popup = new PopupLayer(this);
            popup.setActionListener(e -> updatePopupPosition());
            popup.setAlpha(0.7f);
            popup.setHoverColor(null);
            popup.setParent(this);
            popupView = new PopupSizer(this);
            popup.addChild(popupView);
        }

        super.draw(painter);
        // While the user scrolls the popup, its offset is left alone so the time scale follows it;
        // otherwise the offset is recomputed from the time scale. The popup is drawn after the
        // children so it sits on top.
        if (popupEnabled) {
            if (!popup.isScrolling())
                syncPopupScroll();
            popup.draw(painter);
        }
    }

    /**
     * Left end of the scrollable range: the time scale's start, capped at maxLength.
     */
    protected int getScrollOrigin() {
        return Math.min(getFirstScrollbar().getStart(), maxLength);
    }

    /**
     * Converts the popup's scroll offset into a new end value: the offset plus the trackArea width
     * is multiplied by getPixelsPerSecond and added to the scroll origin. Example: origin 1000,
     * offset 200, width 600 and factor 2 give end 2600, and setScrollOffset then derives the
     * start.
     */
    protected void updatePopupPosition() {
        TimeScale ts = getFirstScrollbar();
        int offset = popup.getScrollOffset().x + trackArea.width;
        setScrollOffset(getScrollOrigin() + (int) (offset * ts.getPixelsPerSecond()));
    }

    protected void syncPopupScroll() {
        if (!popup.isScrolling()) {
            TimeScale ts = getFirstScrollbar();
            int now = TimeUtil.nowRounded();
            int start = ts.getStart();
            float pps = ts.getPixelsPerSecond();
            // Counterpart of updatePopupPosition for the start: start 1400, origin 1000 and factor
            // 2 give a scroll offset of 200. The popup is also moved onto trackArea on every call.
            int scrollPos = (int) ((start - getScrollOrigin()) / pps);
            popup.setBounds(trackArea);
            popup.setScrollOffset(new Point(scrollPos, 0));
            popup.markNeedsLayout();
        }
    }

    @Override
    public Widget findWidgetAt(Point p) {
        // Only the bottom 10 pixels of the popup, edges included, go to the popup; everywhere
        // else, normal hit-testing applies. Example: with the popup's bottom at 500, y 490 through
        // 500 go to the popup.
        if (popup != null && p.x >= popup.getBounds().getLeft() && p.x <= popup.getBounds().getRight()
                && p.y >= popup.getBounds().getBottom() - 10 && p.y <= popup.getBounds().getBottom())
            return popup;
        return super.findWidgetAt(p);
    }

    public void syncMarkerTracks() {
        // Margins are reset to zero first, so each secondary track ends up with the largest hit
        // radius among the markers that use it.
        for (AbstractSegment seg : secondaryTracks) {
            seg.setMargin(0);
        }
        for (ChartSeries marker : markers) {
            marker.setIndex(bounds.width);
            int hitRadius = marker.getHitRadius();
            final AbstractSegment segment = marker.getSecondaryAxis();
            segment.setMargin(Math.max(hitRadius, segment.getMargin()));
        }
    }

    public void setMarkersActive(List<ChartSeries> markers) {
        // Deselects every registered marker, then selects those in the argument.
        for (ChartSeries marker : this.markers)
            marker.setSelected(false);
        for (ChartSeries marker : markers)
            marker.setSelected(true);
    }

    public void refreshMarkers() {
        for (ChartSeries marker : markers)
            marker.layout();
        markNeedsLayout();  // TODO OPT Right now just use the layout mechanism to set the markers
    }

    @Override
    public void layout(GLPainter painter) {
        if (!isEnabled())
            return;
        // A pending center value is applied once, using the view width less 30, and then cleared.
        if (pendingScroll != -1) {
            getFirstScrollbar().setCenteredRange(pendingScroll, bounds.width - 30);
            pendingScroll = -1;
        }
        // The start is set first from the full view width, then set again from the trackArea width
        // once that is known.
        getFirstScrollbar().moveStartFromEnd(bounds.width);
        syncMarkerTracks();

        int secondaryBase = 0;
        // With both track kinds hidden, the whole view becomes the clip area and no track bounds
        // are set.
        if (!secondaryEnabled && !primaryEnabled)
            clipRect = new Rect(bounds);
        else
        {
            int primaryBase = 0;
            // primaryBase is the total height of the primary rows; each row is getType() pixels
            // tall.
            if (primaryEnabled) {
                for (AbstractSegment segment : primaryTracks) {
                    primaryBase += segment.getType();
                }
            }

            final Rect childBounds = bounds;
            int leftAxisX = 0;
            if (secondaryEnabled) {
                leftAxisX = childBounds.x;
                for (AbstractSegment segment : secondaryTracks) {
                    // Each secondary column is getType() wide. It starts below the primary rows
                    // plus the top padding and spans the remaining height less the vertical
                    // padding. Columns run left to right, and secondaryBase totals their widths.
                    Rect b = new Rect(leftAxisX, childBounds.y + primaryBase + padding.top, segment.getType(), childBounds.height - primaryBase - padding.getVertical());
                    if (segment.isVisible())
                        segment.refresh();
                    segment.drawBackground(painter, b);
                    b.width = segment.getType();
                    segment.setBounds(b);
                    leftAxisX += b.width;
                    secondaryBase += b.width;
                }
            }

            if (primaryEnabled) {
                int y = childBounds.y;
                for (AbstractSegment segment : primaryTracks) {
                    // Primary rows stack downward from the top, starting to the right of the
                    // secondary columns plus the left padding.
                    segment.setBounds(new Rect(childBounds.x + secondaryBase + padding.left, y, childBounds.width - secondaryBase - padding.getHorizontal(), segment.getType()));
                    y += segment.getType();
                }
            }
            // Example: bounds (0, 0, 800, 600), primary rows 30 and 20 tall and one 60-wide column
            // give clipRect (60, 50, 740, 550).
            clipRect = new Rect(childBounds.x + secondaryBase, childBounds.y + primaryBase, childBounds.width - secondaryBase, childBounds.height - primaryBase);
        }
        trackArea = clipRect.inset(padding);
        // Hidden secondary tracks are still refreshed when visible, though they are not placed.
        if (!secondaryEnabled) {
            for (AbstractSegment seg : secondaryTracks) {
                if (seg.isVisible())
                    seg.refresh();
            }
        }
        getFirstScrollbar().moveStartFromEnd(trackArea.width);
        this.needsLayout = false;
        super.layout(painter);
    }

    public Rect getTrackArea() {
        return trackArea;
    }

    public void setTrackArea(Rect trackArea) {
        this.trackArea = trackArea;
    }

    public boolean isPrimaryEnabled() {
        return primaryEnabled;
    }

    public void setPrimaryEnabled(boolean primaryEnabled) {
        this.primaryEnabled = primaryEnabled;
    }

    public boolean isSecondaryEnabled() {
        return secondaryEnabled;
    }

    public void setSecondaryEnabled(boolean secondaryEnabled) {
        this.secondaryEnabled = secondaryEnabled;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }


    public AbstractSegment getFirstTrack() {
        return primaryTracks.get(0);
    }

    /**
     * Shifts the first track by 5% of the trackArea width, negative for left, through drawItem
     * with a zero origin; listeners are not notified.
     */
    protected void nudgeFirstTrack(boolean left) {
        AbstractSegment t = getFirstTrack();
        final int ppr = (int) (trackArea.width * nudgeRatio);
        t.drawItem(left ? -ppr : ppr, trackArea, 0, TimeUtil.nowSecondsWithSkew());
        markNeedsLayout();
        invalidateView();
    }

    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(bounds);
    }

    protected void onDragMove(TouchEvent event) {
        // move is positive when the pointer has moved left of the press point. posY goes back to
        // its press value before drawItem applies the move from the scroll origin, and listeners
        // hear onTrackResized on every move.
        int move = dragOrigin.x - event.mouseX;
        AbstractSegment t = getFirstTrack();
        t.setPosY(dragStartOffset);
        t.drawItem(move, trackArea, getScrollOrigin(), TimeUtil.nowSecondsWithSkew());
        for (TrackListener listener : listeners)
            listener.onTrackResized(t, this);

        markNeedsLayout();
        invalidateView();
    }

    protected void setScrollOffset(int offset) {
        TimeScale tr = getFirstScrollbar();
        // The given value becomes the end, and the start is derived back from the trackArea width;
        // listeners are told with finalize true.
        tr.setEnd(offset);

        tr.moveStartFromEnd(trackArea.width);
        for (TrackListener listener : listeners)
            listener.onScrollChanged(tr, this, true);
        markNeedsLayout();
    }

    protected void setScale(float scale) {
        getFirstScrollbar().setZoomPosition(scale);
        markNeedsLayout();
    }


    protected void onGesture(RotationEvent pb) {
        TimeScale tr = getFirstScrollbar();
        // Zooms around the gesture point by the event's width value; listeners get finalize true
        // here, while notifyScroll sends false.
        tr.zoomAt(pb.width, pb.getPoint(), trackArea, TimeUtil.nowSecondsWithSkew());
        for (TrackListener listener : listeners)
            listener.onScrollChanged(tr, this, true);
        markNeedsLayout();
        invalidateView();
    }

    public void notifyScroll() {
        TimeScale tr = getFirstScrollbar();
        for (TrackListener listener : listeners)
            listener.onScrollChanged(tr, this, false);
    }


    private ChartSeries findMarkerAt(Point point, int radius, Point pressPoint) {
        // Among markers with a hit inside the radius, keeps the one with the smallest hit index;
        // on a tie the earlier marker wins. Its start point is copied into pressPoint and its end
        // point into snapPoint. With no hit, returns null, leaves pressPoint untouched and leaves
        // snapPoint null.
        Integer closest = Integer.MAX_VALUE;
        Point tmp = new Point();
        snapPoint = null;
        ChartSeries closestMarker = null;
        for (ChartSeries marker : markers) {
            HitResult hit = marker.findPoint(point.x, point.y, radius);
            if (hit == null || hit.index >= closest)
                continue;
            closestMarker = marker;
            tmp = hit.start;
            snapPoint = hit.end;
            closest = hit.index;
        }
        if (closestMarker != null) {
            pressPoint.x = tmp.x;
            pressPoint.y = tmp.y;
            return closestMarker;
        }
        return null;
    }

    private boolean isOnPrimaryTrack(TouchEvent event) {
        Point point = event.getPoint();
        // Always false while the primary tracks are hidden.
        if (primaryEnabled) {
            for (AbstractSegment segment : primaryTracks) {
                if (segment.getBounds().contains(point))
                    return true;
            }
        }
        return false;
    }

    private void updateCursor(TouchEvent event) {
        setCursorType(isOnPrimaryTrack(event) ? 3 : 0);
    }

    public void setPendingScroll(int pendingScroll) {
        this.pendingScroll = pendingScroll;
    }

    public int getTrackSize() {
        return getFirstScrollbar().getSpan();
    }

    @Override
    protected boolean handleEvent(Event event) {
        switch (event.type) {
            // Key code 37 nudges left and 39 nudges right; other keys fall through and are still
            // reported as handled.
            case 10:
                switch (((KeyboardEvent) event).keyCode) {
                    case 37:
                        nudgeFirstTrack(true);
                        return true;
                    case 39:
                        nudgeFirstTrack(false);
                        return true;
                }
                break;
            case 20:
                // Starts a drag: records the pointer and the first track's position, and attaches
                // with vsync so later moves reach this view.
                attach();
                TouchEvent e = (TouchEvent) event;
                dragOrigin = new Point(e.mouseX, e.mouseY);
                dragging = true;
                setVsync(true);
                attach();
                dragStartValue = getFirstTrack().getPosX();
                dragStartOffset = getFirstTrack().getPosY();
                markNeedsLayout();
                invalidateView();
                break;
            case 21:
                // During a drag, every move goes to onDragMove; otherwise only the cursor changes.
                if (dragging) {
                    onDragMove((TouchEvent) event);
                    return true;
                } else if (secondaryEnabled && !isOnPrimaryTrack((TouchEvent) event))
                    setCursorType(0);
                else if (!secondaryEnabled)
                    setCursorType(3);
                break;
            case 22:
                // Ends a drag, releases focus and sets the cursor for the pointer's current
                // position.
                if (dragging) {
                    setVsync(false);
                    dragging = false;
                    setFocusedWidget(null);
                    release();
                    markNeedsLayout();
                    invalidateView();
                    updateCursor((TouchEvent) event);
                    return true;
                }
                break;
            case 25:
                onGesture((RotationEvent) event);
                break;
            case 28:
                // Clears the active marker and the hotspot, then resets the cursor.
                if (activeMarker != null) {
                    activeMarker.setSelected(false);
                    activeMarker = null;
                    invalidateView();
                }
                if (hotspot != null) {
                    hotspot = null;
                    invalidateView();
                }
                setCursorType(0);
                break;
            case 29:
                if (!dragging && secondaryEnabled)
                    updateCursor((TouchEvent) event);
                // The hover search runs only for events with hoverInterval 50, outside a drag,
                // with labels on and the pointer inside trackArea.
                if (((TouchEvent) event).hoverInterval == 50 && !dragging && showLabel && trackArea.contains(((TouchEvent) event).getPoint())) {
                    TouchEvent me = (TouchEvent) event;
                    hotspot = null;
                    if (hotspots != null) {
                        // The last hotspot in the list that contains the pointer wins.
                        for (Hotspot spot : hotspots) {
                            if (spot.bounds.contains(((TouchEvent) event).getPoint()))
                                hotspot = spot;
                        }
                    }
                    if (hotspot != null) {
                        invalidateView();
                    }
                    hitPoint = new Point();
                    // Searches within 10 pixels first and widens to 20 only on a miss; hitPoint
                    // receives the found point either way.
                    ChartSeries closestMarker = findMarkerAt(me.getPoint(), 10, hitPoint);
                    if (closestMarker == null)
                        closestMarker = findMarkerAt(me.getPoint(), 20, hitPoint);
                    if (closestMarker != null) {
                        // Clear existing
                        for (ChartSeries marker : markers)
                            marker.setSelected(false);
                        activeMarker = closestMarker;
                        pressPosition = me.getPoint();
                        // The label text comes from the marker's secondary axis at the found
                        // point's y.
                        activeLabel = closestMarker.getSecondaryAxis().getLabel(hitPoint.y);
                        closestMarker.setSelected(true);
                        invalidateView();
                    } else if (activeMarker != null) {
                        activeMarker.setSelected(false);
                        activeMarker = null;
                        invalidateView();
                    }

                }

                break;

        }
        // Every event is reported as handled.
        return true;

    }

    public GLColor getHighlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(GLColor highlightColor) {
        this.highlightColor = highlightColor;
    }

    public GLColor getTrackColor() {
        return fillColor;
    }

    public void setTrackColor(GLColor trackColor) {
        this.fillColor = trackColor;
    }

    public GLColor getAccentColor() {
        return accentColor;
    }

    public void setAccentColor(GLColor accentColor) {
        this.accentColor = accentColor;
    }

    public List<AbstractSegment> getPrimaryTracks() {
        return primaryTracks;
    }

    public List<AbstractSegment> getSecondaryTracks() {
        return secondaryTracks;
    }

    public TimeScale getFirstScrollbar() {
        // Every scroll method depends on this: the first primary track must exist and be a
        // TimeScale.
        return (TimeScale) primaryTracks.get(0);
    }

    public void setPrimaryTracks(List<AbstractSegment> primaryTracks) {
        this.primaryTracks = primaryTracks;
    }

    public boolean isShowLabel() {
        return showLabel;
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    public boolean isDragging() {
        return dragging;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public boolean isAutoAdjust() {
        return autoAdjust;
    }

    public void setAutoAdjust(boolean autoAdjust) {
        this.autoAdjust = autoAdjust;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public boolean isPopupEnabled() {
        return popupEnabled;
    }

    public void setPopupEnabled(boolean popupEnabled) {
        this.popupEnabled = popupEnabled;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public Point getPressPoint() {
        // Returns hitPoint, the marker point from the last hover search, not the pointer position.
        return hitPoint;
    }

    public Point getSnapPoint() {
        return snapPoint;
    }

    public void setHotspots(List<Hotspot> hotspots) {
        this.hotspots = hotspots;
    }

    public Hotspot getHotspot() {
        return hotspot;
    }
}
