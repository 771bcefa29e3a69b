package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the main window saves the user's settings at once and ends the client.
 */
class RootWindowListener extends WindowAdapter {
    final MainController controller;

    RootWindowListener(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        new SaveSettingsTask(controller).run();
        System.exit(0);
    }
}
