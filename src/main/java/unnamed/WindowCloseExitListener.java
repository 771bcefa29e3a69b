/*
 * Terminates the process with status 0 as soon as the window starts closing.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseExitListener extends WindowAdapter {

    @Override
    public void windowClosing(WindowEvent windowevent) {
        System.exit(0);
    }

}
