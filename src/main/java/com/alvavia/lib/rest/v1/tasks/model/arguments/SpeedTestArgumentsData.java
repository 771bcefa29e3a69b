/*
 * Builds the speed test arguments from a SpeedTask. The base class takes the task first, then the
 * direction, duration and target node id are copied from it. getDirection turns the stored text
 * back into a task type number.
 */
package com.alvavia.lib.rest.v1.tasks.model.arguments;

import com.alvavia.ac.model.tasks.SpeedTask;

public class SpeedTestArgumentsData extends DeviceArgumentsData {
    @SuppressWarnings("unused")
    public String direction;
    @SuppressWarnings("unused")
    public int duration;
    @SuppressWarnings("unused")
    public int branchId;

    public SpeedTestArgumentsData() {
    }

    public SpeedTestArgumentsData(SpeedTask task) {
        super(task);

        // Type 2 gives "rx" and type 3 gives "tx". Any other type, such as 7, gives "tx_and_rx",
        // which getDirection reads back as 0.
        this.direction = getDirectionAsText(task.getType());
        this.duration = task.getDuration();
        this.branchId = task.getToNode().getId();
    }

    // Maps the direction text back to the task type: 2 = rx, 3 = tx, 0 = both
    @SuppressWarnings("unused")
    public int getDirection() {
        if (this.direction == null) {
            return 0;
        }

        switch (this.direction.toLowerCase()) {
            case "rx":
                return 2;
            case "tx":
                return 3;
            default:
                return 0;
        }
    }

    private static String getDirectionAsText(int taskType) {
        switch (taskType) {
            case 2:
                return "rx";
            case 3:
                return "tx";
            default:
                return "tx_and_rx";
        }
    }
}
