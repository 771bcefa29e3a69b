/*
 * Close action that UploadDialogTask passes to showUploading; firing it dismisses the same
 * progress dialog the listener was created with.
 */
package unnamed;

import com.alvavia.ac.ui.dialogs.FileUploadProgressDialog;

class CloseDialogListener implements ActionListener {
    
    final UploadDialogTask owner;
    final FileUploadProgressDialog dialog;
    
    CloseDialogListener(UploadDialogTask owner, FileUploadProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        dialog.dismiss();
    }
    
}
