/*
 * Interactive regex tester that also holds a text-rendering test scene. main turns on console
 * logging and runs runRegexLoop, which compiles one pattern read from standard input, then reports
 * every match in each line typed until end of input or "q"; the process then exits. The scene,
 * built through initScene, adds a node that fills the display with the character set in font 2.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexTester extends BaseApplication
{

	protected static final String CHARSET = " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~";

	public  RegexTester () {
	}
	
	
	/**
	 * Clears to black and attaches a TextRenderNode, which draws through a white TextLinesRenderer
	 * inside a 20-pixel margin.
	 */
	public void createWindow () {


		final StringBuilder b = new StringBuilder();

		for (int g = 0; g != 5; g++) b.append ("Zelda Hello World [zzz 123]! :)");

		String text = b.toString();

		display.setClearColor(GLColor.fromRgb(0x000000));

		final GLColor textColor = GLColor.WHITE;
		final int linePadding = 2;

		display.addWithData (new TextRenderNode (this, new TextLinesRenderer (this, textColor)), new Attachment(new Margins (20)));

	}




	private byte [] pixelData = {
			(byte) 0xC0, 0, (byte)0xC0,
			0, (byte)0xC0, 0,
			(byte)0xC0, 0, (byte)0xC0,

			0, (byte)0xFF, 0,
			(byte)0xFF, 0, (byte)0xC0,

			0, (byte)0xC0, 0,
			(byte)0xC0, 0, (byte)0xFF,
			(byte)0xC0, (byte)0xFF, (byte)0xC0
	};
	
	
	public static void runRegexLoop () throws IOException {
		final BufferedReader br = new BufferedReader(new InputStreamReader(System.in));

		log("Enter your regex: ");
		// A null first line at end of input makes Pattern.compile throw, and main catches and logs
		// it.
		Pattern pattern = Pattern.compile(br.readLine());

		CountingComparator c = new CountingComparator ();

		final int treeUnbalancingMargin = 4;

		while (true) {
			log("Enter input string to search (ptn:" + pattern.toString() + ") : ");

			String input = br.readLine();

			if (input == null || input.equals("q")) {
				log ("finished");
				return;
			}

			Matcher m = pattern.matcher(input);

			// groupCount is the number of capturing groups in the pattern, not of matches, so it
			// is the same for every input.
			log ("group count " + m.groupCount());

			boolean found = false;
			// Each find resumes after the previous match, so pattern a+ on "aa-a" reports start 0
			// and end 2, then start 3 and end 4.
			while (m.find()) {
				log (String.format("I found the text \"%s\" starting at " +
						"index %d and ending at index %d.%n",
						m.group(),
						m.start(), m.end()));
				found = true;
			}

			m.groupCount();

			if (!found) {
				log("No match found.");
			}
		}

	}


	@Override
	public void initScene(final FullscreenCanvasView canvasView) {
		AppVersionLoader.initDevices();

		createWindow ();
	}

	public static void main (String [] args) {

		RotatingFileLogger.getDefault().setLogToConsole(true);

		try {
			runRegexLoop ();
		} catch (final Throwable th) {
			th.printStackTrace();
			log ("got ex " + th);
		}

		if (true) System.exit (0);

		BaseApplication.windowY = 0;

		BaseApplication.windowHeight = 850;
		new RegexTester ().launch ("Acme font-engine tests");
	}


}
