/*
 * Assembles the whole rules configuration on construction: descriptions of the lookup fields, the
 * signatures of registered functions, and the task templates that automation rules may run. Each
 * list is filled once by its own add method, reading from FieldLookup, a new FunctionRegistry and
 * the running server.
 */
package com.alvavia.lib.rest.v1.rules.model.config;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.lib.rest.DataObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import unnamed.FieldLookup;
import unnamed.FunctionHandler;
import unnamed.FunctionRegistry;
import unnamed.NameValuePair;

public class RulesConfigurationData implements DataObject {

    /**
     * Shared by all instances. Any option whose value string matches a name here exactly is
     * skipped.
     */
    private static Set<String> propertiesToFilter = new HashSet<>();

    static {
        // filter out inapplicable properties
        propertiesToFilter.add("operation");
        propertiesToFilter.add("deviceAddedTime");
        propertiesToFilter.add("pingLatency");

        propertiesToFilter.add("latestFirmwareVersion");
        propertiesToFilter.add("nat");
        propertiesToFilter.add("firmware");
    }

    @Expose
    public List<PropertyData> properties = new ArrayList<>();
    @Expose
    public List<FunctionData> functions = new ArrayList<>();
    @Expose
    public List<TaskTemplate> templates = new ArrayList<>();

    public RulesConfigurationData() {
        addPropertiesInfo();
        addFunctionsInfo();
        addTaskTemplatesInfo();
    }

    private void addPropertiesInfo() {
        for (NameValuePair param : FieldLookup.getOptions()) {
            if (!propertiesToFilter.contains(param.getValue().toString())) {
                PropertyData propertyData = getPropertyData(param);
                properties.add(propertyData);
            }
        }
    }

    private void addFunctionsInfo() {
        // The registry is built with a null argument only to read its handlers. FunctionData
        // parses each handler's signature.
        FunctionRegistry functionsRegistry = new FunctionRegistry(null);
        for (FunctionHandler functionData : functionsRegistry.getFunctions().values()) {
            functions.add(new FunctionData(functionData.getSignature()));
        }
    }

    private void addTaskTemplatesInfo() {
        // Only templates whose canBeExecutedByAutomationRule returns true are kept, each wrapped
        // with its simple class name as its type.
        Collection<AbstractTask> nodesTask = AirServerLauncher.getServer().getTaskTemplates().collectNodesByClass(AbstractTask.class);
        templates.addAll(nodesTask.stream().
                filter(AbstractTask::canBeExecutedByAutomationRule)
                .map(x -> new TaskTemplate(x))
                .collect(Collectors.toList()));
    }

    private PropertyData getPropertyData(NameValuePair param) {
        // The wlanOpMode field, matched ignoring case, gets the subclass with its narrowed value
        // list. Every other option gets a plain PropertyData.
        if ("wlanOpMode".equalsIgnoreCase(param.getValue().toString())) {
            return new WlanOpModePropertyData(param);
        } else {
            return new PropertyData(param);
        }
    }

    class TaskTemplate {
        @Expose
        public String type;
        @Expose
        public AbstractTask template;

        TaskTemplate(AbstractTask task) {
            this.type = task.getClass().getSimpleName();
            this.template = task;
        }
    }
}
