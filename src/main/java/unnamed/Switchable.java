package unnamed;

/**
 * Follows a long transfer: gets its progress and tells whether to stop it.
 */
public interface Switchable {
	/** Progress in percent. */
	void setLevel(int level);

	/** True when the transfer should stop. */
	boolean isEnabled();
}
