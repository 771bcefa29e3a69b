package unnamed;

/**
 * Sets the child to be the same size as this panel
 */
public class SingleChildPanel extends ContainerWidget {
	public SingleChildPanel(Widget singleChild) {
		addChild(singleChild);
	}

	@Override
	public void layout(GLPainter g) {
		// Only lays out when there is exactly one child; with none or more, nothing is positioned.
		if (children.size() == 1) {
			Widget child = children.get(0);
			// The child gets its own copy of the bounds, so changes to the child do not move this
			// panel.
			child.setBounds(new Rect(bounds));
			child.layout(g);
		}
	}
}
