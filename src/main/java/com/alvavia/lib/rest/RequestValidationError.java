/*
 * Collects the MessageDetails entries for one request, and ErrorHandler serializes the list as the
 * error body.
 */
package com.alvavia.lib.rest;

import java.util.ArrayList;
import java.util.List;

public class RequestValidationError implements ValidationError {

  private List<MessageDetails> errors = new ArrayList<>();

  /**
   * Starts with no entries, while the public constructor starts with one.
   */
  RequestValidationError() {}

  public RequestValidationError(String serverErrorKey, String message, String propertyName) {
    this.errors.add(new MessageDetails(serverErrorKey, message, propertyName));
  }

  @Override
  public void addErrorDetails(MessageDetails messageDetails) {
    this.errors.add(messageDetails);
  }

  @Override
  public List<MessageDetails> getErrorDetails() {
    // The list itself is returned, so changes made by callers show up here.
    return this.errors;
  }

}
