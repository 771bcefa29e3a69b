package com.alvavia.lib.rest.v1.devices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvavia.lib.rest.MessageDetails;
import com.alvavia.lib.rest.ValidationError;
import com.alvavia.lib.rest.v1.devices.model.NewDeviceData;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class DeviceDataValidatorTest {

    private final List<MessageDetails> errors = new ArrayList<>();

    private NewDeviceData check(String ip) {
        NewDeviceData data = new Gson().fromJson("{\"ip\":\"" + ip + "\"}", NewDeviceData.class);
        new DeviceDataValidator<NewDeviceData>(null, null).doValidateIpAddress(data, new ValidationError() {
            public void addErrorDetails(MessageDetails details) {
                errors.add(details);
            }

            public List<MessageDetails> getErrorDetails() {
                return errors;
            }
        });
        return data;
    }

    @Test
    void keepsALiteralAddress() {
        NewDeviceData data = check("127.0.0.1");
        assertEquals("127.0.0.1", data.ip);
        assertNull(data.domainName);
        assertTrue(errors.isEmpty());
    }

    @Test
    void resolvesAHostName() {
        NewDeviceData data = check("localhost");
        assertEquals("localhost", data.domainName);
        assertTrue(data.ip.equals("127.0.0.1") || data.ip.equals("0:0:0:0:0:0:0:1"), data.ip);
        assertTrue(errors.isEmpty());
    }
}
