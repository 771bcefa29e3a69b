package com.alvavia.lib.rest;

import com.alvavia.lib.rest.json.JsonSerializer;

import java.text.MessageFormat;
import java.util.function.Supplier;

import unnamed.AirControlServer;

/**
 * Base of the request validators: subclasses add error entries in validateData, and validate
 * returns a status whose error is the JSON list of those entries.
 */
public abstract class RequestValidator<T> {

  protected final JsonSerializer jsonSerializer;
  protected final AirControlServer ac2Server;

  public RequestValidator(JsonSerializer jsonSerializer, AirControlServer ac2Server) {
    this.jsonSerializer = jsonSerializer;
    this.ac2Server = ac2Server;
  }

  /**
   * Runs every check of the subclass; the request is valid when none of them added an entry.
   */
  public RequestValidator.Status validate(T data) {
    RequestValidationError errors = new RequestValidationError();
    validateData(data, errors);
    if (errors.getErrorDetails().isEmpty()) {
      return new RequestValidator.Status(true, null);
    }
    return new RequestValidator.Status(false, jsonSerializer.toJson(errors.getErrorDetails()));
  }

  protected abstract void validateData(T data, ValidationError errors);

  protected void checkRequired(Object value, String propertyName, ValidationError errors) {
    if (value == null) {
      errors.addErrorDetails(new MessageDetails("This field is required.", "required_error", propertyName));
    }
  }

  /**
   * A null value is left to checkRequired.
   */
  protected void checkEmpty(String value, String propertyName, ValidationError errors) {
    if (value != null && value.isEmpty()) {
      errors.addErrorDetails(new MessageDetails("This field may not be empty.", "empty_error", propertyName));
    }
  }

  /**
   * Returns whether the finder found the object; when not, a not-found entry names the value.
   */
  protected boolean checkFound(Supplier<Boolean> finder, String value, String propertyName, ValidationError errors) {
    if (Boolean.TRUE.equals(finder.get())) {
      return true;
    }
    String message = MessageFormat.format("Object with id {0} not found.", value);
    errors.addErrorDetails(new MessageDetails(message, "not_found_error", propertyName));
    return false;
  }

  /**
   * A null value is left to checkRequired.
   */
  protected void checkPositive(Integer value, String propertyName, ValidationError errors) {
    if (value != null && value <= 0) {
      errors.addErrorDetails(new MessageDetails("Ensure this value is greater than 0.", "invalid_value_error", propertyName));
    }
  }

  protected void checkNonNegative(Integer value, String propertyName, ValidationError errors) {
    if (value != null && value < 0) {
      errors.addErrorDetails(new MessageDetails("Ensure this value is not negative.", "invalid_value_error", propertyName));
    }
  }

  protected void checkMin(int value, int min, String propertyName, ValidationError errors) {
    if (value < min) {
      String message = MessageFormat.format("Ensure this value is greater than or equal to {0}.", Integer.toString(min));
      errors.addErrorDetails(new MessageDetails(message, "min_value_error", propertyName));
    }
  }

  protected void checkMax(int value, int max, String propertyName, ValidationError errors) {
    if (value > max) {
      String message = MessageFormat.format("Ensure this value is less than or equal to {0}.", Integer.toString(max));
      errors.addErrorDetails(new MessageDetails(message, "max_value_error", propertyName));
    }
  }

  /**
   * Outcome of one validation; the error is the JSON body of a 400 response.
   */
  public static class Status {

    private final boolean valid;
    private final String error;

    Status(boolean valid, String error) {
      this.valid = valid;
      this.error = error;
    }

    public boolean isValid() {
      return valid;
    }

    public String getError() {
      return error;
    }
  }
}
