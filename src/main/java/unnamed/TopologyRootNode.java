/*
 * Renders the single TopologyRoot it wraps as a map node. It returns that root as both its
 * placeable node and its data, names it by the root's node name, and uses a server icon path as
 * label text that switches to a selected variant.
 */
package unnamed;

import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.nodes.TopologyRoot;

public class TopologyRootNode extends AbstractNodeRenderer
{
    private TopologyRoot topologyRoot;
    private final static String SERVER_ICON_PATH = "artwork/ubntnew_server_icon2.png";

    public TopologyRootNode(TopologyRoot topologyRoot)
    {
        this.topologyRoot = topologyRoot;
    }

    @Override
    public PlaceableNode getPlaceableNode()
    {
        return topologyRoot;
    }

    @Override
    public boolean isEnabled()
    {
        // The node counts as enabled only while its TopologyRoot is in the current selection.
        return SelectionState.isSelected(topologyRoot);
    }

    @Override
    public Object getData()
    {
        return topologyRoot;
    }

    @Override
    public String getDisplayName()
    {
        return topologyRoot.getNodeName();
    }

    @Override
    public int[] getLabelColor()
    {
        return null;
    }

    @Override
    public String getLabelText()
    {
        Object data = getData();
        if (SelectionState.isSelected(data))
        {
            // Inserts _selected before the first .png, so x.png becomes x_selected.png. This
            // relies on the constant containing .png; otherwise indexOf returns -1 and substring
            // throws.
            return SERVER_ICON_PATH.substring(0, SERVER_ICON_PATH.indexOf(".png")) + "_selected.png";
        }
        else
        {
            return SERVER_ICON_PATH;
        }
    }

    @Override
    public int getLabelHeight()
    {
        return 30;
    }

    @Override
    public void drawSelection(GLPainter g)
    {
    }

}
