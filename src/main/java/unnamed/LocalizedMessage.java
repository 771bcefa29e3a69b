/*
 * Base for messages made of a resource bundle key and parameters; subclasses supply the bundle,
 * the lookup and the rendered text. A message can be built from a key and varargs, from a map with
 * messageCode and parameters entries, or loaded from BinaryCodec fields 1 and 2. parseParameters
 * turns the parameter list into an argument array and renders nested messages and maps through
 * getText.
 */
package unnamed;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

public abstract class LocalizedMessage implements BinarySerializable {

  // Unique identifier of message key used to get message from ResourceBundle
  @Expose
  public String messageCode;
  @Expose
  public List<Object> parameters = new ArrayList<Object>();

  public LocalizedMessage() {
  }

  public LocalizedMessage(Map dataMap) {
    this.messageCode = (String) dataMap.get("messageCode");
    // Both map values are cast without checks; a missing entry leaves null, which toString and
    // parseParameters handle.
    this.parameters = (List<Object>) dataMap.get("parameters");
  }

  public LocalizedMessage(String messageCode, Object... parameters) {
    this.messageCode = messageCode;
    if (parameters != null) {
      // Arrays.asList gives a fixed-size list backed by the arguments, so add or remove on it
      // throws; a null varargs array keeps the empty ArrayList.
      this.parameters = Arrays.asList(parameters);
    }
  }

  public abstract String getText();

  public abstract LocalizedMessage createMessage(Map dataMap);

  public abstract String getMessageFromResourceBundle(String messageCode);

  public abstract ResourceBundle getResourceBundle();

  public String getMessageCode() {
    return messageCode;
  }

  public List<Object> getParameters() {
    return parameters;
  }

  @Override
  public String toString() {
    // Parameters may be null, as they can be after the map constructor or after loading.
    return "[ messageCode " + messageCode + ", parameters " + (parameters == null ? "null" : Arrays.toString(parameters.toArray())) + " ]";
  }

  @Override
  public void saveAsBinary(BinaryCodec out) {
    out.writeStringField(this.messageCode, 1);
    out.writeField(this.parameters, 2);
  }

  @Override
  public void loadFromBinary(BinaryCodec in) {
    this.messageCode = in.readStringField(1);
    this.parameters = (List<Object>) in.readField(2);
  }

  /**
   * Resolves message parameters: strings that are resource bundle keys are replaced by their messages, nested messages and maps are rendered as text.
   */
  public Object[] parseParameters(List parameters) {

    if (parameters == null || parameters.size() == 0) {
      return (new Object[0]);
    }

    ResourceBundle messages = getResourceBundle();
    Object[] params = new Object[parameters.size()];

    for (int i = 0; i < parameters.size(); i++) {
      Object obj = parameters.get(i);
      // A string is replaced only if it is a key in the bundle, and any other string passes
      // through unchanged; a map is first made into a message by createMessage.
      if (obj instanceof String && messages.containsKey((String) obj)) {
        obj = getMessageFromResourceBundle((String) obj);
      } else if (obj instanceof LocalizedMessage) {
        obj = ((LocalizedMessage) obj).getText();
      } else if (obj instanceof Map) {
        obj = createMessage((Map) obj).getText();
      }
      params[i] = obj;
    }

    return params;
  }

  public void setMessageCode(String messageCode) {
    this.messageCode = messageCode;
  }

  public void setParameters(Object... parameters) {
    if (parameters != null) {
      this.parameters = Arrays.asList(parameters);
    }
  }
}
