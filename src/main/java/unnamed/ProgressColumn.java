/*
 * Progress renderer that reads each row's "progress" property for the firmware device lists while
 * a task is running or paused.
 */
package unnamed;

/**
 * Progress column in a device list
 * 
 * 
 */
public class ProgressColumn extends ProgressRenderer {
    final FirmwareUpdateView owner;

    protected ProgressColumn(FirmwareUpdateView view) {
        super();
        owner = view;
    }

    @Override
    public String getPropertyName() {
        return "progress";
    }
}
