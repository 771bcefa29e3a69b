/*
 * Builds and shows the 800x600 main window holding an ImagePanel, then ties hiding the window to
 * process exit and sends key presses to FrameKeyListener.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.UIManager;

public class FontSpriteFrame {

	public FontSpriteFrame() {
		// A failure to load the system look and feel is only printed, and startup continues with
		// the default one.
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Throwable e) {
			e.printStackTrace();
		}
		Toolkit.getDefaultToolkit().getScreenSize();
		
		JFrame frame = new JFrame("Examplecorp's Font Sprite generagtor");
		frame.setLayout(new BorderLayout());
		frame.setSize(800, 600);
		frame.add(new ImagePanel());
		frame.setVisible(true);

		frame.addComponentListener(new ExitOnHideListener(this));
		frame.addKeyListener(new FrameKeyListener(this));
	}

	public void start() {
		
	}
	
	public static void main(String[] args) {
		try {
			new FontSpriteFrame().start();
		} catch (Throwable t) {
			log("got ex " + t);
			t.printStackTrace();
		}
	}
	
	public static void log(String message) {
		System.out.println(message);
	}
}
