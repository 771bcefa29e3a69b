/*
 * Uploads firmware image files one at a time on its own thread. It reports each file's outcome to
 * the progress dialog through the UploadItem at the same index, so uploads needs at least as many
 * entries as files. Each file is size-checked, read, parsed, given a unique file name, a parent
 * and an added time, checked for a duplicate name, and then sent through the client controller. A
 * failed step marks that item and moves on to the next file.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Firmware;
import com.alvavia.ac.ui.dialogs.FileUploadProgressDialog;
import com.alvavia.lib.tree.Node;

import java.io.File;

class FirmwareUploadThread
extends Thread {
    final MainController controller;
    final FileUploadProgressDialog dialog;
    final File[] files;
    final Node parent;
    final FileUploadProgressDialog.UploadItem[] uploads;

    FirmwareUploadThread(MainController mainController, File[] arrfile, FileUploadProgressDialog fileUploadProgressDialog, FileUploadProgressDialog.UploadItem[] arruploadItem, Node node) {
        this.controller = mainController;
        this.files = arrfile;
        this.dialog = fileUploadProgressDialog;
        this.uploads = arruploadItem;
        this.parent = node;
    }

    @Override
    public void run() {
        for (int i = 0; i < this.files.length; ++i) {
            Firmware firmware;
            // Once the dialog is finished, every remaining file is only marked as canceled.
            if (this.dialog.isFinished()) {
                this.dialog.updateItem(this.uploads[i], 3, "Upload canceled");
                continue;
            }
            File file = this.files[i];
            // 52428800 bytes is 50 × 1024 × 1024, a 50 MiB limit.
            if (file.length() > 52428800L) {
                this.dialog.updateItem(this.uploads[i], 3, "Firmware image file too large!");
                continue;
            }
            this.dialog.updateItem(this.uploads[i], 1, "Upload in progress");
            byte[] arrby = null;
            try {
                arrby = ByteUtil.readFile(file);
                firmware = FirmwareImageLoader.parseImage(arrby);
            }
            catch (Throwable throwable) {
                MainController.logError("Error loading firmware image", throwable);
                this.dialog.updateItem(this.uploads[i], 3, "Error loading file");
                continue;
            }
            firmware.setFileName(StreamUtils.withUniqueSuffix(file.getName(), "bin"));
            firmware.setParent(this.parent);
            firmware.setAddedDate(TimeUtil.nowSecondsWithSkew());
            // Stored before the duplicate check, so the directory is remembered even when the
            // upload is refused.
            this.controller.setUserProperty("fwDialogLastUsedDirectoryPath", file.getParentFile().getAbsolutePath());
            if (this.controller.findFirmware(firmware.getName()) != null) {
                this.dialog.updateItem(this.uploads[i], 3, "Firmware has already been added!");
                continue;
            }
            try {
                this.controller.controller.uploadFirmware(firmware, arrby);
            }
            catch (Exception exception) {
                // Any exception from the upload is shown as a timeout.
                this.dialog.updateItem(this.uploads[i], 3, "Firmware upload timed out!");
                continue;
            }
            this.dialog.updateItem(this.uploads[i], 2, "Upload complete");
        }
        // Runs after the loop in every case, switching the dialog to a closable, idle state.
        this.dialog.setCancelLabel("Close");
        this.dialog.setBusy(false);
    }
}
