/*
 * A Runnable that delivers one tree event to a snapshot of the session's local listeners, between
 * the event's beforeNotificationsSent and afterNotificationsSent hooks with the relay's context.
 * It does nothing while the session is logging in.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class TreeEventTask implements Runnable {
    final TreeEventRelay owner;
    final TreeEvent event;


    TreeEventTask(TreeEventRelay owner, TreeEvent event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        if (owner.session.loggingIn) {
            return;
        }
        if (event == null) {
            owner.session.logDebug("ooops null event");
        }
        TreeEvent actualEvent = owner.session.cloneOnWrite ? BinaryCodec.<TreeEvent>deepCopy(event) : event;
        actualEvent.beforeNotificationsSent(owner.context);

        // Iterating a copy lets a listener add or remove listeners during the loop without
        // breaking the iteration.
        List<TreeListener> listeners = new ArrayList<>(owner.session.localListeners);
        for (TreeListener listener : listeners) {
            listener.onTreeEvent(actualEvent);
        }

        actualEvent.afterNotificationsSent(owner.context);
    }
}
