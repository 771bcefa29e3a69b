package com.alvavia.ac.model.viewitems;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import unnamed.FieldLookup;

class PropViewDescriptorTest {

    @BeforeAll
    static void initFields() {
        FieldLookup.init();
    }

    /** The device list's columns read each device's value under this expression. */
    @Test
    void aColumnNamesItsFieldWithTheInterfaceAndPeriodThatApply() {
        assertEquals("signal@ath0~current", new PropView("signal").getPropExpression());
        assertEquals("memFree~current", new PropView("memFree").getPropExpression());
        assertEquals("hostname", new PropView("hostname").getPropExpression());
        assertEquals("Signal Strength @WLAN~current", new PropView("signal").getLabel());
    }
}
