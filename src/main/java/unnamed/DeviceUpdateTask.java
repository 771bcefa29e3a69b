/*
 * Applies per-device SSH settings gathered for a task, then wakes that task. Unless cancel is set,
 * each DeviceSshSettings entry either marks its device to be moved or, in turn, resets the host
 * key, updates the port and saves the credentials when enabled is false. Whether or not cancel is
 * set, the task found by taskId, if it is running or paused with an execution thread, then gets
 * the list and the cancel flag and is interrupted.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.List;

class DeviceUpdateTask implements Runnable
{
  final ServerController owner;

  final boolean cancel;

  final List authInformation;

  final int taskId;

  DeviceUpdateTask(final ServerController owner, final boolean cancel, final List authInformation, final int taskId)
  {
    super();
    this.owner = owner;
    this.cancel = cancel;
    this.authInformation = authInformation;
    this.taskId = taskId;
  }

  @Override
  public void run()
  {
    if (!cancel)
    {
      final List<Integer> devicesToMove = new ArrayList<Integer>();
      for (final Object o : authInformation)
      {
        final DeviceSshSettings i = (DeviceSshSettings) o;
        final DeviceCredentials keyEntry = i.keyEntry;
        final Device device = owner.context.getDeviceById(keyEntry.credentialId);
        // computeIfAbsent creates and registers a credentials entry for this id when none exists,
        // so the steps below always have one to update.
        final DeviceCredentials entry = owner.settingsStore.getCredentialsMap().computeIfAbsent(keyEntry.credentialId, DeviceCredentials::new);

        if (i.ignoreDevice)
        {
          // Ignored devices skip every other update and are moved together once the loop ends.
          devicesToMove.add(device.id);
          continue;
        }

        if (i.resetHostKey)
        {
          entry.clearHostKey();
        }

        // The port is compared by value, and the node is collapsed only when it actually changes.
        if (i.sshPort != device.getSshPort().intValue())
        {
          device.setSshPort(i.sshPort);
          owner.collapseNode((Node) device);
        }

        // credentials of this entry are not stored
        if (i.enabled)
        {
          continue;
        }

        // The credentials are persisted after each entry rather than once at the end.
        entry.remember = keyEntry.getRemember();
        entry.setUsername(keyEntry.getUsername());
        entry.setPassword(keyEntry.getPassword());
        owner.settingsStore.putCredentials(entry.credentialId, entry);
        owner.settingsStore.saveCredentials();
      }

      if (devicesToMove.size() != 0)
      {
        owner.moveDevices(devicesToMove);
      }
    }

    {
      final AbstractTask t = (AbstractTask) owner.context.getNodeById(taskId);
      // Without this guard a missing or finished task would be touched; the interrupt wakes the
      // execution thread so it picks up the auth information and the cancel flag.
      if ((t != null) && (t.getExecutionThread() != null) && t.isRunningOrPaused())
      {
        t.setReceivedAuthInformation(authInformation);
        t.setCancelRequested(cancel);
        t.getExecutionThread().interrupt();
      }
    }
  }
}
