/*
 * Draws one cell of an upload row: rows with status 2 or 3 are first styled by the progress
 * dialog, rows with status 1 get a spinner image at the left, and the item's message text follows
 * in black.
 */
package unnamed;

import com.alvavia.ac.ui.dialogs.FileUploadProgressDialog;
import com.alvavia.ac.ui.dialogs.FileUploadProgressDialog.UploadItem;

public class UploadSpinnerRenderer implements CellRenderer {

   final FileUploadProgressDialog dialog;

   public UploadSpinnerRenderer(FileUploadProgressDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public boolean accepts(TreeRow node) {
      return false;
   }

   @Override
   public void render(TreeRow row, ColumnDef columns, TreeList table,
         GLPainter painter, int x, int y) {
      // The row's node must be an UploadItem, otherwise the cast throws ClassCastException.
      UploadItem item = (UploadItem)row.node;
      Rect rect = new Rect(x, y, columns.getWidth(), table.getRowHeight());
      if (item.getStatus() == 3 || item.getStatus() == 2) {
         dialog.styleRow(painter, item.getStatus(), rect);
      }

      if (item.getStatus() == 1) {
         final String spinner = "artwork/spinner_12-14-14_sprite.png";
         Size size = ImageCache.getSize(spinner);
         painter.drawLabelInRect(spinner, new Rect(x+table.getTextGap(), rect.getOffsetY(size.height), size.width, size.height));
         // Shifting x by the gap plus the image width starts the message after the spinner instead
         // of over it.
         x += table.getTextGap() + size.width;
      }

      painter.setColor(GLColor.BLACK);
      painter.setFontIndex(table.getFontIndex());
      painter.drawTextCenteredY((String) item.getProperty("message"), x + table.getTextGap(), y, rect.height);
   }

   @Override
   public boolean handleEvent(Event event, TreeRow row, ColumnDef columns,
         TreeList table) {
      return false;
   }
}
