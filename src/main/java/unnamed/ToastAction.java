/*
 * Base class for toast buttons. The label is resolved from a message key once, at construction.
 * ToastManager.show sets the toast and context when it adds the button, so actionPerformed can use
 * both.
 */
package unnamed;

public abstract class ToastAction implements ActionListener {

	private String label;
	private Toast toast;
	private AbstractServerState context;

	ToastAction(String key) {
		label = Messages.format(key);
	}

	public String getLabel() {
		return label;
	}

	public void setToast(Toast toast) {
		this.toast = toast;
	}

	public Toast getToast() {
		return toast;
	}

	public AbstractServerState getContext() {
		return context;
	}

	public void setContext(AbstractServerState context) {
		this.context = context;
	}
}
