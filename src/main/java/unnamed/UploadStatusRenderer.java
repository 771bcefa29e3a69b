/*
 * Draws an upload row's cell as the table's formatted column value in black, after the progress
 * dialog styles rows whose status is 2 or 3.
 */
package unnamed;

import com.alvavia.ac.ui.dialogs.FileUploadProgressDialog;
import com.alvavia.ac.ui.dialogs.FileUploadProgressDialog.UploadItem;

public class UploadStatusRenderer implements CellRenderer {

   final FileUploadProgressDialog dialog;

   public UploadStatusRenderer(FileUploadProgressDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public boolean accepts(TreeRow node) {
      return false;
   }

   @Override
   public void render(TreeRow row, ColumnDef columns, TreeList table,
         GLPainter painter, int x, int y) {
      UploadItem item = (UploadItem)row.node;
      Rect rect = new Rect(x, y, columns.getWidth(), table.getRowHeight());
      if (item.getStatus() == 3 || item.getStatus() == 2) {
         // Styling happens before the text, so the text is painted on top of it.
         dialog.styleRow(painter, item.getStatus(), rect);
      }


      painter.setColor(GLColor.BLACK);
      painter.setFontIndex(table.getFontIndex());
      // The text starts one text gap right of the cell edge and is centered vertically within the
      // row height.
      painter.drawTextCenteredY(table.formatCellValue(row, columns), x + table.getTextGap(), y, rect.height);
   }

   @Override
   public boolean handleEvent(Event event, TreeRow row, ColumnDef columns,
         TreeList table) {
      return false;
   }
}
