/*
 * Matches JSON objects in which every given key holds a primitive whose string form equals the
 * paired value, so ("id","8") matches {"id":8}. Non-objects never match.
 */
package unnamed;

import com.google.gson.JsonElement;

public class PropertyMatcher
{
	private String[] pairs;

	public PropertyMatcher(String... keyValPairs)
	{
		if (keyValPairs == null || keyValPairs.length == 0 || keyValPairs.length%2!=0)
			throw new IllegalArgumentException("Property value is missing");
		pairs = keyValPairs;
	}

	public boolean matches(JsonElement element)
	{
		boolean matchesAll = true;
		if (element.isJsonObject())
		{
			for (int i = 0; i != pairs.length; i+=2)
			{
				JsonElement value = element.getAsJsonObject().get(pairs[i]);
				matchesAll &= ( value!=null && value.isJsonPrimitive() &&
						pairs[i+1].equals(value.getAsString()));
			}
		}
		else
			matchesAll &= false;
		return matchesAll;
	}
}
