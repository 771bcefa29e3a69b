/*
 * Second step of DelayedCallbackTask: it calls the split pane's animateTo(true, true) and then
 * refreshes the suite's view.
 */
package unnamed;

class DelayedCallback implements Runnable {
    
    final DelayedCallbackTask task;
    
    DelayedCallback(DelayedCallbackTask task) {
        this.task = task;
    }
    
    @Override
    public void run() {
        task.splitPane.animateTo(true, true);
        task.owner.refreshView();
    }
    
}
