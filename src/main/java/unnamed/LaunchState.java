/*
 * Mutable failure counter shared between OpenWebUiTask's loop and its posted lambda.
 */
package unnamed;

class LaunchState {
    public int attempts;
    final OpenWebUiTask task;

    LaunchState(OpenWebUiTask openWebUiTask) {
        this.task = openWebUiTask;
    }
}
