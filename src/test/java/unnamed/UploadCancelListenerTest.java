package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.alvavia.ac.ui.dialogs.FileUploadProgressDialog;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UploadCancelListenerTest {

    @Test
    void cancelWhileFilesAreQueuedStopsTheUploadThread() {
        FileUploadProgressDialog dialog = new FileUploadProgressDialog();
        FileUploadProgressDialog.UploadItem item = dialog.addItem("XW.v6.bin");
        dialog.updateItem(item, FileUploadProgressDialog.UploadItem.STATUS_QUEUED, "Queued");
        ButtonWidget cancel = new ButtonWidget("Cancel");

        new UploadCancelListener(dialog).actionPerformed(new ActionEvent(cancel));

        // FirmwareUploadThread reads isFinished before each file and marks the rest canceled.
        assertTrue(dialog.isFinished());
        assertEquals("Canceling...", cancel.getText());
    }

    @Test
    void theUploadThreadLeavesAShownCloseButtonWhenDone(@TempDir Path dir) throws Exception {
        FileUploadProgressDialog dialog = new FileUploadProgressDialog();
        File file = Files.write(dir.resolve("notes.bin"), new byte[] {1, 2, 3}).toFile();
        FileUploadProgressDialog.UploadItem item = dialog.addItem(file.getName());

        // a file that is no firmware image fails before the thread asks its controller
        new FirmwareUploadThread(null, new File[] {file}, dialog, new FileUploadProgressDialog.UploadItem[] {item}, null).run();

        assertEquals(FileUploadProgressDialog.UploadItem.STATUS_UPLOAD_FAILED, item.getStatus());
        ButtonWidget close = ((ButtonBar) dialog.getChildWidgets().get(1)).getButton(0);
        assertEquals("Close", close.getText());
        assertTrue(close.isEnabled());
    }
}
