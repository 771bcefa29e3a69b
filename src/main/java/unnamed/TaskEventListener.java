/*
 * Receives ItemUpdate events on a task's status, progress, result and finish.
 */
package unnamed;

public interface TaskEventListener {

    void onStatusChanged(ItemUpdate event);

    void onProgressChanged(ItemUpdate event);

    void onResultChanged(ItemUpdate event);

    void onTaskFinished(ItemUpdate event);
}
