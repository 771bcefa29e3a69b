/*
 * Loads nine-patch definitions from artwork/ninepatches.properties, one line of a name, '=' and
 * eleven comma-separated integers per patch, into a list in file order and a map by name. The
 * constructor reads from the classpath, or from the working directory as fallback, and rethrows
 * any failure as RuntimeException. getInstance and findPatch lazily build one shared instance;
 * save writes the list back in the same line format.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RectMath {
	
	public static final String PROPERTIES_PATH = "artwork/ninepatches.properties";
	private Map<String, SkinImage> patchesByName;
	private List<SkinImage> patches;
	private static RectMath instance;
	
	/**
	 * Writes the named NinePatches to the stream in properties format.
	 */
	public void save(OutputStream output)
	    throws IOException
    {
	    StringBuilder str = new StringBuilder();
	    for (SkinImage patch : patches) {
	    	str.append(patch.name);
	    	str.append("=");
	    	// Field order is the file format: size w,h; bounds x,y,w,h; margin
	    	// top,left,bottom,right; enabled as 1 or 0, e.g. "thumb=12,20,0,0,12,20,4,0,4,0,1".
	    	int[] values = new int[] {
	    		patch.size.width, patch.size.height,
	    		patch.bounds.x, patch.bounds.y, patch.bounds.width, patch.bounds.height, 
	    		patch.margin.top, patch.margin.left, patch.margin.bottom, patch.margin.right,
	    		patch.enabled ? 1 : 0
	    	};
	    	for (int i = 0; i != values.length; i++) {
	    		if (i != 0) {
	    			str.append(',');
	    		}
	    		str.append(String.valueOf(values[i]));
		    	
	    	}
	    	str.append("\n");
	    }
	    output.write(str.toString().getBytes());
    }
	
	/**
	 * Read patches from properties file and initialize internal indices
	 */
	public RectMath() {
		patchesByName = new HashMap<String, SkinImage>();
		patches = new ArrayList<SkinImage>();
		try {
    		final int BUF_SIZE = 14 * 1024;
			InputStream inputStream = RectMath.class.getResourceAsStream("/" + PROPERTIES_PATH);
			if (inputStream == null) {
				File file = new File(PROPERTIES_PATH);
				if (!file.exists()) {
					throw new RuntimeException(PROPERTIES_PATH + " does not exist!");
				}
				inputStream = new FileInputStream(file);
			}
			byte[] buf = new byte[BUF_SIZE];
			int bytesInBuffer = inputStream.read(buf);
			// Only one read is made into the 14 KB buffer, and the available() check rejects input
			// with bytes still pending after it. An empty stream makes read return -1, so the loop
			// is skipped and no patches load.
			if (inputStream.available() != 0) {
				throw new RuntimeException("failed reading " + RectMath.PROPERTIES_PATH);
			}
			int i = 0;
			while (i < bytesInBuffer) {
				int lineBeginOfs = i; 
				while (i < bytesInBuffer) {
					if (buf[i] == '\n') {
						break;
					} else {
						i++;
					}
				}
				int lineEndOfs = i;
				// Strips a trailing carriage return so CRLF files parse the same as LF files.
				if (lineEndOfs > lineBeginOfs && buf[lineEndOfs - 1] == '\r') {
					lineEndOfs--;
				}
				int nameEndOfs = lineBeginOfs;
				while (nameEndOfs < bytesInBuffer) {
					if (buf[nameEndOfs] == '=') {
						break;
					} else {
						nameEndOfs++;
					}
				}
				String patchName = new String(buf, lineBeginOfs, nameEndOfs - lineBeginOfs);
				int numberOfs = nameEndOfs + 1;
				int[] numbers = new int[11];
				int numCount = 0;
				while (numberOfs < lineEndOfs) {
					int end = numberOfs;
					while (end < lineEndOfs) {
						if (buf[end] == ',') {
							break;
						} 
						end++;
					}
					// A non-numeric field throws NumberFormatException, and a twelfth value throws
					// ArrayIndexOutOfBoundsException; the catch below wraps both.
					int number = Integer.valueOf(new String(buf, numberOfs, end - numberOfs));
					if (end != lineEndOfs) {
						end++;
					}
					numberOfs = end;
					numbers[numCount++] = number;
				}
				// Lines with nothing after '=', such as blank lines, give no numbers and are
				// skipped.
				if (numCount == 0) {
					if (i < bytesInBuffer) {
						i++;
					}
					continue;
				}
				if (numCount != numbers.length) {
					throw new RuntimeException("" + numbers.length + " nine-patch params expected, but only " + numCount
							+ " found");
				}
				SkinImage patch = new SkinImage();
		    	patch.size = new Size(numbers[0], numbers[1]);
		    	patch.bounds = new Rect(numbers[2], numbers[3], numbers[4], numbers[5]);
		    	patch.margin = new Margins(numbers[6], numbers[7], numbers[8], numbers[9]);
		    	patch.enabled = numbers[10] == 1;
		    	patch.name = patchName;
		    	addPatch(patch);
				if (i < bytesInBuffer) {
					i++;
				}
			}
			inputStream.close();
		} catch (Throwable e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * A duplicate name replaces the map entry while both patches stay in the list; the return
	 * value is the new list index.
	 */
	public int addPatch(SkinImage rect) {
		patchesByName.put(rect.name, rect);
		patches.add(rect);
		return patches.size() - 1;
	}
	
	public Rect applyTo(String patchName, Rect rect) {
		SkinImage patch = patchesByName.get(patchName);
		// An unknown name yields a null patch and a NullPointerException here.
		return patch.inset(rect);
	}
	
	public SkinImage getPatch(String name) {
		return patchesByName.get(name);
	}

	public List<SkinImage> getPatches() {
		return patches;
	}

	/**
	 * Builds the shared instance on first use, which loads the file.
	 */
	public static SkinImage findPatch(String name) {
		if (instance == null) {
			instance = new RectMath();
		}
		return instance.patchesByName.get(name);
	}

	public static synchronized RectMath getInstance() {
		if (instance == null) {
			instance = new RectMath();
		}
		return instance;
	}

}
