package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.alvavia.ac.ui.dialogs.FileUploadProgressDialog;
import org.junit.jupiter.api.Test;

class UploadCancelListenerTest {

    @Test
    void cancelWhileFilesAreQueuedStopsTheUploadThread() {
        FileUploadProgressDialog dialog = new FileUploadProgressDialog();
        FileUploadProgressDialog.UploadItem item = dialog.addItem("XW.v6.bin");
        dialog.updateItem(item, FileUploadProgressDialog.UploadItem.STATUS_QUEUED, "Queued");
        ButtonWidget cancel = new ButtonWidget("Cancel");

        new UploadCancelListener(dialog).actionPerformed(new ActionEvent2(cancel));

        // FirmwareUploadThread reads isFinished before each file and marks the rest canceled.
        assertTrue(dialog.isFinished());
        assertEquals("Canceling...", cancel.getText());
    }
}
