/*
 * When fired, logs the string form of the reboot task it was built with; nothing is scheduled by
 * this listener.
 */
package unnamed;

import com.alvavia.ac.model.tasks.RebootTask;

class ScheduleTaskListener implements ActionListener {
    
    final AirControlTestSuite owner;
    final RebootTask task;
    
    ScheduleTaskListener(AirControlTestSuite owner, RebootTask task) {
        this.owner = owner;
        this.task = task;
    }
    
    public void actionPerformed(ActionEvent event) {
        AirControlTestSuite.log("will schedule the task " + task);
    }
    
}
