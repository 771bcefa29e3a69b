/*
 * Copies one BackupInfo into public fields that Gson serialises directly, converting the entry's
 * sort-order value to a Date through TimeUtil for created_on.
 */
package com.alvavia.lib.rest.v1.backups.model;

import com.alvavia.lib.rest.DataObject;

import java.util.Date;

import unnamed.BackupInfo;
import unnamed.TimeUtil;

public class BackupData implements DataObject {
    public int id;
    public String name;
    public String path;
    public long size;
    public Date created_on;

    public BackupData(BackupInfo be) {
        this.id = be.getId();
        this.name = be.getName();
        this.path = be.getDescription();
        this.size = be.getTimestamp();
        this.created_on = TimeUtil.timestampToDate(be.getSortOrder());
    }
}
