/*
 * Listener bound to one point at creation; each action passes that point to the owning
 * LiveViewPanel's relocateToPoint.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

class SelectPointAction implements ActionListener {
    final Point point;
    final LiveViewPanel owner;

    SelectPointAction(LiveViewPanel liveViewPanel, Point point) {
        this.owner = liveViewPanel;
        this.point = point;
    }

    @Override
    public void actionPerformed(ActionEvent action) {
        this.owner.relocateToPoint(this.point);
    }
}
