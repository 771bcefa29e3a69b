/*
 * Holds a list of ReconnectTaskItem and persists it through BinaryCodec as a TreeEvent, writing
 * and reading the whole list under field id 1.
 */
package unnamed;

import com.alvavia.ac.model.tasks.ReconnectTaskItem;

import java.util.ArrayList;
import java.util.List;

public class ReconnectTaskList extends TreeEvent {
    private List<ReconnectTaskItem> reconnectTasks = new ArrayList<>();

    @Override
    public void saveAsBinary(BinaryCodec binaryOs) {
        binaryOs.writeList(this.reconnectTasks, 1);
    }

    @Override
    public void loadFromBinary(BinaryCodec binaryIs) {
        // Replaces the list with whatever readList returns, through an unchecked cast; the id 1
        // must match the one in saveAsBinary.
        this.reconnectTasks = (List<ReconnectTaskItem>) binaryIs.readList(1);
    }

    public List<ReconnectTaskItem> getReconnectTasks() {
        return reconnectTasks;
    }

    public void setReconnectTasks(List<ReconnectTaskItem> reconnectTasks) {
        this.reconnectTasks = reconnectTasks;
    }
}
