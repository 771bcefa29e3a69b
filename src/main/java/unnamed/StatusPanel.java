/*
 * Status line widget with four states. setStatus picks a color and rebuilds the content, adding a
 * spinner image only in the SPINNER state. draw paints that color as a rounded box behind the
 * label, and NONE removes the box.
 */
package unnamed;

class StatusPanel extends ContainerWidget {

    public static final int NONE = 0;
    public static final int SPINNER = 1;
    public static final int PROGRESS = 2;
    public static final int ERROR = 3;
    private int state = NONE;
    private GLColor icon = null;

    public StatusPanel(String text) {
        setGridLayout(0, 5);
        addCell(new SimpleLabel(text)).fillWidth().stretchHeight();
    }

    public void setStatus(String text, int newState) {
        state = newState;
        switch (state) {
        case NONE:
            icon = null;
            break;
        case SPINNER:
            icon = DiscoveryWizard.TEXT_COLOR;
            break;
        case PROGRESS:
            icon = DiscoveryWizard.TEXT_COLOR;
            break;
        case ERROR:
            icon = DiscoveryWizard.HEADER_COLOR;
            break;
        // An unknown state keeps the previous color but still rebuilds the label, without a
        // spinner.
        default:
            break;
        }
        disposeChildren();
        setGridLayout(0, 5);
        if (state == SPINNER) {
            addCell(new ImageWidget("artwork/spinner_12-18-18_sprite.png"));
        }
        addCell(new SimpleLabel(text)).stretchHeight();
        // The panel must already have a parent; layout is requested on the parent because the
        // row's content has changed.
        parent.markNeedsLayout();
    }

    @Override
    public void draw(GLPainter g) {
        if (icon != null) {
            g.setColor(icon);
            g.drawNinePatch("artwork/ubntnew_solid_white_rounded_box_9.png", bounds);
        }
        super.draw(g);
    }

}
