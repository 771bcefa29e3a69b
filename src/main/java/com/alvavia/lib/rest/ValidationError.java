/*
 * Collects the MessageDetails that validators add and that responses read.
 */
package com.alvavia.lib.rest;

import java.util.List;

public interface ValidationError {

  public void addErrorDetails(MessageDetails errorDetails);

  public List<MessageDetails> getErrorDetails();
}
