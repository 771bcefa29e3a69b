/*
 * Lists the items of one multi-item task in a non-sortable, non-selectable tree list backed by a
 * TaskItemModel. Constructed with a task, it registers with the client session as an alert
 * listener and unregisters in onDispose; of the listener callbacks, only task updates and
 * reparenting act, by pointing existing rows at the task's current items. layout widens the status
 * message column to fit its longest message, and the TaskRowStyler set up in setHoverState renders
 * that column.
 */
package unnamed;

import com.alvavia.ac.model.alerts.Alert;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.AbstractMultiItemTask;
import com.alvavia.ac.model.tasks.AbstractTaskItem;
import com.alvavia.ac.model.tasks.TaskItem;
import com.alvavia.ac.statstracker.TaggedField;
import com.alvavia.lib.glwidgets.Point;
import com.alvavia.lib.tree.Node;

import java.util.List;

/* renders task items */
public class TaskItemsPanel extends TreeList implements AlertListener
{
	protected AbstractMultiItemTask<? extends AbstractTaskItem, ?> task;
	protected TaskRowStyler statusRenderer;
	protected ColumnDef messageColumn;

	protected int messageWidth;
	
	public TaskItemsPanel() {
		
		initStyle();
		setSortable(false);
	}

	@Override
	public void layout(GLPainter mm)
	{
		// Rows are built lazily on the first layout with none, but not during a drag.
		if(!dragging && rows.size() == 0) {
			buildRows();
		}
		
		boolean relayout = false;
		
		if(messageColumn != null) {
			
			mm.setFontIndex(2);
			
			// Widths are measured in font 2; example: a longest message of 240 px needs 270 with
			// the 30 px margin, which widens a 200 px column but leaves a 500 px one unchanged,
			// since the column only grows.
			int longestText = 0;
			
			for(TreeRow row : rows) {
			
				TaskItem item = (TaskItem)row.node;
				LocalizedMessage label = item.getStatusMessage();
				
				longestText = Math.max(label == null ? 0 : mm.measureText(label.getText()), longestText);
			}
			
			longestText += 30; // MARGIN
			
			if(longestText > messageColumn.width)
			{
				relayout = true;
				messageColumn.width = longestText;
			}
		}
		
		super.layout(mm);
		
		// update column layout if the message column grew
		if(relayout)
		{
			// The scroll pane is laid out again for the widened column.
			scrollPane.layout(mm);
		}
	}
	
	public TaskItemsPanel(AbstractMultiItemTask<? extends AbstractTaskItem<?>, ?> task) {
		this();
		
		setModel(new TaskItemModel(task, App.getClientSession()));
		
		this.task = task;
		
		App.getClientSession().registerListener(this);
	}
	
	public void refreshModel() {
		resetCells();
		// Assumes the current model is a TaskItemModel, which the task constructor and resetModel
		// install.
		TaskItemModel model = (TaskItemModel)this.model;
		model.setTask(task);
	}
	
	
	@Override
	public void onDispose() {
		super.onDispose();
		
		App.getClientSession().removeListener((AlertListener)this);
	}

	protected void initStyle() {
		
		setAutoWidth(true);
		
		evenRowColor = new GLColor(0.7f, 0.7f, 0.7f, 0.75f);
		
		textColor = GLColor.BLACK;
		
		selectable = false;
	}
	
	@Override
	public void onStartModelUpdates() {
		
	}

	@Override
	public void onFinishModelUpdates() {
		
	}

	@Override
	public void onNodeReparented(Node item, int parent) {
		
		// Reparenting is matched by id, while onNodeUpdated below matches the task object itself.
		if(item.id == task.id)
		{
			refreshItems(item);
		}
	}

	@Override
	public void onNodeUpdated(Node item) {
	
		if(item == task)
		{
			refreshItems(item);
		}
	}

	@Override
	public void onTreeEvent(TreeEvent evt) {
		
	}

	@Override
	public void onServerPing() {

	}
	
	private void refreshItems(Node item)
	{
		// Rows are reassigned in item order; items beyond the row count are skipped and extra rows
		// keep their old nodes.
		int i = 0;
		
		for(TaskItem node : task.getItems())
		{
			if(i < rows.size())
			{
				TreeRow row = rows.get(i);
				row.node= node;
			} 
			
			i++;
		}
		
		markNeedsLayout();
		invalidateView();
		
		// Empties the styler's per-node state map.
		if(statusRenderer != null)
			statusRenderer.clearItems();
	}

	@Override
	public void onNodeAdded(Node item, int parent) {
		
	}

	@Override
	public void onNodeRemoved(int id) {
		
	}

	@Override
	public void onBenchmarkDataUpdated(TaskIdBinding id) {
		
	}

	@Override
	public void onTaskItemUpdated(TaskItem item, int index) {
		
	}

	@Override
	public void onHeartbeatsReceived(RecordBatch batch) {
		
	}

	@Override
	public void onDiscoveryResponseViaTcp(Device item) {
		
	}

	@Override
	public void onTaggedFieldAdded(TaggedField field) {
		
	}

	@Override
	public void onDeviceSegmentsReceived(byte[] segments) {
		
	}

	@Override
	public void onConfigurationBackupReceived(ConfigBackupEntry backup) {
		
	}

	public void resetModel() {
		setModel(new TaskItemModel(task, App.getClientSession()));
	}

	public void restoreSort()
	{
		// Sorts by the first resizable column in its stored direction; with none, nothing changes.
		for(ColumnDef column : columns)
		{
			if(column.isResizable())
			{
				sortByColumn(column, column.ascending);
				break;
			}
		}
	}
	
	public void addOrderColumn()
	{
		addColumn(new ColumnDef("orderNo", "No.", 25));
	}
	
	/**
	 * Adds the order, name (350 px) and status (500 px) columns in that order.
	 */
	public void addColumns()
	{
		addOrderColumn();		
		addDefaultNameColumn();
		addStatusColumn();
	}
	
	public void addDefaultNameColumn()
	{
		addNameColumn(350);
	}
	
	public void addNameColumn(int width)
	{
		addColumn(new ColumnDef("nodeName", "Device", width)
				.setEnabled(true)
				.setRenderer(new DeviceIconRenderer(App.getClientSession())));
	}
	
	
	public ColumnDef setHoverState(int width)
	{
		statusRenderer = new TaskRowStyler(this);
		// Keeps the column so layout can widen it, and the styler so refreshItems can clear it.
		messageColumn = addColumn(new ColumnDef("message", "Operation Status", width)
				.setRenderer(statusRenderer));
		
		messageWidth = width;
		
		return messageColumn;
	}
	
	public void addStatusColumn()
	{
		setHoverState(500);
	}

	@Override
	public void onAlertUpdate(List<Alert> diff) {
		
		
	}

	@Override
	public void onAlertDelete(List<Integer> id) {
		
		
	}

	@Override
	public Widget findWidgetAt(Point pt) {
		return null;
	}
}
