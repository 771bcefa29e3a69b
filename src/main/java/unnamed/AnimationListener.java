/*
 * Receives each loop pass together with that pass's Animation runnables.
 */
package unnamed;

import java.util.List;

public interface AnimationListener {

    void onTick(long duration, long deltaTimeMS, List<Runnable> pTasks);
}
