/*
 * Toast severities; allValues returns a fresh array, and fromName needs an exact constant name.
 */
package unnamed;

public enum Severity {

	INFO, WARNING, ERROR;

	public static Severity[] allValues() {
		return values().clone();
	}

	public static Severity fromName(String name) {
		return Enum.valueOf(Severity.class, name);
	}
}
