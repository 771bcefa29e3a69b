/*
 * Unchecked exception that takes its message code and parameters from a LocalizedMessage.
 * getMessage returns null because no message is passed to the superclass.
 */
package unnamed;

import java.util.List;

public class MessageCodeException extends RuntimeException {
    private String messageCode;
    private List<Object> parameters;

    public MessageCodeException(LocalizedMessage responseMessage) {
        messageCode = responseMessage.getMessageCode();
        parameters = responseMessage.getParameters();
    }

    public String getMessageCode() {
        return messageCode;
    }

    public List<Object> getParameters() {
        return parameters;
    }
}
