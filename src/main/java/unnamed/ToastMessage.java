/*
 * Plain model of one toast: its text, actions, severity (INFO by default), auto-dismiss flag (on
 * by default) and id (0 by default). ToastManager treats only positive ids as replaceable and
 * removes auto-dismissing toasts about ten seconds after they are shown.
 */
package unnamed;

public class ToastMessage {

	private int id;
	private boolean autoDismiss = true;
	private String message;
	private ToastAction[] actions;
	private Severity severity = Severity.INFO;

	public ToastMessage(String message) {
		this.message = message;
		this.actions = new ToastAction[0];
	}

	public ToastMessage(String message, ToastAction ... actions) {
		this.message = message;
		// The varargs array is stored as given, not copied.
		this.actions = actions;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ToastAction[] getActions() {
		return actions;
	}

	public void setActions(ToastAction ... actions) {
		this.actions = actions;
	}

	public boolean isAutoDismiss() {
		return autoDismiss;
	}

	public void setAutoDismiss(boolean autoDismiss) {
		this.autoDismiss = autoDismiss;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Severity getSeverity() {
		return severity;
	}

	public void setSeverity(Severity severity) {
		this.severity = severity;
	}
}
