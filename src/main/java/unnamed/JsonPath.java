/*
 * Holds a key path for JsonQuery. subPathFrom returns the tail starting at the first equal
 * segment, so a, b, c from b gives b, c, and it returns null when the segment is absent.
 */
package unnamed;

public class JsonPath
{
	private String[] segments;

	public JsonPath(String... pathParts)
	{
		segments = pathParts;
	}

	JsonPath subPathFrom(String firstSegment)
	{
		for (int i = 0; i != segments.length; ++i)
		{
			if (firstSegment.equals(segments[i]))
			{
				String[] subpath = new String[segments.length-i];

				System.arraycopy(segments, i, subpath, 0, subpath.length);

				return new JsonPath(subpath);
			}
		}

		return null;
	}

	public String[] getSegments()
	{
		return segments;
	}
}
