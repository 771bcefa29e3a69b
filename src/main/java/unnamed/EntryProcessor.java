/*
 * Callback that the update service applies to each parsed update-list entry.
 */
package unnamed;

import com.alvavia.ac.update.model.UpdateInfoEntry;

interface EntryProcessor {
    void process(UpdateInfoEntry entry);
}
