/*
 * A Runnable that applies a batch of heartbeat records straight to the session's local storage
 * state. It does nothing while the session is logging in, and it deep-copies the batch first when
 * the session clones on write.
 */
package unnamed;

import java.util.List;

class HeartbeatTask implements Runnable {
    final TreeEventRelay owner;
    final RecordBatch packet;


    HeartbeatTask(TreeEventRelay owner, RecordBatch packet) {
        this.owner = owner;
        this.packet = packet;
    }

    @Override
    public void run() {
        if (owner.session.loggingIn) {
            return;
        }

        RecordBatch actualPacket = owner.session.cloneOnWrite ? BinaryCodec.<RecordBatch>deepCopy(packet) : packet;
        List<RepositoryEntry> heartbeats = actualPacket.readEntries();

        //updates go directly to local storage..
        for (RepositoryEntry beat : heartbeats) {
            owner.session.storage.getState().onEvent(beat);
        }
        owner.session.logTrace("client:: " + heartbeats.size() + " heartbeat packets handled locally");


    }
}
