/*
 * Abstract base for node widgets on a scene, holding shared image paths and colors and deriving
 * positions from the PlaceableNode held as the widget's data. Screen bounds come from the
 * subclass's computeScreenRect, and hit testing checks those bounds on the host scene. getPoint
 * turns the node's earth position (map view) or scene position into a point and stores it as
 * widget data, so later calls for the same scene return the stored point. All three position
 * lookups return null in earth mode.
 */
package unnamed;

import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.ui.liveview.ViewInfo;
import com.alvavia.lib.glwidgets.EarthPoint;
import com.alvavia.lib.glwidgets.Point;

public abstract class NetNode extends LinkDecorator
{

    protected static final String selectedRowBgImage = "artwork/ubnt_selrow_bg_dark.png";
    protected static final String focusedRowBgImage = "artwork/ubnt_focusedrow_bg_dark.png";
    public static final String labelOutlineImage = "artwork/ubntnew_label_outline_9.png";
    public static final String labelOutlineOverImage = "artwork/ubntnew_label_outline_over_9.png";
    public static final String labelOutlineSelectedImage = "artwork/ubntnew_label_outline_selected_9.png";
    /**
     * Fixed once when the class loads: white if Widget.globalEnabled is set, otherwise a light
     * gray of 0.9.
     */
    public static final GLColor lightColor = Widget.globalEnabled ? GLColor.WHITE : new GLColor(0.9f, 0.9f, 0.9f);
    public static final GLColor darkColor = GLColor.BLACK;
    public static final GLColor shadowColor = GLColor.BLACK;
    public static final GLColor halfWhite = new GLColor(1f, 1f, 1f, 0.5f);
    public static final GLColor white = new GLColor(1f, 1f, 1f, 1f);
    protected Rect cachedResult;
    protected ViewInfo viewInfo;

    /**
     * Called on every getScreenBounds call; nothing here caches the result.
     */
    protected abstract Rect computeScreenRect(MapScene rs);

    @Override
    public Rect getScreenBounds(MapScene rs)
    {
        return computeScreenRect(rs);
    }

    @Override
    public boolean contains(Point pnt)
    {
        // Tests against the host scene, not a scene passed in.
        return getScreenBounds(host).contains(pnt);
    }

    public abstract PlaceableNode getPlaceableNode();

    public abstract float getScale();

    @Override
    public Point getAnchorPoint(MapScene rs, boolean earthMode)
    {
        // getData must return a PlaceableNode, or the cast throws ClassCastException.
        return earthMode ? null : ((PlaceableNode) getData()).getScenePos();
    }

    @Override
    public EarthPoint getEarthPoint(MapScene rs, boolean earthMode)
    {
        return !earthMode ? ((PlaceableNode) getData()).getEarthPos() : null;
    }

    @Override
    public Point getPoint(MapScene rs, boolean earthMode)
    {
        if (earthMode)
        {
            return null;
        }

        // Once a point is stored for a scene, it is returned as is, even if the node's position
        // changes later.
        Point or = (Point) rs.getWidgetData(this);
        if (or == null)
        {
            PlaceableNode nde = (PlaceableNode) getData();

            // Map views project the earth position; other views convert the scene position.
            if (rs.isMapView())
            {
                or = rs.toPoint(nde.getEarthPos());
            }
            else
            {
                or = rs.toWorld(nde.getScenePos());
            }

            rs.setWidgetData(this, or);
        }


        return or;
    }

    /**
     * @param viewInfo the viewInfo to set
     */
    public void setViewInfo(ViewInfo viewInfo)
    {
        this.viewInfo = viewInfo;
    }

    public static void log(String msg)
    {
        // Writes at debug level to the UI logger.
        Loggers.uiLog.debug( msg);
    }
}
