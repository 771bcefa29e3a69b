/*
 * Ends the whole process with exit status 0 when the J key is pressed.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class KeyExitAdapter extends KeyAdapter {

    @Override
    public void keyPressed(KeyEvent keyevent) {
        if (keyevent.getKeyCode() == KeyEvent.VK_J) {
            System.exit(0);
        }
    }

}
