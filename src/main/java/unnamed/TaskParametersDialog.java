package unnamed;

import com.alvavia.ac.model.tasks.AbstractTask;

import java.util.ArrayList;

/**
 * Dialog used to configure parameters required for executing a task.
 * */
public class TaskParametersDialog extends Dialog {

	/** Task for which parameters are required */
	private AbstractTask task;
	
	/**
	 * Public constructor
	 * @param task for which parameters are sought
	 */
	public TaskParametersDialog(AbstractTask task) {
		// The task must be non-null, because its name is read before the field is set.
		super("Parameters for " + task.getTaskName());
		this.task = task;
 	}
	
	@Override protected void initSkin() {
		super.initSkin();
		
		addLabel("Hello").grow();

		/*
		 * Each task can collect template fields that supplies parameters that need to be filled before task can start.
		 */
		ArrayList fields = new ArrayList<>();
		// The collected fields are gathered here but not placed in the dialog.
		task.collectTemplateFields(fields);
		
		ButtonBar buttons = new ButtonBar();
		addCell(buttons).grow().pad().grow(1);
		// Cancel is the only button, so the dialog starts nothing.
		buttons.addDefaultButton("Cancel");
	}

	/** @see unnamed.Dialog#show(Widget) */
	@Override public Dialog show(Widget host) {
		// Opens at a fixed 400 by 400 size.
		return super.openIn(host, 400, 400);
 	}
	
}
