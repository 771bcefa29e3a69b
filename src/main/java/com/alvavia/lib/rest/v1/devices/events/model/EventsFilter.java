/*
 * Keeps a fixed set of device events sorted newest first and returns the events at or after a
 * given time as a view into that set. getEvents builds a SimpleEvent probe carrying the requested
 * timestamp and takes the head of the set up to and including it. The comparator places the probe
 * after every real event with the same time, so those events are included.
 */
package com.alvavia.lib.rest.v1.devices.events.model;

import java.util.Collection;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.NavigableSet;
import java.util.TreeSet;

import unnamed.DeviceEvent;
import unnamed.EventVisitor;

public class EventsFilter {

    private NavigableSet<DeviceEvent> events;
    
    public EventsFilter(Collection<DeviceEvent> events) {
        // The comparator orders by time, and events sharing a timestamp are kept in the order first seen.
        this.events = new TreeSet<>(new EventComparator());
        this.events.addAll(events);
    }
    
    public synchronized NavigableSet<DeviceEvent> getEvents(int timestamp) {
        // With events at times 30, 20, 20 and 10, a probe at 20 sorts after both 20s, so the
        // result holds the 30 and both 20s but not the 10. The returned set is backed by the
        // internal set.
        DeviceEvent e = new SimpleEvent(timestamp);
        return events.headSet(e, true);
    }

    class SimpleEvent extends DeviceEvent {
        SimpleEvent(int time) {
            this.time = time;
        }

        @Override
        public String getName() {
            return "";
        }
        
        @Override
        public void accept(EventVisitor v) {
            // Do nothing
        }
    }
    
    class EventComparator implements Comparator<DeviceEvent> {

        /**
         * Keyed by identity, so two distinct events that are equal still get separate numbers,
         * given on their first comparison.
         */
        private final Map<DeviceEvent, Integer> order = new IdentityHashMap<>();

        private int seq(DeviceEvent e) {
            Integer s = order.get(e);
            if (s == null) {
                s = order.size();
                order.put(e, s);
            }
            return s;
        }
        
        @Override
        public int compare(DeviceEvent o1, DeviceEvent o2) {
            // A larger time on o1 gives a negative result, which puts newer events first.
            int byTime = o2.time - o1.time;
            if (byTime != 0 || o1 == o2) {
                return byTime;
            }
            if (o1 instanceof SimpleEvent) {
                return 1;
            }
            if (o2 instanceof SimpleEvent) {
                return -1;
            }
            return Integer.compare(seq(o1), seq(o2));
        }
    }

}
