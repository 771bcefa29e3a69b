package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Launcher window of a client started from a web launch file: the launcher already delivered the
 * current jars, so the client starts from here without loading the version file.
 */
@SuppressWarnings("serial")
public class JnlpClientFrame extends JFrame {

	public JnlpClientFrame() {
		super("Client launcher");
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		JPanel content = new JPanel(new BorderLayout(10, 10));
		content.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		content.add(new JLabel("The client was downloaded by the web launcher."), BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton start = new JButton("Start client");
		start.addActionListener(event -> startClient());
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(event -> System.exit(0));
		buttons.add(start);
		buttons.add(cancel);
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);
		pack();
		setLocationRelativeTo(null);
	}

	private void startClient() {
		dispose();
		new MainFrame(new String[0]).start("Client");
	}
}
