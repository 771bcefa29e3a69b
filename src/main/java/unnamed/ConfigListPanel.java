/*
 * Backup-history list that feeds the owning ConfigPreviewPanel: clicking an entry loads that
 * backup's configuration into the preview field and puts its formatted details into the details
 * label.
 */
package unnamed;

import java.util.List;

class ConfigListPanel extends BackupHistoryPanel {

   final ConfigPreviewPanel panel;

   ConfigListPanel(ConfigPreviewPanel panel, List devices, AbstractServerState context, int mode) {
      super(devices, context, mode);
      this.panel = panel;
   }

   @Override
   public void onItemClicked(TreeList table, Object item) {
      if(item != null) {
         BackupHistoryEntry entry = (BackupHistoryEntry)item;
         this.panel.previewField.showConfigPreview(entry.getDeviceId(), entry.getId(), entry.getTime());
         this.panel.unavailableLabel.setText(entry.getFormattedDetails());
      }
   }
}
