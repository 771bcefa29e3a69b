/*
 * Reloads a ConfigureTaskView after its task changes. It refetches backups for every device in the
 * task, replaces the task with a copy that is out of the fetch stage and has status 0, reattaches
 * external references, then rebuilds and redraws the dialog. ConfigureTaskView.refreshIfSame posts
 * it when a notification's index matches the task id.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.ConfigureTask;
import com.alvavia.ac.model.tasks.ConfigureTaskItem;

import java.util.ArrayList;
import java.util.List;

class ConfigureRefresher implements Runnable {
	final ConfigureTaskView owner;

	ConfigureRefresher(ConfigureTaskView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ConfigureTaskView.logDebug("-------- REFRESHING CONFIGURE");
		List<Device> nodes = new ArrayList<Device>();
		for (ConfigureTaskItem item : owner.task.getItems()) {
			nodes.add(item.element);
		}
		ConfigurationBackupManager.getInstance(owner.context).fetchBackups(nodes, true, true);
		owner.task = new ConfigureTask(owner.task);
		owner.task.setFetchStage(false);
		owner.task.setStatus(0);

		owner.task.initializeExternalReferences(owner.context);

		owner.buildDialog();
		owner.invalidateView();
	}
}
