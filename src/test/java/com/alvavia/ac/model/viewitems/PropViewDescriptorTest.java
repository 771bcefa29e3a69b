package com.alvavia.ac.model.viewitems;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import unnamed.FieldRegistry2;

class PropViewDescriptorTest {

    @BeforeAll
    static void initFields() {
        FieldRegistry2.init();
    }

    @Test
    void listPropertiesAreShownByTheirLabel() {
        PropView view = new PropView("hostname");
        assertEquals("Normal", view.getPropertyAsText(PropView.PROP_STYLE));
        view.setBold();
        assertEquals("Bold", view.getPropertyAsText(PropView.PROP_STYLE));
    }
}
