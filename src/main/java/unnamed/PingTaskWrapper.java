/*
 * A RemoteCommand tied to a PingTask; stop first tries kill and swallows any throwable, so the
 * parent stop always runs.
 */
package unnamed;

import com.alvavia.ac.model.tasks.PingTask;

public class PingTaskWrapper extends RemoteCommand {

    final PingTask pingTask;

    public PingTaskWrapper(PingTask task, DeviceSessionTask session, String callback, String content) {

        super(session, callback, content);

        this.pingTask = task;
    }

    @Override
    public void stop() {

        try {

            this.kill();
        } catch (Throwable t) {}

        super.stop();
    }
}
