/*
 * Reacts when the backup that the panel is waiting for arrives, meaning an entry that is not
 * enabled and whose id equals panel.backupId. It clears the wait and then, through panel.post,
 * shows that backup's preview and invalidates the view.
 */
package unnamed;

class ConfigBackupReceivedListener extends NoOpModelListener {
        final EventConfigPanel panel;

        ConfigBackupReceivedListener( EventConfigPanel eventPanel ) {
            panel = eventPanel;
        }

        @Override
        public void onConfigurationBackupReceived( ConfigBackupEntry entry ) {
            if ( !entry.isEnabled() ) {
                int id = entry.getBackup().id;
                if ( id == panel.backupId ) {
                    panel.backupId = 0;
                    panel.post( () -> {
                        EventConfigPanel.previewBackup( panel, id );
                        panel.invalidateView();
                    } );
                }
            }
        }
    }
