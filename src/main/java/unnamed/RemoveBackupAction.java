/*
 * Asks for confirmation, then removes the backup nodes selected in the backup list view through
 * the server state.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Backup;

import java.util.ArrayList;
import java.util.List;

class RemoveBackupAction implements ActionListener {
    final BackupListView panel;

    RemoveBackupAction(BackupListView panel) {
        this.panel = panel;
    }

    @Override
    public synchronized void actionPerformed(ActionEvent event) {
        // synchronized covers only showing the dialog; the listener below runs later, outside the
        // lock.
        OverlayDialog.showConfirmation("Remove selected backup(s) ?", "Yes", "No", panel, dlg -> {
            List<Integer> backupIds = new ArrayList();
            for (Object item : panel.nodeTree.getSelectedItems()) {
                // Non-backup items in the selection are skipped.
                if (item instanceof Backup)
                    backupIds.add(((Backup) item).getId());
            }
            // the nodes of database backups; deleteBackups is for configuration backups
            App.getServerState().removeNodes(backupIds);
        });
    }
}
