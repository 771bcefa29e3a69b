/*
 * Sets ignoreDevice on every selected row of the owner's device table, so those rows are marked to
 * be ignored.
 */
package unnamed;

import java.util.Iterator;

class SelectAllNodesAction implements ActionListener {
  final DeviceCredentialsDialog owner;

  SelectAllNodesAction(DeviceCredentialsDialog owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    Iterator iterator = owner.deviceTable.getSelectedItems().iterator();
    while (iterator.hasNext()) {
      ((DeviceSshSettings) iterator.next()).ignoreDevice = true;
    }
  }
}
