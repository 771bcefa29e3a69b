/*
 * Styles the progress bars of task rows: only non-waiting items are stateful, and configureState
 * picks a background per status code. Status 1 draws the bar image only with nonzero progress, and
 * turns from the yellow box of status 0 to grey once progress is positive; 2 is green, 3 and 4
 * red, and other codes set no background here.
 */
package unnamed;

import com.alvavia.ac.model.tasks.AbstractTaskItem;
import com.alvavia.ac.model.tasks.TaskItem;

public class TaskRowStyler extends AbstractBarRenderer {

	final TaskItemsPanel owner;
	
	protected TaskRowStyler(TaskItemsPanel panel) {
		this.owner = panel;
	}

	public void clearItems() {
		nodeStates.clear();
	}

	@Override
	public boolean isStateful(Object node) {
		
		return ! ((TaskItem)node).isWaiting();
	}

	@Override
	public void configureState(ProgressBarRenderer ns, Object node)
	{
		super.configureState(ns, node);
		
		ns.setCenterText(false);
		
		AbstractTaskItem job = (AbstractTaskItem)node;
		ns.setDrawBarImage(job.getStatus() == 1 && job.progress != 0);
		ns.setDrawStripes(false);
		ns.setTextOffset(2);
		
		switch(job.getStatus())
		{
			case 0:
				ns.setBackgroundImagePath("artwork/ubntnew_yellow_rounded_box_9.png");
				break;
			case 1:
				if(job.progress > 0)
					ns.setBackgroundImagePath("artwork/ubntnew_light_grey_rounded_box_9.png");
				else
					ns.setBackgroundImagePath("artwork/ubntnew_yellow_rounded_box_9.png");
				break;
			case 2:
				ns.setBackgroundImagePath("artwork/ubntnew_green_rounded_box_9.png");
				break;
			case 3:
			case 4:
				ns.setBackgroundImagePath("artwork/ubntnew_red_rounded_box_9.png");
				break;
		}
	}
}
