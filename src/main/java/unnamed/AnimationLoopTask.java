/*
 * Names the manager's animation thread, then enters its endless loop.
 */
package unnamed;

class AnimationLoopTask implements Runnable {

    final AnimationManager manager;

    AnimationLoopTask(final AnimationManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.thread.setName("UI:: Animation manager");
        manager.runLoop();
    }
}
