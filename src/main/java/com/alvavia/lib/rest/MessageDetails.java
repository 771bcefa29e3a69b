/*
 * One entry of an error response body: a message, a code and an optional property name.
 */
package com.alvavia.lib.rest;

import com.google.gson.annotations.Expose;

public class MessageDetails {

  @Expose
  public String message;

  @Expose
  public String code;

  @Expose
  public String propertyName;

  public MessageDetails(String serverErrorKey, String message) {
    this(serverErrorKey, message, null);
  }

  /**
   * The first argument goes to message and the second to code.
   */
  public MessageDetails(String serverErrorKey, String message, String propertyName) {
    this.message = serverErrorKey;
    this.code = message;
    this.propertyName = propertyName;
  }

}
