package unnamed;

/**
 * Stack of accordion sections of which one is open: the closed ones show only their header, the
 * open one gets the rest of the height. Clicking a closed header opens it and closes the others.
 */
class AccordionContainer extends ContainerWidget {

    public AccordionPanel addSection(String title, Widget content) {
        AccordionPanel panel = new AccordionPanel(title, content);
        addChild(panel);
        return panel;
    }

    public void setExpandedIndex(int index) {
        select((AccordionPanel) children.get(index));
    }

    public void select(AccordionPanel panel) {
        for (Widget child : children) {
            AccordionPanel section = (AccordionPanel) child;
            boolean open = section == panel;
            if (section.isExpanded() != open) {
                section.setExpanded(open);
            }
        }
        markNeedsLayout();
    }

    @Override
    public void layout(GLPainter painter) {
        int open = bounds.height - (children.size() - 1) * AccordionPanel.HEADER_HEIGHT;
        int y = bounds.y;
        for (Widget child : children) {
            int height = ((AccordionPanel) child).isExpanded() ? open : AccordionPanel.HEADER_HEIGHT;
            child.setBounds(new Rect(bounds.x, y, bounds.width, height));
            child.layout(painter);
            y += height;
        }
    }
}
