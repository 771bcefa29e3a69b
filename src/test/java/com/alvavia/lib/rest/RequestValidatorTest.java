package com.alvavia.lib.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvavia.lib.rest.json.GsonSerializer;
import com.alvavia.lib.rest.v1.tasks.SchedulingInfoValidator;
import com.alvavia.lib.rest.v1.tasks.model.arguments.SchedulingInfo;
import com.google.gson.Gson;
import java.util.Date;
import org.junit.jupiter.api.Test;

class RequestValidatorTest {

    private final SchedulingInfoValidator validator = new SchedulingInfoValidator(new GsonSerializer(), null);

    private static MessageDetails[] errors(RequestValidator.Status status) {
        return new Gson().fromJson(status.getError(), MessageDetails[].class);
    }

    @Test
    void acceptsAOneOffScheduleInTheFuture() {
        SchedulingInfo info = new SchedulingInfo();
        info.from = new Date(System.currentTimeMillis() + 3_600_000);
        RequestValidator.Status status = validator.validate(info);
        assertTrue(status.isValid());
        assertNull(status.getError());
    }

    @Test
    void refusesAScheduleWithoutStart() {
        RequestValidator.Status status = validator.validate(new SchedulingInfo());
        assertFalse(status.isValid());
        MessageDetails[] errors = errors(status);
        assertEquals(1, errors.length);
        assertEquals("required_error", errors[0].code);
        assertEquals("from", errors[0].propertyName);
    }

    @Test
    void reportsEveryBrokenRuleOfAPeriodicSchedule() {
        SchedulingInfo info = new SchedulingInfo();
        info.isPeriodic = true;
        info.from = new Date(System.currentTimeMillis() + 3_600_000);
        info.till = info.from;
        info.repeatCondition = new SchedulingInfo.RepeatCondition();
        RequestValidator.Status status = validator.validate(info);
        assertFalse(status.isValid());
        MessageDetails[] errors = errors(status);
        assertEquals(3, errors.length);
        assertEquals("min_value_error", errors[0].code);
        assertEquals("period", errors[0].propertyName);
        assertEquals("timeUnit", errors[1].propertyName);
        assertEquals("invalid_value_error", errors[2].code);
        assertEquals("till", errors[2].propertyName);
    }
}
