/*
 * Cancels a file upload. The dialog is marked finished and closes at once if nothing is queued.
 * Otherwise the clicked button, taken from the event source, shows "Canceling..." and stays
 * enabled.
 */
package unnamed;

import com.alvavia.ac.ui.dialogs.FileUploadProgressDialog;

public class UploadCancelListener implements ActionListener {
    final FileUploadProgressDialog dialog;

    public UploadCancelListener(FileUploadProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.dialog.setFinished(true);
        if (this.dialog.hasQueuedItems()) {
            ButtonWidget button = (ButtonWidget) event.source;
            button.setText("Canceling...");
            button.setEnabled(true);
        } else {
            this.dialog.dismiss();
        }

    }
}
