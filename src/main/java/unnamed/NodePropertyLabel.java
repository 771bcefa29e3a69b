/*
 * A button whose icon label mirrors an integer property of a node. Every draw reads the property,
 * and when its text differs from the shown label, it replaces the label and asks the parent to
 * relayout. A zero value paints the icon in the inactive color, any other value in the active one.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

/**
 * Widget that shows a numeric property of a node.
 */
public class NodePropertyLabel extends ButtonWidget {

    protected GLColor activeColor;
    protected GLColor inactiveColor;
    protected Node node;
    protected String property;

    public NodePropertyLabel(String label, Node node, String property, GLColor active, GLColor inactive) {
        super(label);
        this.node = node;
        this.property = property;
        this.activeColor = active;
        this.inactiveColor = inactive;
        iconName = "artwork/white_label_9.png";
        iconHighlightColor = GLColor.WHITE;
        iconLabel = "0";
    }

    @Override
    public void draw(GLPainter g) {
        // The property must hold an Integer; a null value throws on unboxing.
        int value = (Integer) node.getProperty(property);
        if (!iconLabel.equals(String.valueOf(value))) {
            iconLabel = String.valueOf(value);
            if (getParent() != null) {
                getParent().markNeedsLayout();
            }
        }
        if (value == 0) {
            iconColor = inactiveColor;
        } else {
            iconColor = activeColor;
        }
        super.draw(g);
    }

}
