/*
 * Exits the JVM with status 0 as soon as the window is asked to close.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseAdapter extends WindowAdapter 
{
	final DeviceManagerApp owner;
	
	WindowCloseAdapter (final DeviceManagerApp mainApp) {
		this.owner = mainApp;
	}
	
	public void windowClosing(WindowEvent e) {
		System.exit (0);
	 }
}
