package unnamed;

/**
 * A value with the name shown for it; ordered by name.
 */
public class NameValuePair implements Comparable<NameValuePair>, Item {
	private final String name;
	private final Object value;

	public NameValuePair(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	@Override
	public int compareTo(NameValuePair o) {
		return String.valueOf(name).compareTo(String.valueOf(o.name));
	}

	@Override
	public String toString() {
		return name;
	}
}
