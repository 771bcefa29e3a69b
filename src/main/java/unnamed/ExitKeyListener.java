/*
 * Ends the JVM with status 0 when J is pressed in the component it is attached to.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ExitKeyListener extends KeyAdapter {
    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_J) {
            System.exit(0);
        }
    }
}
