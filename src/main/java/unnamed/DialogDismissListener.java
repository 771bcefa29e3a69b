/*
 * Callback that receives a dialog once that dialog is dismissed.
 */
package unnamed;

public interface DialogDismissListener {

	public void onDialogDismissed(Dialog dialog);
}
