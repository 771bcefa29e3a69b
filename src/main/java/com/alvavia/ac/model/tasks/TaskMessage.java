/*
 * Localized task text: a message code plus parameters, resolved against the task message bundle
 * rather than the base class's bundle. Every lookup goes through TaskMessages, whether it is for
 * the full text, a single message or the bundle itself.
 */
package com.alvavia.ac.model.tasks;

import java.util.Map;
import java.util.ResourceBundle;

import unnamed.LocalizedMessage;
import unnamed.TaskMessages;

public class TaskMessage extends LocalizedMessage {
    public TaskMessage() {
    }

    public TaskMessage(Map tokens) {
        super(tokens);
    }

    public TaskMessage(String messageCode, Object... parameters) {
        super(messageCode, parameters);
    }

    @Override
    public String getText() {
        // A null or empty code gives an empty string without consulting the bundle.
        if (messageCode == null || messageCode.isEmpty()) {
            return "";
        }
        return TaskMessages.getMessage(messageCode, parseParameters(parameters));
    }

    @Override
    public String getMessageFromResourceBundle(String messageCode) {
        return TaskMessages.getMessage(messageCode);
    }

    @Override
    public ResourceBundle getResourceBundle() {
        return TaskMessages.getBundle();
    }

    @Override
    public LocalizedMessage createMessage(Map tokens) {
        // Rebuilding from tokens keeps the result a TaskMessage, so it still reads from the task
        // bundle.
        return new TaskMessage(tokens);
    }
}
