/*
 * Opens the given menu on the root panel at a point 300 px left of the panel's right edge and 200
 * px down; a 1000-px-wide panel gives the point (700, 200).
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

class PanToPointTask implements Runnable {
    
    final AirControlTestSuite owner;
    final Menu menu;
    
    PanToPointTask(AirControlTestSuite owner, Menu menu) {
        this.owner = owner;
        this.menu = menu;
    }

    @Override
    public void run() {
        menu.openFrom(owner.rootPanel, new Point(owner.rootPanel.getBounds().width-300, 200), 1);
    }
    
}
