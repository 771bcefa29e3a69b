/*
 * Searches Gson trees by key path and optional property matcher, and inserts elements after
 * matching array items.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public class JsonQuery
{
	public static JsonElement query(JsonElement root, JsonPath path, PropertyMatcher matcher)
	{
		JsonElement node = root;
		for (String key : path.getSegments())
		{
			if (node == null || node.isJsonNull())
				return null;
			else
			if (node.isJsonObject())
			{
				// A missing key gives null, and the next segment or the matcher check then returns
				// null.
				node = node.getAsJsonObject().get(key);
			}
			else if (node.isJsonArray())
			{
				JsonArray array = node.getAsJsonArray();
				// At an array the search restarts in each element from the current key, so the
				// elements are expected to be objects holding that key. The first hit wins.
				JsonPath subPath = path.subPathFrom(key);
				for (JsonElement e : array)
				{
					JsonElement found = query(e, subPath, matcher);
					if (found != null)
						return found;
				}

				return null;
			}
		}

		if (matcher!=null)
		{
			// If the path ended on a missing key, node is null here and nothing matches.
			if (node == null)
				return null;
			// When the path ends on an array, the first matching item is returned rather than the
			// array.
			if (node.isJsonArray())
			{
				for (JsonElement e : node.getAsJsonArray())
				{
					if (matcher.matches(e))
						return e;
				}
			}
			else
			if (matcher.matches(node))
				return node;

			return null;
		}

		return node;
	}

	/**
	 * Builds a new array that copies every item and puts all the given elements after each item
	 * where the query finds a match. With no elements the original array is returned unchanged.
	 */
	public static JsonArray insertAfterMatches(JsonArray array, JsonPath queryPath,
			PropertyMatcher matcher, JsonElement... elements)
	{
		if (elements == null || elements.length == 0)
			return array;

		JsonArray newArray = new JsonArray();
		for (JsonElement e : array)
		{
			newArray.add(e);
			JsonElement matchedElement = query(e, queryPath, matcher);

			if (matchedElement != null)
			{
				for (JsonElement element : elements)
				{
					newArray.add(element);
				}
			}
		}

		return newArray;
	}
}
