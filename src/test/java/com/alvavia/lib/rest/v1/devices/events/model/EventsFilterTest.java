package com.alvavia.lib.rest.v1.devices.events.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import unnamed.DeviceEvent;
import unnamed.RebootEvent;
import unnamed.StatusChangeEvent;

/**
 * Device events selected for the events request, newest first.
 */
class EventsFilterTest {

    @Test
    void eventsOfTheSameSecondAreAllKept() {
        DeviceEvent reboot = new RebootEvent(7, 1000);
        DeviceEvent statusChange = new StatusChangeEvent(7, 1000, 0, 1, "up");
        DeviceEvent older = new RebootEvent(7, 900);
        EventsFilter filter = new EventsFilter(Arrays.asList(reboot, statusChange, older));

        assertEquals(2, filter.getEvents(950).size());
        assertEquals(3, filter.getEvents(900).size());
    }
}
