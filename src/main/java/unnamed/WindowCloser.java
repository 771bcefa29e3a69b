/*
 * Disposes any window that raises a closing event, once it is added as that window's listener.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloser
extends WindowAdapter {
    WindowCloser() {
    }

    @Override
    public void windowClosing(WindowEvent e) {
        e.getWindow().dispose();
    }
}
