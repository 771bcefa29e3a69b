/*
 * Outcome of probing candidate addresses: a success flag, false by default, and the exception
 * recorded for each failed probe.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ProbeResult {
  private boolean success;
  /**
   * IpProbe does not override equals, so keys match by object identity.
   */
  private Map<IpProbe, Exception> errors = new HashMap<>();

  public boolean isSuccess() {
    return success;
  }

  public boolean isFailure() {
    return !success;
  }

  public void setSuccess(boolean success) {
    this.success = success;
  }

  public Map<IpProbe, Exception> getErrors() {
    return errors;
  }

  public void setErrors(Map<IpProbe, Exception> errors) {
    this.errors = errors;
  }

  public void addError(IpProbe probe, Exception e) {
    errors.put(probe, e);
  }
}
