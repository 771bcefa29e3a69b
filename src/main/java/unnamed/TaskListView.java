/*
 * Lists the tasks of one group, chosen by groupClass among running, scheduled, finished and
 * templates, and runs the task editor lifecycle around a stack of editor panels. Opening or
 * starting a task builds an editor and pushes it on taskStack. A new, allowed, non-quick-start
 * task gets a modal OverlayDialog kept in activeTaskPanel, while the others are shown through
 * showInDialog. finishTask either schedules the task or starts a task session, and finishTaskPanel
 * closes the top editor and pops it. R sets the status bar indicator from the running tasks and
 * the top editor's task. The sidebar switches groupClass and rebuilds the tree, actions and result
 * column.
 */
package unnamed;

import com.alvavia.ac.model.nodes.FinishedTasksGroup;
import com.alvavia.ac.model.nodes.GroupNodeBase;
import com.alvavia.ac.model.nodes.Rule;
import com.alvavia.ac.model.nodes.RunningTasksGroup;
import com.alvavia.ac.model.nodes.ScheduledTasksGroup;
import com.alvavia.ac.model.nodes.TriggeredTask;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.ConfigureTask;
import com.alvavia.ac.model.tasks.DiscoverTask;
import com.alvavia.ac.model.tasks.NodeMultiItemTask;
import com.alvavia.ac.model.tasks.NodeTaskItem;
import com.alvavia.ac.model.tasks.PingTask;
import com.alvavia.ac.model.tasks.SpeedTask;
import com.alvavia.ac.model.tasks.TaskItem;
import com.alvavia.ac.model.tasks.TaskTemplatesGroup;
import com.alvavia.ac.model.tasks.UpdateFirmwareTask;
import com.alvavia.ac.model.tasks.benchmark.BenchmarkTaskItem;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class TaskListView extends AbstractNodeListPanel {

	/**
	 * This is the group whose tasks are listed. It also drives loadNodes, the sidebar selection,
	 * the actions offered and the checkbox result column. It starts as the running-tasks group.
	 */
	private Class groupClass = RunningTasksGroup.class;
	/**
	 * Holds the editor panels, with the current editor on top. openTaskEditor pushes,
	 * finishTaskPanel pops, and popTaskPanel folds the top two entries into one.
	 */
	Stack<AbstractTaskPanel> taskStack = new Stack<AbstractTaskPanel>();
	/**
	 * Length in milliseconds of the animation that flies a dialog editor toward the status bar.
	 */
	private static final int ANIMATION_DURATION = 300;
	/**
	 * Holds the modal dialog wrapping the current new-task editor, or null when the editor is
	 * shown another way. finishTaskPanel and finishTask both reset it to null.
	 */
	private OverlayDialog activeTaskPanel;

	public TaskListView() {
		init();
	}

	public TaskListView(NavigationController aModel) {
		model = aModel;
		init();
	}

	/**
	 * Builds an editor for the task, pushes it on the stack, and returns whether it was opened in
	 * a modal dialog. Templates, tasks that are not new, tasks the service does not allow, and
	 * quick starts skip the dialog. For those, the indicator is refreshed, the panel redrawn and
	 * false is returned, so the caller must show the panel itself.
	 */
	private boolean openTaskEditor(AbstractTask aTask, boolean aIsQuickStart) {

		AbstractTaskPanel tp = (AbstractTaskPanel) PanelFactory.createPanel(aTask, service);
		tp.setNodes(aTask.getAsList());
		tp.setChanged(true);
		tp.setTemplateFlag(true);
		tp.setOwner(this);

		taskStack.push(tp);

		if (aTask.isTemplate() || aTask.isNew() == false || tp.isAllowed(service) == false || aIsQuickStart) {
			R();
			tp.refresh();
			return false;
		}

		{

			// Only the dialog path hands the service context to the panel before it is shown.
			tp.onContextChanged(service);

			OverlayDialog dialog = new OverlayDialog(aTask.getNodeName());

			dialog.setGridLayout(new Margins(0));
			dialog.initSkin();
			dialog.setModal(true);
			dialog.setResizable(true);
			dialog.addCell(tp).growX().growY();
			tp.refresh();
			dialog.setSize(getEditorSize());
			activeTaskPanel = dialog;

			dialog.setCloseableWithListener(true, evt -> tp.onClose());

			dialog.openIn(getRoot(), getEditorSize().width, getEditorSize().height);
			return true;
		}
	}

	/**
	 * Folds the stack with popTaskPanel, then replaces everything in the parent with a fill-layout
	 * container holding the top editor, so the editor takes the list's place.
	 */
	private void pushTaskPanel() {

		ContainerWidget panel = new ContainerWidget();
		panel.setLayout(new FillLayout());

		AbstractTaskPanel tp = popTaskPanel();
		panel.addChild(tp);
		tp.markNeedsLayout();

		getParent().disposeChildren();
		getParent().addChild(panel);
		panel.markNeedsLayout();
		markNeedsLayout();
	}

	/**
	 * Drops the entry just below the top, if there is one, and keeps the top. For example, a stack
	 * [A, B] becomes [B], while [B] stays [B]. It returns the kept top.
	 */
	private AbstractTaskPanel popTaskPanel() {

		AbstractTaskPanel tp = taskStack.pop();
		if (!taskStack.isEmpty()) {
			taskStack.pop();
		}
		taskStack.push(tp);
		return tp;
	}

	/**
	 * Stamps the task with a UI token, starter session id and computed name, resolves its external
	 * references, then opens its editor. A dialog editor waits for the user. Otherwise the top
	 * panel goes to showInDialog; auto-starting tasks and quick starts are then started at once
	 * through finishTask. In every non-dialog case the Tasks panel is shown.
	 */
	public void startTask(AbstractTask aTask, boolean aIsQuickStart, boolean aShowGraph) {

		App.getClient().assignUiToken(aTask);
		aTask.setStarterSessionId(service.getRetryCount());
		aTask.setTaskName(aTask.computeTaskName());

		aTask.initializeExternalReferences(service);


		// A true result means the modal dialog is open and the user's action there drives the next
		// step.
		if (openTaskEditor(aTask, aIsQuickStart))
			return;

		// The top of the stack is the editor that openTaskEditor just pushed.
		showInDialog(taskStack.peek(), 1);

		// The editor is in the Tasks tab, which opens to show it. Auto-starting tasks and quick
		// starts begin at once without waiting for user input.
		if (aTask.autoStartsUponCreation() || aIsQuickStart) {
			finishTask(false, aShowGraph);
			App.getClient().getTaskPanel().showTasks();
		} else {
			App.getClient().getTaskPanel().showTasks();
		}
	}

	void scheduleTask(final AbstractTask aTask) {

		Calendar c = Calendar.getInstance();
		c.roll(Calendar.MINUTE, true);

		ScheduleTaskDialog dialog = new ScheduleTaskDialog(aTask);

		// Configure tasks get the dialog without its schedule section.
		dialog.setShowSchedule(!(aTask instanceof ConfigureTask));
		dialog.initSkin();

		// When the dialog invokes this listener, the current user is recorded as the scheduler,
		// the task node is collapsed in the service, and a message shows the scheduled time in the
		// client's date-time format.
		dialog.showWithListener(getRoot(), new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent aActionEvent) {

				aTask.setScheduledByUser(service.getCurrentUser().getName());

				service.collapseNode(aTask);

				Dialog.showMessage(aTask.getNodeName() + " scheduled for " + App.getClient().getDateTimeFormat().format(TimeUtil.timestampToDate(aTask.getScheduledTime())),
						aTask.getNodeName(), getRoot());
			}
		});
	}

	/**
	 * Starts a fresh run from a copy of the given task, leaving the source task as it was. The
	 * copy gets id 0 and is marked as not a template, with its status, result and cancel flag
	 * reset. Each item of a multi-item task also has its connection flag, message, status and
	 * progress cleared before startTask runs as a normal, non-quick start with the graph shown.
	 */
	public void runTemplate(AbstractTask aTask) {

		// The copy is a deep copy, so all the resets below touch only the copy's items and
		// statistics.
		AbstractTask task = BinaryCodec.deepCopy(aTask);
		task.setId(0);
		task.setIsTemplate(false);
		task.setStatus(0);
		task.setResult(0);

		task.setCancelRequested(false);

		if (task instanceof NodeMultiItemTask) {

			List<NodeTaskItem> items = ((NodeMultiItemTask) task).getItems();
			if (items != null) {
				for (NodeTaskItem item : items) {
					item.doesNotNeedConnection = false;
					item.setStatusMessage((LocalizedMessage) null);
					item.itemStatus = 0;
					item.progress = 0;

					if (item instanceof SpeedTask.StItem) {
						SpeedTask.StItem stItem = (SpeedTask.StItem) item;
						// Both directions get the same reset values, with sample count num set to
						// 0, so a repeated speed test starts without earlier samples.
						stItem.tx.curr = -1000;
						stItem.tx.avg = -1000;
						stItem.tx.min = -1000;
						stItem.tx.max = -1000;
						stItem.tx.sum = -1000L;
						stItem.tx.num = 0;

						stItem.rx.curr = -1000;
						stItem.rx.avg = -1000;
						stItem.rx.min = -1000;
						stItem.rx.max = -1000;
						stItem.rx.sum = -1000L;
						stItem.rx.num = 0;
					}

					// Benchmark items also lose their previous entries.
					if (item instanceof BenchmarkTaskItem)
						((BenchmarkTaskItem) item).setEntries((List) null);
				}
			}
		}

		startTask(task, false, true);
	}


	/**
	 * A running or paused task is assigned to the current user. For any other task, the editor is
	 * closed.
	 */
	public void handleTaskAction(AbstractTaskPanel aTaskPanel) {

		AbstractTask task = aTaskPanel.getCurrentTask();

		if (task.isRunningOrPaused())
			service.assignTask(task, service.getCurrentUser());
		else
			finishTaskPanel();
	}

	/**
	 * Closes the top editor, either by dismissing its dialog or by swapping back to this list. The
	 * finally block pops the stack and clears the UI token even if closing throws. It does nothing
	 * when no editor is open.
	 */
	public void finishTaskPanel() {

		if (taskStack.isEmpty())
			return;

		try {
			if (activeTaskPanel != null) {
				activeTaskPanel.dismiss();
			} else {
				ContainerWidget tp = taskStack.peek();

				// Without a dialog, the editor had replaced this list in the parent, so a swap
				// transition brings the list back.
				new SwapTransition().start(tp, this, getParent(), true, true);
			}
		} catch (Exception e) {
			// Any failure while closing is rethrown unchecked, and the finally block still runs
			// before it propagates.
			throw new RuntimeException(e);
		} finally {
			taskStack.pop();
			activeTaskPanel = null;

			App.getClient().setPendingUiToken(0);
			// R runs after the pop, so the indicator reflects the editor now on top rather than
			// the one just closed.
			R();

			markNeedsLayout();
		}
	}

	public void onTaskPanelClosed(AbstractTaskPanel aTaskPanel) {
		finishTaskPanel();
	}

	/* animate the dialog towards the status bar task item, then dismiss it */
	private void animateToTaskPanel() {

		// Replaces the dialog's content with a ClippedRenderer of the top editor at its current
		// size and strips the title and buttons. It then animates the dialog toward a 150 by 120
		// box placed 100 above the tasks view's origin.
		AbstractTaskPanel tp = taskStack.peek();

		Size size = tp.getSize();
		ClippedRenderer clippedRenderer = new ClippedRenderer(tp, size);

		// This removes the live editor from the dialog. It stays on taskStack, and finishTask's
		// following pushTaskPanel moves it into the list's parent.
		activeTaskPanel.getChildWidgets().clear();

		activeTaskPanel.setGridLayout(new Margins(0));
		activeTaskPanel.initSkin();
		activeTaskPanel.setModal(true);
		activeTaskPanel.setResizable(true);
		activeTaskPanel.addCell(clippedRenderer).growX().growY();
		activeTaskPanel.clearButtons();
		activeTaskPanel.setTitle("");

		Rect destBounds = App.getClient().getTaskPanel().getTasksView();
		Rect startBounds = new Rect(activeTaskPanel.getBounds());

		Rect bounds = new Rect(destBounds.x, destBounds.y - 100, 150, 120);

		// For example, a dialog at (300, 200, 600, 400) and a tasks view at (10, 700) give a
		// target of (10, 600, 150, 120) and deltas of -290, 400, -450 and -280.
		int dX = bounds.x - startBounds.x;
		int dY = bounds.y - startBounds.y;
		int dW = bounds.width - startBounds.width;
		int dH = bounds.height - startBounds.height;

		// The dialog is captured here because finishTask sets activeTaskPanel to null right after
		// this method returns.
		final OverlayDialog panel = activeTaskPanel;
		RectAnimationListener aTimer = new RectAnimationListener(this, startBounds, dX, dY, dW, dH, panel);

		// The listener's last tick dismisses the dialog and invalidates this view.
		AnimationManager.startAnimation(aTimer, ANIMATION_DURATION, 0f, 10);
	}

	/**
	 * Completes the top editor's task. A scheduled task is moved to the scheduled group and its
	 * editor closed with a message. Otherwise a dialog editor flies toward the status bar and is
	 * moved in place of the list, and the task gets a new task session as the current user.
	 * activeTaskPanel is null on return.
	 */
	public void finishTask(boolean aScheduled, boolean aShowGraph) {

		AbstractTaskPanel taskPanel = taskStack.peek();
		AbstractTask task = taskPanel.getCurrentTask();
		if (aScheduled) {
			task.setStarterSessionId(0);
			task.setStatus(1);
			task.setScheduledByUser(service.getCurrentUser().getName());
			task.setParent(service.getScheduledTasksGroup());
			service.expandNode(task);

			// This is read before finishTaskPanel clears activeTaskPanel, and it chooses whether
			// the message is shown over the root or over this list.
			boolean wasDialog = activeTaskPanel != null;
			finishTaskPanel();

			Dialog.showMessage(task.getNodeName() + " scheduled for " + App.getClient().getDateTimeFormat().format(TimeUtil.timestampToDate(task.getScheduledTime())),
					task.getNodeName(), wasDialog ? getRoot() : this);

			if (activeTaskPanel == null)
				App.getClient().getTaskPanel().showTasks();
		} else {

			if (activeTaskPanel != null) {
				animateToTaskPanel();
				pushTaskPanel();
				invalidateView();
			}


			task.setStartedByUser(service.getCurrentUser());
			task.setStarterSessionId(service.getRetryCount());
			task.setParent(service.getTasksGroup());
			service.createTaskSession(task, aShowGraph);

			// Only tasks that are not speed, ping, discover, firmware update or configure tasks
			// open the Tasks panel after starting.
			if (!isRunnableTask(task) && !(task instanceof DiscoverTask) && !(task instanceof UpdateFirmwareTask)
					&& !(task instanceof ConfigureTask)) {
				App.getClient().getTaskPanel().showTasks();
			}

		}

		activeTaskPanel = null;
	}

	public boolean isRunnableTask(AbstractTask aTask) {

		// Only speed and ping tasks count as runnable here.
		return (aTask instanceof SpeedTask || aTask instanceof PingTask);
	}

	/**
	 * groupClass is assigned before init, so any hooks that init calls see the requested group
	 * instead of the running-tasks default.
	 */
	public TaskListView(NavigationController aModel, Class aGroupClass) {
		model = aModel;
		groupClass = aGroupClass;
		init();
	}


	@Override
	protected Widget createPlaceholder() {

		// the templates have no running, scheduled or finished states to filter by
		if (groupClass == TaskTemplatesGroup.class)
			return null;

		// Each of the three buttons sets groupClass, selects itself, and reloads both the tree and
		// the toolbar actions for the new group.
		final SidebarPanel sidebar = new SidebarPanel(120);

		final ButtonWidget runningButton = sidebar.addItem("Running", false);
		runningButton.setLabel("artwork/blue_play_icon.png");
		runningButton.setAction(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent aActionEvent) {
				groupClass = RunningTasksGroup.class;
				sidebar.selectItem((ButtonWidget) aActionEvent.source);
				refreshTree(false);
				refreshContent();
			}
		});

		final ButtonWidget pausedButton = sidebar.addItem("Scheduled", true);
		pausedButton.setLabel("artwork/schedule_icon.png");
		pausedButton.setAction(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent aActionEvent) {
				groupClass = ScheduledTasksGroup.class;
				sidebar.selectItem((ButtonWidget) aActionEvent.source);
				refreshTree(false);
				refreshContent();
			}
		});
		final ButtonWidget finishedButton = sidebar.addItem("Finished", false);
		finishedButton.setLabel("artwork/green_check_icon.png");
		finishedButton.setAction(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent aActionEvent) {
				groupClass = FinishedTasksGroup.class;
				sidebar.selectItem((ButtonWidget) aActionEvent.source);
				refreshTree(false);
				refreshContent();
			}
		});


		// The initial selection follows the current groupClass, and no button is selected for any
		// other group.
		if (groupClass == RunningTasksGroup.class)
			sidebar.selectItem(runningButton);
		else if (groupClass == ScheduledTasksGroup.class)
			sidebar.selectItem(pausedButton);
		else if (groupClass == FinishedTasksGroup.class)
			sidebar.selectItem(finishedButton);

		return sidebar;
	}

	/**
	 * Actions and toolbar are rebuilt on every refresh because they depend on groupClass. For
	 * scheduled tasks, when the user has a discovery role, a checkbox column keyed result is
	 * inserted first only when no result column exists yet. In every other case, any column keyed
	 * result is removed. Column offsets are recomputed after each change.
	 */
	@Override
	protected void refreshContent() {
		super.refreshContent();
		actions.clear();
		addActions();

		refreshToolbar();

		if (groupClass == ScheduledTasksGroup.class && App.getClient().hasAnyDiscoveryRole()) {
			ColumnDef resultColumn = nodeTree.findColumn("result");
			if (resultColumn == null) {
				CheckboxCellRenderer crc = new CheckboxCellRenderer();
				crc.setValueSource(new TaskResultHandler(this));
				resultColumn = new ColumnDef("result", "Active", 50);
				nodeTree.insertColumn(0, resultColumn).setRenderer(crc);
				nodeTree.recomputeColumnOffsets();
			}
		} else {
			ColumnDef rc = nodeTree.findColumn("result");
			if (rc != null) {
				nodeTree.getColumns().remove(rc);
				nodeTree.recomputeColumnOffsets();
			}
		}
	}

	@Override
	protected void refreshToolbar() {
		super.refreshToolbar();

		// Repeat is found by its text, ignoring case, and is enabled only when something is
		// selected and the first selected task can be repeated.
		for (Widget child : toolbar.getChildWidgets()) {

			if (child instanceof ButtonWidget) {
				if ("Repeat".equalsIgnoreCase(((ButtonWidget) child).getText())) {
					// The selection is a set, so with several rows selected only the first one in
					// iteration order is checked.
					HashSet<Node> nodes = (HashSet) nodeTree.getSelectedItems();
					boolean legit = nodes.size() > 0 && ((AbstractTask) nodes.iterator().next()).canBeRepeated();
					((ButtonWidget) child).setDisabled(!legit);
				}
			}
		}
	}

	@Override
	protected void addColumns() {
		nodeTree.addColumn(new ColumnDef("nodeName", "Task", 190)).setResizable(false);
		nodeTree.addColumn(new ColumnDef("status", "Status", 60));
		nodeTree.addColumn(new ColumnDef("result", "Result", 60));
		nodeTree.addColumn(new ColumnDef("message", "Message", 240));

		nodeTree.addColumn(new ColumnDef("startedTime", "Started On", 100));

		nodeTree.addColumn(new ColumnDef("duration", "Duration (s)", 80));

		nodeTree.addColumn(new ColumnDef("scheduledTime", "Scheduled For", 90));
		nodeTree.addColumn(new ColumnDef("schedulingType", "Schedule", 80));
		nodeTree.addColumn(new ColumnDef("scheduledEndTime", "Scheduled Until", 90));
		nodeTree.addColumn(new ColumnDef("schedulingPeriod", "Repeat Period", 90));
		nodeTree.addColumn(new ColumnDef("scheduledByUser", "Scheduled By", 80));

		nodeTree.addColumn(new ColumnDef("cause", "Cause", 80));
		nodeTree.addColumn(new ColumnDef("startedByUser", "Started By", 80));
		nodeTree.addColumn(new ColumnDef("triggeredRuleName", "Triggered by Rule", 100));
		nodeTree.addColumn(new ColumnDef("execCount", "Number of Times Executed", 160));
	}


	@Override
	protected List<Node> loadNodes() {

		// Looks up the group node of groupClass under the tasks group. Only templates fall back to
		// the server's task templates group when that lookup finds nothing.
		GroupNodeBase group = (GroupNodeBase) App.getServerState().getTasksGroup().findNodeByClass(groupClass);
		if (group == null && groupClass.equals(TaskTemplatesGroup.class)) {
			group = App.getServerState().getTaskTemplates();
		}
		return group.collectNodesByClass(AbstractTask.class);
	}

	/**
	 * Actions depend on groupClass and on the user having a discovery role. Finished tasks get
	 * Repeat, which reruns a selected task through runTemplate. Scheduled tasks get Reschedule,
	 * which opens scheduleTask. Templates get Add. View is always added, and Remove is added in
	 * every group except running tasks.
	 */
	@Override
	protected void addActions() {
		if (groupClass.equals(FinishedTasksGroup.class) && App.getClient().hasAnyDiscoveryRole()) {
			addAction("Repeat", new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent aActionEvent) {
					// With several rows selected, the task used is whichever the set yields first.
					HashSet<Node> nodes = (HashSet) nodeTree.getSelectedItems();
					if (nodes.size() > 0) {
						runTemplate((AbstractTask) nodes.iterator().next());
					}
				}
			}, true, true, false);
		}
		if (groupClass.equals(ScheduledTasksGroup.class) && App.getClient().hasAnyDiscoveryRole()) {
			addAction("Reschedule", new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent aActionEvent) {
					HashSet<Node> nodes = (HashSet) nodeTree.getSelectedItems();
					if (nodes.size() > 0) {
						scheduleTask((AbstractTask) nodes.iterator().next());
					}
				}
			}, true, true, false);
		}

		// The templates' Add opens the New Task Template entry of the templates group's menu.
		if (groupClass.equals(TaskTemplatesGroup.class) && App.getClient().hasAnyDiscoveryRole()) {
			addAction("Add", event -> App.getClient().createMenu(App.getServerState().getTaskTemplates().getAsList(),
					MainController.MODE_NEW).openAtAnchor((Widget) event.source, Menu.POS_LEFT), true, false, true);
		}
		addViewAction(true, true);
		if (!groupClass.equals(RunningTasksGroup.class) && App.getClient().hasAnyDiscoveryRole())
			addRemoveAction(true, true);
	}

	/**
	 * Sets the status bar indicator. It shows yellow while the running group has any child.
	 * Otherwise, if the top editor's task has finished, it shows red for failed or canceled and
	 * green for any other finish. In all remaining cases it is null.
	 */
	final void R() {

		boolean tasksRunning = service.getRunningTasksGroup().getChildren().size() != 0;

		String imageFileName = tasksRunning ? "artwork/ubntnew_bulb_yellow.png" : null;
		if (!tasksRunning && !taskStack.isEmpty()) {
			AbstractTaskPanel tp = taskStack.peek();
			if (tp.getCurrentTask().isFinished())
				imageFileName = tp.getCurrentTask().isFailedOrCanceled() ? "artwork/ubntnew_bulb_red.png" : "artwork/ubntnew_bulb_green.png";
		}
		App.getClient().getTaskPanel().setIndicatorIcon(imageFileName);
		invalidateView();
	}

	@Override
	protected void init() {
		super.init();
		// After base initialization, a TaskTreeListener for this view is registered with the
		// service.
		service.registerListener(new TaskTreeListener(this));
	}


	/**
	 * Rebinds the panel to the updated task instance, redraws it, and then records the task's
	 * current status on the panel.
	 */
	void updateTaskPanel(AbstractTaskPanel panel, AbstractTask task) {
		panel.setTask(task);
		panel.refresh();
		panel.setLastStatus(task.getStatus());
	}

	/**
	 * Only unscheduled tasks with a non-zero UI token reach an editor, and only when the top
	 * editor shows the same task.
	 */
	void refreshTaskPanel(AbstractTask task) {
		if (task.isScheduled()) return;

		if (task.getUiToken() == 0) return;

		if (!taskStack.isEmpty()) {
			AbstractTaskPanel panel = taskStack.peek();
			if (panel.isSameTask(task))
				updateTaskPanel(panel, task);
		}
	}

	/**
	 * Passes a changed task item on to the top editor panel; with no open editor it does nothing.
	 */
	void updateItem(TaskItem item) {
		if (!taskStack.isEmpty())
			taskStack.peek().onItemChanged(item);
	}

	@Override
	protected Node getRootNode() {
		return null;
	}

	@Override
	protected int getSelectionMode() {
		return 1;
	}

	@Override
	protected void onInit() {
	}

	@Override
	protected SortInfo createDefaultSort() {
		return new SortInfo("startedTime", false);
	}

	@Override
	protected void openEditor(Node node, Node column2Value, boolean column2Index) {

		// a template opens in a dialog, which leaves the Task Templates page and its page bar
		if (groupClass == TaskTemplatesGroup.class) {
			super.openEditor(node, column2Value, column2Index);
			return;
		}
		openTask((AbstractTask) node, false);
	}

	/**
	 * The result of openTaskEditor is not used here, and pushTaskPanel runs whichever way the
	 * editor was opened.
	 */
	void openTask(AbstractTask node, boolean aIsQuickTask) {
		openTaskEditor(node, aIsQuickTask);
		pushTaskPanel();

		showInDialog(taskStack.peek(), 1);
	}


	/**
	 * Replaces the base Remove action. For templates it first gathers every Rule, then asks for
	 * confirmation. On Yes it drops templates that a rule references, warning when any were
	 * dropped, and removes by id only the nodes that can be removed now.
	 */
	@Override
	protected void addRemoveAction(Boolean enableSinglee, Boolean enableMultiple) {
		addAction("Remove", new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent aActionEvent) {

				final Collection referencedByRules = new ArrayList();
				if (groupClass == TaskTemplatesGroup.class) {
					referencedByRules.addAll(App.getServerState().getRulesGroup().collectNodesByClassToNodeList(Rule.class));
				}

				final HashSet nodes = nodeTree.getSelectedItems();
				if (nodes.size() == 0) return;

				Node firstNode = (Node) nodes.iterator().next();

				// For example, three selected tasks read "Remove 3 Task(s) ?", and a single
				// selection shows its node name instead.
				String message = "Remove " + nodes.size() + " " +
						((firstNode instanceof AbstractTask) ? "Task" : firstNode.getGenericNodeName()) + "(s) ?";
				if (nodes.size() == 1) {
					message = "Remove " + ((Node) nodes.iterator().next()).getNodeName() + "?";
				}
				OverlayDialog.showConfirmation(message, "Yes", "No", TaskListView.this, new ActionListener() {
					public void actionPerformed(ActionEvent aActionEvent) {
						List ids = new ArrayList();
						Collection nds = excludeReferencedTasks(nodes, referencedByRules);
						// A size difference means at least one template was held back because a
						// rule references it.
						if (nds.size() != nodes.size()) {
							OverlayDialog.showMessage("Some of the templates will not be removed as they are still referenced by active rules.", "Warning", TaskListView.this);
						}

						for (Iterator iter = nds.iterator(); iter.hasNext(); ) {
							Node node = (Node) iter.next();
							// Only a null canRemoveNow result allows removal, so a node with any
							// non-null result is skipped without a message.
							if (node.canBeRemoved(service) && node.canRemoveNow(service) == null) {
								ids.add(node.id);
							}
						}
						service.removeNodes(ids);
					}
				});
			}
		}, enableSinglee, enableMultiple, false);
	}


	/**
	 * When the filter does not apply, the input collection itself is returned rather than a copy.
	 */
	private Collection<Node/*AbstractTask*/> excludeReferencedTasks(Collection<Node/*AbstractTask*/> nodes, Collection<Node/*Rule*/> rules) {
		// only applies to the task template group
		if (groupClass != TaskTemplatesGroup.class || rules == null || rules.isEmpty()) {
			return nodes;
		}

		Collection<Node/*AbstractTask*/> result = new ArrayList<Node>();
		for (Node task : nodes) {
			if (!isReferencedByRule(task, rules)) {
				result.add(task);
			}
		}
		return result;
	}

	/**
	 * A task counts as referenced when any triggered task of any rule carries its id as
	 * taskTemplateId. Each element is cast to Rule.
	 */
	private static boolean isReferencedByRule(Node/*AbstractTask*/ task, Iterable<Node> rules) {
		for (Node n : rules) {
			Rule r = (Rule) n;
			for (TriggeredTask tt : r.getTasks()) {
				if (tt.taskTemplateId == task.id) {
					return true;
				}
			}
		}
		return false;
	}
}
