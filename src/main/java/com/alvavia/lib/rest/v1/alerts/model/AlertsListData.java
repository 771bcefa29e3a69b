/*
 * Wraps a collection of alerts as a list of AlertData, kept in the collection's iteration order,
 * with a count taken from the collection's size.
 */
package com.alvavia.lib.rest.v1.alerts.model;

import com.alvavia.ac.model.alerts.Alert;
import com.alvavia.lib.rest.DataObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AlertsListData implements DataObject {
    public List<AlertData> results = new ArrayList<AlertData>();
    public int count;

    public AlertsListData(Collection<Alert> alerts) {
        this.count = alerts.size();
        for (Alert a : alerts) {
            this.results.add(new AlertData(a));
        }
    }
}
