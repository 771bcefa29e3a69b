/*
 * Resets the web port field to the default port of the newly chosen scheme when the HTTPS box is
 * toggled, but only if the UIUtils check accepts the current port text.
 */
package unnamed;

import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.ac.ui.panels.UIUtils;

class DefaultPortListener implements ActionListener {
    final DeviceEditPanel editPanel;

    DefaultPortListener(DeviceEditPanel panel) {
        this.editPanel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        String value = this.editPanel.webPortField.getText();
        boolean flag = this.editPanel.useHttpsCheckBox.isChecked();
        ServerSettings serverSettings = this.editPanel.serverState.getServerSettings();
        // The check receives the inverse of the new HTTPS state, together with the text currently
        // in the port field.
        if (UIUtils.isDefaultWebPortUsed(value, !flag, serverSettings)) {
            if (flag) {
                int https = serverSettings.getDefaultDevicesHttpsPort();
                // A configured default of zero or below falls back to 443. A server default HTTPS
                // port of 0 writes "443", and 8443 writes "8443".
                this.editPanel.webPortField.setTextAndReset(Integer.toString(https > 0 ? https : 443));
            } else {
                int http = serverSettings.getDefaultDevicesHttpPort();
                // The same rule applies for plain HTTP: a default of 0 or less writes "80".
                this.editPanel.webPortField.setTextAndReset(Integer.toString(http > 0 ? http : 80));
            }
        }

    }
}
