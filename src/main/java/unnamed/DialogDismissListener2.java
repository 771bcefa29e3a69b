package unnamed;

/**
 * Called after a dialog has been removed from its parent.
 */
public interface DialogDismissListener2 {

	public void onDialogDismissed(Dialog dialog);
}
