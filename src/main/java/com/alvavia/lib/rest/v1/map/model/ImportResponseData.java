/*
 * JSON result of a KML import: how many device positions changed.
 */
package com.alvavia.lib.rest.v1.map.model;

public class ImportResponseData {
    public int number_updated = 0;
}
