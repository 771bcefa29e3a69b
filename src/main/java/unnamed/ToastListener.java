/*
 * Callback that a Toast invokes on each registered listener after dismiss removes it.
 */
package unnamed;

public interface ToastListener {

	void onDismissed(Toast toast);
}
