package com.alvavia.lib.rest;

/**
 * Work run while a current user is set on the backend.
 */
public interface RestAPIHelper$UserOperation<T> {
    T execute();
  }
