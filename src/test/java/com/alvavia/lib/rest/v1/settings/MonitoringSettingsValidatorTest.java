package com.alvavia.lib.rest.v1.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvavia.lib.rest.MessageDetails;
import com.alvavia.lib.rest.json.GsonSerializer;
import com.alvavia.lib.rest.v1.settings.model.MonitoringSettingsData;
import com.google.gson.Gson;
import org.junit.jupiter.api.Test;

class MonitoringSettingsValidatorTest {

    private final GsonSerializer gson = new GsonSerializer();
    private final MonitoringSettingsValidator validator = new MonitoringSettingsValidator(gson, null);

    private MonitoringSettingsData settings() {
        return gson.fromJson("{\"global_port\":9081,\"max_missed_heartbeats\":0,"
                + "\"ap_heartbeat_interval\":60,\"sta_heartbeat_interval\":60}", MonitoringSettingsData.class);
    }

    @Test
    void allowsNoMissedHeartbeatsAndNoSshPort() {
        assertTrue(validator.validate(settings()).isValid());
    }

    @Test
    void refusesZeroIntervalsAndNegativeCounts() {
        MonitoringSettingsData data = settings();
        data.sta_heartbeat_interval = 0;
        data.max_missed_heartbeats = -1;
        data.ssh_port = 0;
        MessageDetails[] errors = new Gson().fromJson(validator.validate(data).getError(), MessageDetails[].class);
        assertEquals(3, errors.length);
        assertEquals("max_missed_heartbeats", errors[0].propertyName);
        assertEquals("sta_heartbeat_interval", errors[1].propertyName);
        assertEquals("ssh_port", errors[2].propertyName);
    }
}
