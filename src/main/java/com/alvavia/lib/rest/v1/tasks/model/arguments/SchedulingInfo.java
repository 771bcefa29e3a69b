package com.alvavia.lib.rest.v1.tasks.model.arguments;

import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.lib.rest.DataObject;

import java.util.Date;

import unnamed.TimeUtil;

/**
 * When a scheduled job runs: once at from, or periodically from from till till, every period
 * time units. An inactive schedule is kept but not run.
 */
public class SchedulingInfo implements DataObject {
    public String scheduledTaskName;
    public boolean isPeriodic;
    public boolean isActive = true;
    public Date from;
    public Date till;
    public RepeatCondition repeatCondition;

    public SchedulingInfo() {
    }

    public SchedulingInfo(AbstractTask task) {
        this.scheduledTaskName = task.getTaskName();
        this.isPeriodic = task.isPeriodic();
        // result 6 marks a disabled schedule
        this.isActive = !task.isDisabled();
        this.from = TimeUtil.timestampToDate(task.getScheduledTime());
        if (isPeriodic) {
            this.till = TimeUtil.timestampToDate(task.getScheduledEndTime());
            this.repeatCondition = new RepeatCondition();
            this.repeatCondition.period = task.schedulingPeriod;
            this.repeatCondition.timeUnit = PeriodUnit.values()[task.schedulingPeriodUnit];
        }
    }

    public static class RepeatCondition implements DataObject {
        public int period;
        public PeriodUnit timeUnit;
    }

    /**
     * Period units in the order of AbstractTask.PERIOD_SECONDS to PERIOD_DAYS.
     */
    public enum PeriodUnit {
        seconds(AbstractTask.PERIOD_SECONDS),
        minutes(AbstractTask.PERIOD_MINUTES),
        hours(AbstractTask.PERIOD_HOURS),
        days(AbstractTask.PERIOD_DAYS);

        private final int value;

        PeriodUnit(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
