/*
 * Builds the JSON list payload from backup entries in iteration order. A null collection leaves
 * results empty and count at its default of zero.
 */
package com.alvavia.lib.rest.v1.backups.model;

import com.alvavia.lib.rest.DataObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.BackupInfo;

public class BackupListData implements DataObject {
    public List<BackupData> results = new ArrayList<BackupData>();
    public int count;

    public BackupListData(Collection<BackupInfo> backups) {
        if(backups != null) {
            for (BackupInfo be : backups) {
                this.results.add(new BackupData(be));
            }
            this.count = backups.size();
        }
    }
}
