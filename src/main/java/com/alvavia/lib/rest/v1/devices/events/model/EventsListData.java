/*
 * Builds the response list by running each event through the given creator and collecting what it
 * produces; count is the input size.
 */
package com.alvavia.lib.rest.v1.devices.events.model;

import com.alvavia.lib.rest.DataObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.DeviceEvent;

public class EventsListData implements DataObject {
    public List<EventsData> results = new ArrayList<EventsData>();
    public int count;
    
    public EventsListData(Collection<DeviceEvent> events, EventDataCreator edc) {
        count = events.size();
        for (DeviceEvent e: events) {
            e.accept(edc);
            EventsData data = edc.getEvent();
            results.add(data);
            // Clearing after each read means an event that no visit handles adds null instead of
            // repeating the previous entry.
            edc.reset();
        }
    }
}
