/*
 * Opens a demo upload progress dialog on the root panel listing four file names with different
 * statuses. The dialog's height is worked out from the item count, and its Close action dismisses
 * it.
 */
package unnamed;

import com.alvavia.ac.ui.dialogs.FileUploadProgressDialog;
import com.alvavia.ac.ui.dialogs.FileUploadProgressDialog.UploadItem;

class UploadDialogTask implements Runnable {
    
    final AirControlTestSuite owner;

    UploadDialogTask(AirControlTestSuite owner) {
        this.owner = owner;
    }
    

    public void run() {
        String[] uploadItems = new String[] {"XS2.ar2316.v4.0.2.4996.120423.0955-8M.bin", "TI-v5.5.3.build14763.bin", "TI-v5.5.3.build14763.binasasddsadasadsasdasfjlkajslkdjlaksjdlkajsldkjalksdjklajsdlkjlkasdasd", "TI-v5.5s.3.build14763.bin"};
        FileUploadProgressDialog dg = new FileUploadProgressDialog();
        int i = 0;
        // i follows the array index: item 0 keeps its initial state, item 1 gets status 3 with a
        // failure text, item 2 gets status 2 and item 3 gets status 1.
        for (String s: uploadItems) {
            UploadItem item = dg.addItem(s);
            if (i == 1) {
                item.updateStatus(3, "Failed: some error has occured");
            } else if (i == 2) {
                item.updateStatus(2, "Upload complete");
            } else if (i == 3) {
                item.updateStatus(1, "Upload in progress");
            }
            i++;
        }
        Size size = new Size(700, 285);
        int MAX_ROWS = 10;
        int ROW_SIZE = 25;
        // The height grows 25 px for each item past four and is capped at 285 + 10 * 25 = 535.
        // With the four items here, diff stays 0 and the height is 285; with 20 items it would be
        // min(685, 535) = 535.
        int maxDialog = size.height + MAX_ROWS * ROW_SIZE;
        int diff = 0;
        if (uploadItems.length > 4) { //4 entries fit into dialog and give it specific size
            diff = (uploadItems.length-4) * ROW_SIZE;
        }
        int dialogHeight = Math.min(size.height + diff, maxDialog);
        dg.showUploading("Close", false, new CloseDialogListener(this, dg));
        dg.openIn(owner.rootPanel, size.width, dialogHeight);
    }
    
}
