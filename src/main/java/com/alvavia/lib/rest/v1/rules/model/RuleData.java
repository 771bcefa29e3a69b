/*
 * Transfers rule settings between a Rule node and a request/response object. setRule copies every
 * field out of a rule, and updateRule writes back only the fields that are set, so a partial
 * request edits just what it names.
 */
package com.alvavia.lib.rest.v1.rules.model;

import com.alvavia.ac.model.nodes.Rule;
import com.alvavia.ac.model.nodes.TriggeredTask;
import com.alvavia.lib.rest.DataObject;

import java.util.ArrayList;
import java.util.List;

public class RuleData implements DataObject {

    private String name;
    private Boolean generatesAlert;
    public Integer alertType;
    private Boolean active;
    private List<TriggeredTask> tasks;

    private Integer repeatType;
    private Integer repeatInterval;

    public String expression;
    private String description;

    public RuleData() {

    }

    /**
     * The rule's label becomes expression. Tasks go into a new ArrayList, so adding or removing
     * entries here leaves the rule's own list unchanged.
     */
    public void setRule(Rule rule) {
        name = rule.getName();
        generatesAlert = rule.isGeneratesAlert();
        alertType = rule.getAlertType();
        active  = rule.isActive();
        tasks = new ArrayList<>(rule.getTasks());

        repeatType = rule.getRepeatType();
        repeatInterval = rule.getRepeatInterval();

        expression = rule.getLabel();
        description = rule.getDescription();
    }

    /**
     * A null field leaves the rule's value alone. An empty expression is also skipped, so a blank
     * string cannot clear the label.
     */
    public void updateRule(Rule rule){
        if (expression != null && !expression.isEmpty()) {
            rule.setLabel(expression);
        }

        if (name != null) {
            rule.setName(name);
        }

        if (generatesAlert != null) {
            rule.setGeneratesAlert(generatesAlert);
        }

        if (alertType != null) {
            rule.setAlertType(alertType);
        }

        if (active != null) {
            rule.setActive(active);
        }

        if (repeatType != null) {
            rule.setRepeatType(repeatType);
        }

        if (repeatInterval != null) {
            rule.setRepeatInterval(repeatInterval);
        }

        if (description != null){
            rule.setDescription(description);
        }

        if (tasks != null) {
            rule.setTasks(tasks);
        }
    }
}
