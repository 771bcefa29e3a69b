/*
 * Sets enabled on every item of the given list, each treated as DeviceSshSettings, then calls the
 * callback with a null event, so the callback must not rely on the event.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

class ListMarkAction implements ActionListener {
  final List items;
  final ActionListener callback;
  final DeviceCredentialsDialog owner;

  ListMarkAction(DeviceCredentialsDialog owner, List items, ActionListener callback) {
    this.owner = owner;
    this.items = items;
    this.callback = callback;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    Iterator iterator = items.iterator();
    while (iterator.hasNext()) {
      ((DeviceSshSettings) iterator.next()).enabled = true;
    }
    callback.actionPerformed(null);
  }
}
