/*
 * Contract for a runnable task: id, short name, execution, exchange of SSH auth settings, starter
 * session, status and result, and start and finish with a localized message. Status codes span 0
 * to 6, with DONE and ABORTED declared after the result codes, which span 0 to 3.
 */
package unnamed;

import java.util.List;

public interface Task {

    int STATUS_NONE = 0;

    int STATUS_QUEUED = 1;

    int STATUS_RUNNING = 2;

    int STATUS_STOPPED = 3;

    int STATUS_PAUSED = 4;

    int RESULT_NONE = 0;

    int RESULT_SUCCESS = 1;

    int RESULT_FAILURE = 2;

    int RESULT_CANCELLED = 3;

    int STATUS_DONE = 5;

    int STATUS_ABORTED = 6;

    int getId();

    String getShortName();

    void execute();

    List<DeviceSshSettings> getReceivedAuthInformation();

    void setReceivedAuthInformation(List<DeviceSshSettings> list);

    void setWaitingForAuthRequestReply(boolean b);

    int getStarterSessionId();

    int getStatus();

    void setStatus(int status);

    int getResult();

    void setResult(int result);

    void startTask(LocalizedMessage startMessage);

    void finishTask(int status, LocalizedMessage message);
}
