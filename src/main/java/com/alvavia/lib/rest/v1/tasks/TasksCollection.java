package com.alvavia.lib.rest.v1.tasks;

import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.lib.rest.v1.tasks.model.response.TaskStatusData;
import com.alvavia.lib.tree.Node;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NavigableSet;
import java.util.TreeSet;

import unnamed.AirControlServer;
import unnamed.NoOpModelListener;
import unnamed.TreeListener;

/**
 * Keeps the tasks ordered by start time and in step with model add and remove events.
 */
class TasksCollection extends NoOpModelListener {
	private AirControlServer ac2Server;
	private NavigableSet<AbstractTask> tasks;
	private TasksComparator taskComparator = new TasksComparator();
	
	
	/**
	 * Initialisation of TasksCollection object, injecting all AbstractTasks, registering for modelEvents
	 * and create mutable list of tree elements
	 */
	TasksCollection(AirControlServer ac2Server, Collection<AbstractTask> allTasks) {
		this.ac2Server = ac2Server;
		// The tracker registers itself before it is filled, so model events can arrive while it is
		// being built.
		this.ac2Server.addLocalListener((TreeListener) this);
		
		tasks = new TreeSet<AbstractTask>(taskComparator);	
		tasks.addAll(allTasks);
	}	
	
	
	
	
	// ************************************
	// 			 PROCESSING		
	// ************************************
	
	
	/**
	 * Provide only tasks with startTime >= indexTimeFrom
	 */
	synchronized NavigableSet<AbstractTask> getTasks(int indexTimeFrom) {
		// Used as the search key, so tailSet returns every task whose start time is at or after
		// the given one.
		DummyTask crit = new DummyTask(indexTimeFrom);
		
		return tasks.tailSet(crit, true);		
	}
	
	/**
	 * 	Provide all tasks
	 */
	public synchronized NavigableSet<AbstractTask> getTasks() {
		// Returns the live set itself; callers that iterate it outside the lock can race with
		// model events.
		return tasks;
	}	
	
		
	/**
	 * Provide up to count of the latest tasks, filtered by status when given
	 */
	synchronized NavigableSet<AbstractTask> getTasks(int count, String status, NavigableSet<AbstractTask> input) {
		NavigableSet<AbstractTask> output = new TreeSet<AbstractTask>(taskComparator);
		// The limit counts only the tasks that pass the status filter, so up to count matching
		// tasks come back.
		int limitOfItems = Math.min(count, input.size());
		
		Iterator<AbstractTask> desc = input.descendingIterator();
		while (desc.hasNext() && output.size() < limitOfItems) {
			AbstractTask t = desc.next();
			
			if (status == null || (status != null && status.equals(TaskStatusData.getStatusAsText(t)))) {
				output.add(t);
			}
		}
		
		return output;
	}
	
	/**
	 * Provide all tasks with some filter (status)
	 */
	synchronized NavigableSet<AbstractTask> getTasks(String status, NavigableSet<AbstractTask> input) {
		NavigableSet<AbstractTask> output = new TreeSet<AbstractTask>(taskComparator);
		
		Iterator<AbstractTask> desc = input.descendingIterator();
		while (desc.hasNext()) {
			AbstractTask t = desc.next();
			// The status here must be non-null.
			if (status.equals(TaskStatusData.getStatusAsText(t))) {
				output.add(t);
			}
		}

		return output;
	}

	
	
	// ************************************
	// 			 MODEL EVENTS		
	// ************************************
	@Override
	public synchronized void onNodeAdded(Node node, int parentIndex) {
		if (node instanceof AbstractTask) {
			tasks.add((AbstractTask)node);
		}
	}

	@Override
	public synchronized void onNodeRemoved(int id) {
		// The node is looked up by id, so if the server has already dropped it, the lookup misses
		// and the task stays in the set.
		Node node = ac2Server.getNodeById(id);
		if (node instanceof AbstractTask) {
			tasks.remove(node);
		}
	}
	

		
	
	// ************************************
	// 			 HELPERS		
	// ************************************
		
	class TasksComparator implements Comparator<AbstractTask> {
		
		TasksComparator() {
		}
		
		@Override
		public int compare(AbstractTask o1, AbstractTask o2) {
			// Tasks with equal start times are ordered by id, so the TreeSet keeps each of them;
			// the search key's id 0 puts it before the tasks of its start time.
			int byStart = Integer.compare(o1.getStartTime(), o2.getStartTime());
			return byStart != 0 ? byStart : Integer.compare(o1.id, o2.id);
		}
	}
		
	/**
	 * Search key used to look up tasks by start time
	 */
	class DummyTask extends AbstractTask {
		
		DummyTask(int time) {
			setStartTime(time);
		}

		@Override
		public String getShortName() {
			return null;
		}
		
		@Override
		public void execute() {
		}
		
		@Override
		public void executeTaskOperation() {
		}

		@Override
		public boolean canBeExecutedByAutomationRule() {
			return false;
		}
	}
}
