package unnamed;

import java.util.Map;
import java.util.TreeMap;

/**
 * The statistics of one device for one segment of a scale: one page ({@link StatsBuffer}) per
 * tagged field. Stored as, for each page, its key (int) and then the page as
 * {@link StatsBuffer#writeTo} writes it (an int length and that many bytes).
 */
public abstract class Cell implements StatusListener {
	public ScaleInfo scale;
	/** The stored form: length bytes from bucketIndex. */
	public byte[] data;
	public int length;
	/** Where the stored form starts in data. */
	public int bucketIndex;
	public int generation;
	/** The pages by key; null until read from data. */
	protected Map<Integer, StatsBuffer> pages;

	/** The page for key, made when missing. */
	public abstract StatsBuffer getPage(int key);

	/** A page over len stored bytes at the stream's position. */
	protected abstract StatsBuffer createPage(int key, ByteStream stream, int len, ScaleInfo settings);

	/** A new empty page. */
	protected abstract StatsBuffer createRootPage(int key, ScaleInfo settings);

	/** Starts with no pages. */
	public void initialize() {
		pages = new TreeMap<>();
	}

	/** Makes the pages be read again from data on next use. */
	public void refresh() {
		pages = null;
	}

	/** Takes all of data as the stored form. */
	public void finish() {
		length = data == null ? 0 : data.length;
		refresh();
	}

	/** Reads the pages from data. */
	protected void initPages() {
		pages = new TreeMap<>();
		if (data == null)
			return;
		ByteStream in = new ByteStream(data, bucketIndex, length);
		while (in.hasRemaining()) {
			int key = in.readInt();
			int len = in.readInt();
			pages.put(key, createPage(key, in, len, scale));
			in.skip(len);
		}
	}

	/** The page for key, or null when there is none. */
	public StatsBuffer getStatsBuffer(int key) {
		if (pages == null)
			initPages();
		return pages.get(key);
	}

	public void flush() {
		if (pages != null)
			for (StatsBuffer page : pages.values())
				page.flush();
	}

	/** Writes the stored form: the pages as they are now, or data when they were not read. */
	public void writeTo(ByteStream out, boolean all) {
		if (pages == null) {
			if (data != null)
				out.writeBytesRange(data, bucketIndex, length);
			return;
		}
		for (Map.Entry<Integer, StatsBuffer> page : pages.entrySet()) {
			out.writeInt(page.getKey());
			page.getValue().writeTo(out);
		}
	}

	@Override
	public void onStatusChanged(ByteStream out, boolean all) {
		writeTo(out, all);
	}
}
