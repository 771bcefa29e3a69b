/*
 * Removes finished tasks whose finish time is older than now minus an interval, one month by
 * default, from the server's node tree, then compacts the task log and node tables. The interval
 * is saved under tag 15 after the base fields.
 */
package com.alvavia.ac.backend.tracking.policy.removal.db;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.backend.tracking.policy.removal.TimeInterval;
import com.alvavia.ac.model.tasks.AbstractTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.AbstractServerState;
import unnamed.BinaryCodec;
import unnamed.Database;
import unnamed.Loggers;
import unnamed.TimeUtil;
import unnamed.SqlUtil;

public class TasksDataRemovalPolicy extends DataRecordRemovalPolicy {

	@Expose private TimeInterval timeInterval = new TimeInterval(1, TimeInterval.MONTHS);

	public TasksDataRemovalPolicy() {
		setName("tasksRemovalPolicy");
	}

	@Override
	public void reset() {
		// The cutoff is converted with TimeUtil.millisToTimestamp so that it is in the same unit
		// as the task finish time it is compared with.
		final int deleteTime = TimeUtil.millisToTimestamp(System.currentTimeMillis() - timeInterval.getPeriodInMillis());

		// Relies on the model set through setInterval; tasks are removed through the model, not
		// through SQL.
		final AbstractServerState server = (AbstractServerState) model;
		final Collection<AbstractTask> tasks = server.getNodesByClass(AbstractTask.class, true);
		final List<Integer> tasksToBeRemoved = new ArrayList<>();
		for (AbstractTask task : tasks) {
			if (task.isFinished() && task.getFinishTime() < deleteTime) {
				tasksToBeRemoved.add(task.id);
			}
		}

		// Removal happens before the session check, so tasks are still removed when no session
		// exists and only the compaction is skipped.
		server.removeNodes(tasksToBeRemoved);

		final Database session = getSession();
		if (session == null) {
			Loggers.serverLog.warn("Failed to initialize db session.");
			return;
		}
		final String tasksLogTable = SqlUtil.qualify("ac2", "task_logs");
		vacuumTable(tasksLogTable, session.getDataSource());

		final String nodesTable = SqlUtil.qualify("ac2", "nodes");
		vacuumTable(nodesTable, session.getDataSource());
	}

	public TimeInterval getTimeInterval() {
		return timeInterval;
	}

	public void setTimeInterval(TimeInterval timeInterval) {
		this.timeInterval = timeInterval;
	}

	/*
	 * Binary Serialization
	 */

	@Override
	public void saveAsBinary(final BinaryCodec writer) {
		super.saveAsBinary(writer);
		writer.writeObject(timeInterval, 15);
	}

	@Override
	public void loadFromBinary(final BinaryCodec reader) {
		super.loadFromBinary(reader);
		timeInterval = (TimeInterval) reader.readObject(15);
	}
}
