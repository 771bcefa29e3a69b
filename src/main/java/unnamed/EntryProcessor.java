package unnamed;

import com.alvavia.ac.update.model.UpdateInfo.UpdateInfoEntry;

interface EntryProcessor {
    void process(UpdateInfoEntry entry);
}
