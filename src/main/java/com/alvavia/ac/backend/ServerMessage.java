package com.alvavia.ac.backend;

import java.util.Map;
import java.util.ResourceBundle;

import unnamed.LocalizedMessage;
import unnamed.Messages;

/**
 * Server message whose text is looked up in the server's resource bundle.
 */
public class ServerMessage extends LocalizedMessage {
    public ServerMessage() {
    }

    public ServerMessage(Map tokens) {
        super(tokens);
    }

    public ServerMessage(String messageCode, Object... parameters) {
        super(messageCode, parameters);
    }

    @Override
    public String getText() {
        // A missing or empty code yields empty text rather than a bundle lookup.
        if (messageCode == null || messageCode.isEmpty()) {
            return "";
        }
        return Messages.format(messageCode, parseParameters(parameters));
    }

    @Override
    public String getMessageFromResourceBundle(String messageCode) {
        return Messages.format(messageCode);
    }

    @Override
    public ResourceBundle getResourceBundle() {
        return Messages.getDefaultBundle();
    }

    @Override
    public LocalizedMessage createMessage(Map tokens) {
        return new ServerMessage(tokens);
    }
}
