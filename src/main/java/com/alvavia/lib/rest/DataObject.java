package com.alvavia.lib.rest;

/**
 * Marker interface.
 */
public interface DataObject {

}
