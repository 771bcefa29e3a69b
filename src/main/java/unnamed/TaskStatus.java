/*
 * Four task states; getValues returns a copied array, and fromName throws for unknown names.
 */
package unnamed;

public enum TaskStatus {
	SUCCESS, FAILED, RUNNING, NONE;

	public static TaskStatus[] getValues() {
		return TaskStatus.values().clone();
	}

	public static TaskStatus fromName(String name) {
		return Enum.valueOf(TaskStatus.class, name);
	}
}
